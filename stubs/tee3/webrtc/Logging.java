/*
 * Stand-in for the real-time SDK's Logging (tee3.webrtc), the maker's SDK that no registry
 * serves: warnings go to the platform log.
 */
package tee3.webrtc;

import android.util.Log;

public class Logging {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
