/*
 * Records the start time at construction from the elapsed-time clock, which keeps counting through
 * sleep and ignores wall-clock changes. Each updateTimer() shows the elapsed time as hh:mm:ss and
 * schedules itself again one second later on the main thread, until clearTimer().
 */
package cn.priladex.meeting.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * 会议计时：从创建时开始，每秒在 TextView 上显示已进行的时间。
 */
public class TimerUtils {

    private final TextView textView;
    private final long startTime = SystemClock.elapsedRealtime();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTimer();
        }
    };

    public TimerUtils(TextView textView) {
        this.textView = textView;
    }

    public void updateTimer() {
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // E.g. 3725 seconds shows 01:02:05; hours do not wrap at 24.
        textView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // Removing first keeps a single pending tick even when updateTimer is also called by hand.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void clearTimer() {
        handler.removeCallbacks(tick);
        textView.setText("");
    }
}
