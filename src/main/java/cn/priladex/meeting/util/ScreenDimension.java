/*
 * Reads the current orientation and the display's width and height in pixels from the context's
 * resources; each value reflects the configuration at the moment of the call.
 */
package cn.priladex.meeting.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenDimension {

    public static boolean isLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
