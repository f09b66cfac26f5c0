package com.evnonex.forum.js.system;

import android.webkit.CookieManager;

/** The system web view's cookies. */
public class SystemCookieUtil {

    /** Drops every cookie, e.g. the signed-in user's session on the forum's pages. */
    public static void removeCookie() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
