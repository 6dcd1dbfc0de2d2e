/*
 * Stand-in for the real-time SDK's Tlog (cn.priladex.avd), the maker's SDK that no registry
 * serves: its log goes to the platform log.
 */
package cn.priladex.avd;

import android.util.Log;

public class Tlog {
    private static boolean log2Sdk;

    public static void enableLog2SDK(boolean enable) {
        log2Sdk = enable;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
