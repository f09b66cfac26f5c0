package app.base.common;

import android.app.Activity;

import lib.base.util.ActivityUtil;

/**
 * Helpers that read the display from the app context or from an activity.
 */
public class ScreenUtils {

    /** Reads the screen's width into DisplayConfig again, e.g. after a rotation. */
    public static void update(Activity activity) {
        // Only the width is cached; getHeight reads the height fresh on every call.
        DisplayConfig.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether web pages are fitted to the screen's width: on phones, not on tablets (600 dp and up). */
    public static boolean getScreenOption() {
        // smallestScreenWidthDp does not change with rotation, so both orientations give the same
        // answer.
        return ActivityUtil.getAppContext().getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** The screen's height in px. */
    public static int getHeight() {
        return ActivityUtil.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
