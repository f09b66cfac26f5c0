package app.base.common;

import lib.base.util.ActivityUtil;

public class ScreenUtils {

    /** Whether web pages are fitted to the screen's width: on phones, not on tablets (600 dp and up). */
    public static boolean getScreenOption() {
        return ActivityUtil.getAppContext().getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** The screen's height in px. */
    public static int getHeight() {
        return ActivityUtil.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
