/*
 * Looks up a string resource by id through the application context.
 */
package lib.web.util;

import lib.base.util.ActivityUtil;

public class ResourceUtils {

    public static String getString(int resId) {
        return ActivityUtil.getAppContext().getString(resId);
    }
}
