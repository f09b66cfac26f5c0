package com.evnonex.forum.js;

import android.app.Activity;

import lib.web.view.IWebView;

/**
 * The JS bridge "QFNewPost" of a page (webId) shown in a web view of an activity.
 */
public class WapAppInterface {

    private final Activity activity;
    private final IWebView webView;
    private final String webId;

    /**
     * All three values are final. A bridge serves only the activity, web view and page it was
     * built with.
     */
    public WapAppInterface(Activity activity, IWebView webView, String webId) {
        this.activity = activity;
        this.webView = webView;
        this.webId = webId;
    }
}
