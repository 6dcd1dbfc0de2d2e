/*
 * Stand-in for the multi-language library (com.github.jokar.multilanguages), which no registry
 * reachable here serves: the app tells it which locale the user chose.
 */
package com.github.jokar.multilanguages.library;

import android.content.Context;

import java.util.Locale;

public interface LanguageLocalListener {
    Locale getSetLanguageLocale(Context context);
}
