/*
 * Holds at most one ProgressDialog in a static field, with one timeout task posted to the main
 * thread. Showing first dismisses any earlier dialog and cancels its timeout, so a late timeout
 * cannot close the new dialog.
 */
package cn.priladex.meeting.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 等待对话框：同一时间只显示一个，超时后自动关闭（超时不大于 0 时一直显示）。
 */
public class LoadingDialogUtil {

    private static ProgressDialog waitDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    public static void showWaitDialog(Context context, String msg, int timeoutMs) {
        dismissDialog();
        try {
            waitDialog = new ProgressDialog(context);
            waitDialog.setMessage(msg);
            waitDialog.setCancelable(false);
            waitDialog.show();
        } catch (Exception e) {
            waitDialog = null;
            return;
        }
        if (timeoutMs > 0) {
            handler.postDelayed(timeout, timeoutMs);
        }
    }

    public static boolean isShowWaitDialog() {
        return waitDialog != null && waitDialog.isShowing();
    }

    public static void dismissDialog() {
        // Removing the callback first means a manual dismiss also stops a pending timeout.
        handler.removeCallbacks(timeout);
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();
            } catch (Exception ignored) {
            }
            waitDialog = null;
        }
    }
}
