package app.base.common;

import android.app.Activity;
import android.util.DisplayMetrics;

import lib.base.util.ActivityUtil;

public class ScreenUtils {

    /** The screen's size in px as last read by update. */
    public static int width, height;

    /** Reads the screen's size again, e.g. after a rotation. */
    public static void update(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /** Whether web pages are fitted to the screen's width: on phones, not on tablets (600 dp and up). */
    public static boolean getScreenOption() {
        return ActivityUtil.getAppContext().getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
