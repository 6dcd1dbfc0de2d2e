/*
 * Serializes and parses JSON with one shared Gson instance, which is thread-safe and costly to
 * rebuild.
 */
package cn.priladex.meeting.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
