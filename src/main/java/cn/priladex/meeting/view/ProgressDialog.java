/*
 * Builds and shows a modal, non-cancelable download-progress dialog in code rather than from a
 * layout file: a padded white vertical layout holding a horizontal bar scaled 0 to 100 and a label
 * starting at "0%". The parts are published through static fields so other code can update them
 * later.
 */
package cn.priladex.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.priladex.meeting.R;

/**
 * 下载进度对话框：HttpsUtil 通过静态字段更新进度。
 */
public class ProgressDialog {

    /**
     * Each dialogShow call overwrites all three, so only the most recent dialog stays reachable;
     * they stay null until the first call.
     */
    public static Dialog dialogView;
    public static ProgressBar fileSeekBar;
    public static TextView tv_progress;

    public static void dialogShow(Context context) {
        dialogView = new Dialog(context, R.style.loading_dialog);
        dialogView.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(context.getResources().getColor(R.color.White));
        layout.setPadding(40, 40, 40, 40);
        fileSeekBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        fileSeekBar.setMax(100);
        tv_progress = new TextView(context);
        tv_progress.setText("0%");
        layout.addView(fileSeekBar, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(tv_progress);
        dialogView.setContentView(layout);
        dialogView.show();
    }
}
