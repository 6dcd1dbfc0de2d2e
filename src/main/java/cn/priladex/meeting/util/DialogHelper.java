/*
 * Builds two kinds of modal dialog. One is a stock AlertDialog with 取消 and 确定 buttons that reports
 * presses through the nested OnClickListener. The other is a custom-layout dialog whose two
 * buttons and close view all share one View.OnClickListener. In both, the dialog is closed before
 * the caller's listener runs, and a null listener just means the dialog closes with no callback.
 * show returns nothing, while showDialog returns the created dialog so the caller keeps a handle
 * to it.
 */
package cn.priladex.meeting.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.priladex.meeting.R;

public class DialogHelper {

    public static void show(Context context, String title, String message,
            OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the callback, so the listener receives a dialog
                // that is already closing and need not dismiss it itself.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onNegativeButton(dialog, which);
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onPositiveButton(dialog, which);
                }
            }
        });
        builder.create().show();
    }

    public static AlertDialog showDialog(Context context, String title, String message, boolean onlyConfirm,
            final View.OnClickListener onClickListener) {
        // The layout must contain tv_title, tv_message, btn_positive, btn_negative and tv_close,
        // because each of them is looked up and used without a null check.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        // Removes the window's default background so that only the inflated layout is drawn, and
        // darkens what lies behind the dialog to 85% dim.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.85f);
        // The dialog is shown before its texts are set; this works because the text views belong
        // to dialogView, which was inflated here and already attached.
        dialog.show();
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_message)).setText(message);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss is used, so any cancel listener that a caller sets on
                // the returned dialog also fires on every button press.
                dialog.cancel();
                if (onClickListener != null) {
                    // v.findViewById with v's own id returns v itself, so the caller receives the
                    // clicked view; clicks on any view with another id reach no callback.
                    switch (v.getId()) {
                        case R.id.btn_negative:
                            onClickListener.onClick(v.findViewById(R.id.btn_negative));
                            break;
                        case R.id.btn_positive:
                            onClickListener.onClick(v.findViewById(R.id.btn_positive));
                            break;
                        case R.id.tv_close:
                            onClickListener.onClick(v.findViewById(R.id.tv_close));
                            break;

                        default:
                            break;
                    }
                }
            }
        };
        dialogView.findViewById(R.id.btn_positive).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.btn_negative).setOnClickListener(clickListener);
        // GONE rather than INVISIBLE removes the negative button from the layout, so a
        // confirm-only dialog leaves no empty space for it.
        dialogView.findViewById(R.id.btn_negative).setVisibility(onlyConfirm ? View.GONE : View.VISIBLE);
        dialogView.findViewById(R.id.tv_close).setOnClickListener(clickListener);
        return dialog;
    }

    /**
     * show calls onNegativeButton or onPositiveButton after dismissing, passing the dialog and the
     * button constant it received.
     */
    public interface OnClickListener {
        void onPositiveButton(DialogInterface dialog, int which);

        void onNegativeButton(DialogInterface dialog, int which);

        void onSingleChoice(DialogInterface dialog, int which);
    }
}
