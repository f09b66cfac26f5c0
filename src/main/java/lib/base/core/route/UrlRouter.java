package lib.base.core.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evnonex.forum.activity.My.PersonHomeActivity;
import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;

import common.platform.data.user.UserManager;

/**
 * Opens the in-app page a scheme URL names by its host: login, userhome?uid=, webview?url=.
 * An http(s) link opens in the web page screen. need_login=true opens the login screen instead while signed out.
 * Unknown pages are ignored.
 */
public class UrlRouter {

    public static void route(Context context, String url, boolean newTask) {
        Uri uri = Uri.parse(url);
        // need_login wins over everything else while signed out. Any URL starting with http, https
        // included, opens as a web link. A null host becomes "null" and is ignored.
        String page = "true".equals(uri.getQueryParameter("need_login")) && !UserManager.getInstance().isLogin()
                ? "login" : url.startsWith("http") ? "http" : String.valueOf(uri.getHost());
        Intent intent;
        switch (page) {
            case "login":
                intent = new Intent(context, LoginActivity.class);
                break;
            case "userhome":
                intent = new Intent(context, PersonHomeActivity.class).putExtra("uid", uri.getQueryParameter("uid"));
                break;
            case "http":
                intent = new Intent(context, SystemWebviewActivity.class).putExtra("url", url);
                break;
            case "webview":
                // A missing url parameter gives a null extra.
                intent = new Intent(context, SystemWebviewActivity.class).putExtra("url", uri.getQueryParameter("url"));
                break;
            default:
                return;
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
