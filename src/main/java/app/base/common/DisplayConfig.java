package app.base.common;

import java.io.File;

import lib.base.util.ActivityUtil;

public class DisplayConfig {

    /** The app's own folder for downloaded files. */
    public static final String ROOT_DIR = ActivityUtil.getAppContext().getFilesDir().getAbsolutePath() + File.separator;
}
