/*
 * Schedules callbacks in three ways: a self-reposting repeating task on one static Handler, run by
 * start() and ended by stop(); one-shot delays on a Looper the caller gives; and java.util.Timer
 * jobs kept in a static list, so cancel() can stop one job and release() can stop all of them.
 */
package cn.priladex.meeting.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTimer {

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first loads
     * this class; tasks from start() run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Shared by every repeating task started through start(); one stop flag covers all of them,
     * and each start() clears it.
     */
    private static boolean isStop;

    /**
     * The first run comes one interval after the call. Each later run is posted only after
     * onTask() returns, so the gap is measured from the end of the previous run.
     */
    public static void start(final int intervalTime, final @NonNull Task task) {
        if (task == null) {
            return;
        }
        isStop = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If stop() is called from inside onTask(), nothing is queued yet for it to
                // remove, and the repost below still happens. The next run sees the flag, clears
                // it and ends the chain.
                if (isStop) {
                    isStop = false;
                    return;
                }
                task.onTask();
                handler.postDelayed(this, intervalTime);
            }
        }, intervalTime);
    }

    public static void stop() {
        isStop = true;
        // Removes every pending callback and message on the shared handler, not only the ones from
        // start(). Posts from delayTask() use their own Handler and are not affected.
        handler.removeCallbacksAndMessages(null);
    }


    public static void delayTask(Looper looper, int delayMillis, final @NonNull Task task){
        if (task == null) {
            return;
        }
        new Handler(looper).postDelayed(new Runnable() {
            @Override
            public void run() {
                task.onTask();
            }
        },delayMillis);
    }


    private static List<TimerBean> timerBeanList = new ArrayList<>();

    /**
     * 单次执行延时任务
     *
     * @param task
     * @param delay
     */
    public static TimerBean singlePostTask(TimerTask task, long delay) {
        // A TimerTask can be scheduled only once, so each call needs a fresh task. Each call also
        // starts a new Timer thread.
        Timer timer = new Timer();
        timer.schedule(task, delay);
        TimerBean timerBean = new TimerBean(timer, task);
        timerBeanList.add(timerBean);

        return timerBean;
    }

    /**
     * 循环执行延时任务
     *
     * @param task
     * @param delay
     * @param period
     */
    public static TimerBean cyclePostTask(TimerTask task, long delay, long period) {
        Timer timer = new Timer();
        timer.schedule(task, delay, period);
        TimerBean timerBean = new TimerBean(timer, task);
        timerBeanList.add(timerBean);

        return timerBean;
    }

    public static void cancel(TimerBean timerBean) {
        // A bean whose timer or task was set to null is skipped and stays in the list.
        if (timerBean.getTimer() != null && timerBean.getTask() != null) {
            timerBean.getTask().cancel();
            timerBean.getTimer().cancel();
            timerBeanList.remove(timerBean);
        }
    }

    public static void release() {
        for (TimerBean timerBean : timerBeanList) {
            if (timerBean.getTimer() != null && timerBean.getTask() != null) {
                timerBean.getTask().cancel();
                timerBean.getTimer().cancel();
            }
        }
        timerBeanList.clear();
    }

    public static class TimerBean {
        private Timer timer;
        private TimerTask task;

        public TimerBean(Timer timer, TimerTask task) {
            this.timer = timer;
            this.task = task;
        }

        public Timer getTimer() {
            return timer;
        }

        public void setTimer(Timer timer) {
            this.timer = timer;
        }

        public TimerTask getTask() {
            return task;
        }

        public void setTask(TimerTask task) {
            this.task = task;
        }
    }


    public interface Task {

        void onTask();
    }
}
