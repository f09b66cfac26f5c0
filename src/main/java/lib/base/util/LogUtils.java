/*
 * Writes debug and error lines to Logcat under the fixed tag "forum" or a given one, and
 * String.valueOf prints a null message as the word null.
 */
package lib.base.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "forum";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
