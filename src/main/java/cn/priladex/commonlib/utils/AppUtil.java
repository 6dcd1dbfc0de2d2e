/*
 * Turns a throwable's full stack trace, causes included, into a string by printing it into a
 * StringWriter; null gives an empty string.
 */
package cn.priladex.commonlib.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppUtil {

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
