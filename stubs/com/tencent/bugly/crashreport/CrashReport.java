/*
 * Stand-in for the crash-report service's client (com.tencent.bugly), which sends reports to its
 * maker's servers: these machines must not reach them. It only records that reporting was set up.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static Context reportContext;

    public static void initCrashReport(Context context) {
        reportContext = context.getApplicationContext();
    }
}
