/*
 * One lazily created sampler holds an application context, an interval and a daemon timer; init
 * must run before start, because each tick reads the context and Timer rejects an interval of zero
 * or less. start schedules a repeating task, first run one interval later, that formats the app's
 * used heap and the device's available memory and hands them to the static notifier if one is set.
 */
package cn.priladex.meeting.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按固定间隔采样本进程的内存，结果交给 CPU_MEM_Info_Notify。
 */
public class Sampler {

    public interface CPU_MEM_Info_Notify {
        void update(String tag, String info);
    }

    private static Sampler instance;
    private static CPU_MEM_Info_Notify notify;
    private Context context;
    private long interval;
    private Timer timer;

    public static Sampler getInstance() {
        if (instance == null) {
            instance = new Sampler();
        }
        return instance;
    }

    public static void setNotify(CPU_MEM_Info_Notify n) {
        notify = n;
    }

    public void init(Context context, long interval) {
        this.context = context.getApplicationContext();
        this.interval = interval;
    }

    public void start() {
        if (timer != null) {
            // A second start while the timer exists does nothing, so only one task runs.
            return;
        }
        timer = new Timer("Sampler", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reading the static field once means a notifier cleared between the check and the
                // call is not used as null.
                CPU_MEM_Info_Notify n = notify;
                if (n != null) {
                    n.update("Sampler", sampleMemory());
                }
            }
        }, interval, interval);
    }

    private String sampleMemory() {
        Runtime rt = Runtime.getRuntime();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Shifting right by 20 divides bytes by 1048576: 52428800 bytes print as 50MB.
        return String.format(Locale.US, "MEM app: %dMB, avail: %dMB",
                (rt.totalMemory() - rt.freeMemory()) >> 20, mi.availMem >> 20);
    }
}
