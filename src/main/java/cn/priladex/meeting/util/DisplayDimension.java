/*
 * Converts between dp, sp and pixel sizes using the display metrics of the application context,
 * and sets or clears the light-status-bar flag on an activity's window.
 */
package cn.priladex.meeting.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import cn.priladex.meeting.N2MApplication;

public class DisplayDimension {
    public static int dp2px(int dp) {
        // applyDimension multiplies by the density, and the cast truncates: at density 1.5, 3 dp
        // gives 4.5, which returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp ,
                N2MApplication.getContextObject().getResources().getDisplayMetrics());
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp ,
                N2MApplication.getContextObject().getResources().getDisplayMetrics());
    }

    public static int px2dp(int px) {
        float scale = N2MApplication.getContextObject().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: at density 2.0, 45 px gives 22.5
        // + 0.5 = 23.
        return (int) (px / scale + 0.5f);
    }

    public static int px2sp(int px) {
        float scale = N2MApplication.getContextObject().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    public static void setDarkStatusWhite(Activity activity, boolean isDarkFont) {
        final View decor = activity.getWindow().getDecorView();
        if (decor != null) {
            // Starts from the current flags so that only the light-status-bar bit changes.
            int ui = decor.getSystemUiVisibility();
            if (isDarkFont) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }
}
