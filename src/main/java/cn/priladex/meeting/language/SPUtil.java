/*
 * Keeps one instance over a private preferences file of the application and stores the chosen
 * language there as an int. getSystemCurrentLocal only forwards to LocalManageUtil.
 */
package cn.priladex.meeting.language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * 语言设置的本地保存。
 */
public class SPUtil {
    private static final String SP_NAME = "language_setting";
    private static final String TAG_LANGUAGE = "language_select";
    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        // Taking the application context lets the static instance outlive the context passed in
        // without holding on to it.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            // Once the instance exists, later contexts are ignored.
            instance = new SPUtil(context);
        }
        return instance;
    }

    public void saveLanguage(int select) {
        sp.edit().putInt(TAG_LANGUAGE, select).apply();
    }

    /**
     * 系统当前语言，由 LocalManageUtil.saveSystemCurrentLanguage 记录。
     */
    public Locale getSystemCurrentLocal() {
        return LocalManageUtil.getSystemCurrentLocal();
    }
}
