package com.evnonex.forum.js;

import com.evnonex.forum.base.BaseActivity;

import lib.web.view.IWebView;

/**
 * The JS bridges "QFNew" and "QFH5" of a web view in a screen: whether the screen has a title bar,
 * its type, and the title bar's height in px.
 */
public class WebAppInterface {

    private final BaseActivity activity;
    private final IWebView webView;
    private final boolean hasTitle;
    private final int type;
    private final int titleHeight;

    /**
     * The values are final and read once. A screen whose title bar changes after construction
     * needs a new bridge to report it.
     */
    public WebAppInterface(BaseActivity activity, IWebView webView, boolean hasTitle, int type, int titleHeight) {
        this.activity = activity;
        this.webView = webView;
        this.hasTitle = hasTitle;
        this.type = type;
        this.titleHeight = titleHeight;
    }
}
