package lib.base.core.route;

import android.webkit.WebSettings;

/**
 * How the app's web views treat page content: http media on https pages is allowed and videos
 * start without a tap.
 */
public class WebConfig {

    private static final WebConfig config = new WebConfig();

    public int mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
    /**
     * False by default, so media may play without a tap.
     */
    public boolean mediaPlaybackRequiresUserGesture;

    public static WebConfig getConfig() {
        return config;
    }
}
