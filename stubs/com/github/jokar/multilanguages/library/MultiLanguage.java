/*
 * Stand-in for the multi-language library (com.github.jokar.multilanguages), which no registry
 * reachable here serves. It applies the locale that the app's listener gives: to each context an
 * activity attaches, and to the application's own resources.
 */
package com.github.jokar.multilanguages.library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MultiLanguage {
    private static LanguageLocalListener languageLocalListener;

    public static void init(LanguageLocalListener listener) {
        languageLocalListener = listener;
    }

    /**
     * A context whose configuration carries the chosen locale; before init, the context as it is.
     */
    public static Context setLocal(Context context) {
        if (languageLocalListener == null) {
            return context;
        }
        return context.createConfigurationContext(withLocale(context, languageLocalListener.getSetLanguageLocale(context)));
    }

    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        if (languageLocalListener == null) {
            return;
        }
        Resources resources = context.getApplicationContext().getResources();
        resources.updateConfiguration(withLocale(context, languageLocalListener.getSetLanguageLocale(context)), resources.getDisplayMetrics());
    }

    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    public static Locale getSystemLocal(Context context) {
        return getSystemLocal(Resources.getSystem().getConfiguration());
    }

    public static Locale getSystemLocal(Configuration configuration) {
        return configuration.getLocales().get(0);
    }

    private static Configuration withLocale(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }
}
