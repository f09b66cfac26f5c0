/*
 * Writes a token cookie into the WebView CookieManager for the given domain and for every domain
 * in the allow_domains setting; removeCookie clears all cookies. The token comes from
 * UserManager's login entity at the time of the call, so calling syncBBSCookie again after a
 * sign-in or sign-out refreshes it.
 */
package com.evnonex.forum.js.system;

import android.content.Context;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONArray;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.List;

import common.base.core.util.config.SettingsManager;
import common.platform.data.user.UserManager;

/**
 * The web views' cookies: the signed-in user's token goes to the site's pages and to the domains
 * the settings allow (allow_domains).
 */
public class SystemCookieUtil {

    public static void removeCookie() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void syncBBSCookie(Context context, String domain) {
        UserLoginEntity user = UserManager.getInstance().getLoginEntity();
        // With no user or no token the value is empty, so the cookie is still written as token=
        // with nothing after it.
        String token = user == null || user.getToken() == null ? "" : user.getToken();
        List<String> domains = new ArrayList<>();
        domains.add(domain);
        if (!getAllowdomainsIsEmpty()) {
            domains.addAll(allowDomains().toJavaList(String.class));
        }
        CookieManager cookies = CookieManager.getInstance();
        for (String d : domains) {
            // A leading dot is dropped from the URL but kept in the domain attribute, so a dotted
            // entry covers subdomains while the URL stays a valid host.
            cookies.setCookie("https://" + (d.startsWith(".") ? d.substring(1) : d), "token=" + token + "; domain=" + d + "; path=/");
        }
        // flush writes the cookies to storage now instead of waiting for CookieManager's own
        // schedule.
        cookies.flush();
    }

    public static boolean getAllowdomainsIsEmpty() {
        // Reads the setting twice: once for the null check and once for the size.
        return allowDomains() == null || allowDomains().isEmpty();
    }

    private static JSONArray allowDomains() {
        return SettingsManager.getInstance().settings().getJSONArray("allow_domains");
    }
}
