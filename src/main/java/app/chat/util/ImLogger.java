package app.chat.util;

import android.util.Log;

/**
 * Debug log of the IM layer.
 */
public class ImLogger {

    public static void log(String tag, String message) {
        // Debug level, filtered under the caller's own tag.
        Log.d(tag, message);
    }
}
