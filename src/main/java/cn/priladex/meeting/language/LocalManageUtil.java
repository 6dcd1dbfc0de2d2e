/*
 * Tracks the device locale in a static field and maps the app's language setting to a Locale.
 * saveSystemCurrentLanguage captures the system locale through MultiLanguage, getSetLanguageLocale
 * returns that captured value for the SYSTEM setting, and saveSelectLanguage stores a choice
 * through SPUtil before asking MultiLanguage to apply it.
 */
package cn.priladex.meeting.language;

import android.content.Context;
import android.content.res.Configuration;

import cn.priladex.meeting.setting.N2MSetting;

import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.Locale;

public class LocalManageUtil {
    private static final String TAG = "LocalManageUtil";

    /**
     * Starts as English, so a SYSTEM setting yields English until one of the
     * saveSystemCurrentLanguage overloads has run.
     */
    private static Locale systemCurrentLocal = Locale.ENGLISH;


    public static Locale getSystemCurrentLocal() {
        return systemCurrentLocal;
    }

    public static void setSystemCurrentLocal(Locale systemCurrentLocal) {
        LocalManageUtil.systemCurrentLocal = systemCurrentLocal;
    }

    /**
     * Reads the locale kept by SPUtil, which is separate from the static systemCurrentLocal field.
     */
    public static Locale getSystemLocale(Context context) {
        return SPUtil.getInstance(context).getSystemCurrentLocal();
    }

    public static Locale getSetLanguageLocale(Context context) {
        switch (N2MSetting.getInstance().getLanguage()) {
            case SYSTEM:
                return systemCurrentLocal;
            case CHINESE:
                return Locale.CHINA;
            case ENGLISH:
            default:
                return Locale.ENGLISH;
        }

    }

    //保存系统当前语言
    public static void saveSystemCurrentLanguage(Context context) {
        systemCurrentLocal = MultiLanguage.getSystemLocal(context);
    }
    public static void saveSystemCurrentLanguage(Configuration config) {
        systemCurrentLocal = MultiLanguage.getSystemLocal(config);
    }

    //保存APP选择语言
    public static void saveSelectLanguage(Context context, int select) {
        SPUtil.getInstance(context).saveLanguage(select);
        MultiLanguage.setApplicationLanguage(context);
    }
}
