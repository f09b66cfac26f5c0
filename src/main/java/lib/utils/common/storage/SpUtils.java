/*
 * Reads string settings through one shared instance, from the app context's private sp_utils
 * preferences file.
 */
package lib.utils.common.storage;

import android.content.Context;

import lib.base.util.ActivityUtil;

/** The app's plain settings file. */
public class SpUtils {

    private static final SpUtils instance = new SpUtils();

    public static SpUtils getInstance() {
        return instance;
    }

    public String getString(String key, String defaultValue) {
        // The file is fetched on every call, and a missing key returns defaultValue.
        return ActivityUtil.getAppContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
