/*
 * Keeps the jiffy counts from the first read and from the latest one. Each call to
 * getCpuUsageCurrent reads /proc/stat again and measures the non-idle share since the previous
 * call, while getCpuUsageAverage measures it since construction without reading; pause() freezes
 * the current value by skipping reads.
 */
package cn.priladex.meeting.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 整机 CPU 占用：读取 /proc/stat，两次读数之差为当前占用，累计为平均占用（百分比）。
 */
public class CpuMonitor {

    private static final String STAT = "/proc/stat";
    private long lastTotal, lastIdle, firstTotal, firstIdle;
    private int current;
    private boolean paused;

    public CpuMonitor(Context context) {
        long[] t = read();
        firstTotal = lastTotal = t[0];
        firstIdle = lastIdle = t[1];
    }

    public static boolean isSupported() {
        return new File(STAT).canRead();
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public synchronized int getCpuUsageCurrent() {
        if (!paused) {
            long[] t = read();
            current = percent(t[0] - lastTotal, t[1] - lastIdle, current);
            lastTotal = t[0];
            lastIdle = t[1];
        }
        return current;
    }

    public synchronized int getCpuUsageAverage() {
        return percent(lastTotal - firstTotal, lastIdle - firstIdle, current);
    }

    private static int percent(long total, long idle, int fallback) {
        // With a total of 0, from no elapsed ticks or failed reads giving {0, 0}, the previous
        // value is kept; e.g. total 400 and idle 300 give 100 * 100 / 400 = 25.
        return total > 0 ? (int) (100 * (total - idle) / total) : fallback;
    }

    /** {total, idle} jiffies of the first "cpu" line. */
    private static long[] read() {
        try (BufferedReader r = new BufferedReader(new FileReader(STAT))) {
            String[] f = r.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            // Idle counts the idle field plus the iowait field that follows it, when present.
            return new long[]{total, Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0)};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }
}
