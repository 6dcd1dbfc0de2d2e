/*
 * Offers typed string, boolean and int setters and getters over one private preferences file,
 * opened from the given context on each call. The short getters default to an empty string, false
 * and 0, so a missing key looks the same as a stored empty or zero value.
 */
package cn.priladex.meeting.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置的读写，全部保存在同一个 SharedPreferences 文件中。
 */
public class SharePreferenceDataUtil {

    private static final String FILE_NAME = "n2m_setting";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply() writes to disk in the background, yet a read right after sees the new value
        // because the in-memory copy changes at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        return getSharedStringData(context, key, "");
    }

    public static String getSharedStringData(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return getSharedBooleanData(context, key, false);
    }

    public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        return getSharedIntData(context, key, 0);
    }

    public static int getSharedIntData(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
