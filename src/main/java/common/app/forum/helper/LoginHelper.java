/*
 * Static entry points that start the sign-in activity, or open the user agreement or privacy
 * policy page in SystemWebviewActivity at HostManager.HOST plus a fixed path.
 */
package common.app.forum.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.base.retrofit.HostManager;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;

/**
 * Opens the sign-in screen and the pages a user agrees to when signing in.
 */
public class LoginHelper {

    public static void toLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void openUserAgreement(Activity activity) {
        // HOST is joined by plain concatenation, so it must end with a slash for the path to form
        // a valid URL.
        SystemWebviewActivity.jump(activity, HostManager.HOST + "wap/user-agreement");
    }

    public static void openPrivacyPolicy(Activity activity) {
        SystemWebviewActivity.jump(activity, HostManager.HOST + "wap/privacy-policy");
    }
}
