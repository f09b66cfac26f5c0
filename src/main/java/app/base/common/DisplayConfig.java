package app.base.common;

import com.evnonex.forum.R;

import java.io.File;

import lib.base.util.ActivityUtil;

/**
 * ROOT_DIR and userAgentSuffix read ActivityUtil.getAppContext() when this class first loads.
 * ActivityUtil must be initialised before anything touches this class.
 */
public class DisplayConfig {

    /** The app's own folder for downloaded files. */
    public static final String ROOT_DIR = ActivityUtil.getAppContext().getFilesDir().getAbsolutePath() + File.separator;

    /** The app's folder for files it makes (posters in poster/); set at start, under its external files dir when there is one. */
    public static String APP_DIR;

    /** The screen's width in px, set at start. */
    public static int screenWidth;

    /** Added to the web views' user agent so pages know they run in the app. */
    public static String userAgentSuffix = ActivityUtil.getAppContext().getString(R.string.app_name_pinyin) + "App";
}
