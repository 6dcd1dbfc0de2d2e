/*
 * Shows a toast through three overloads, each filling in a default for the next: short duration
 * unless isLong is set, and the platform's default position unless isCenter is set.
 */
package cn.priladex.commonlib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void showToast(Context context, String msg, boolean isLong) {
        showToast(context, msg, isLong, false);
    }

    public static void showToast(Context context, String msg, boolean isLong, boolean isCenter) {
        Toast toast = Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (isCenter) {
            // Zero offsets keep the toast exactly at the screen's centre.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
