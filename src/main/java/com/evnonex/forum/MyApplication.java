/*
 * Runs app-wide setup in onCreate, in an order the later steps rely on. Context helpers come
 * first, then storage paths and screen width, then MMKV, whose stored flags set base-function mode
 * and night mode. The IM client and the expression list come last. One EventBus instance carries
 * events between screens. initIm gives the IM client an account provider that reads the signed-in
 * user on every call rather than keeping a snapshot, so later sign-ins are seen.
 */
package com.evnonex.forum;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import androidx.appcompat.app.AppCompatDelegate;

import com.evnonex.forum.base.retrofit.HostManager;
import com.tencent.mmkv.MMKV;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.chat.conversation.ImClient;
import common.platform.data.user.UserManager;

import common.base.core.util.ThemeUtils;
import app.expression.ExpressionDataManager;
import app.base.common.DisplayConfig;
import lib.base.util.ActivityUtil;

import de.greenrobot.event.EventBus;

/**
 * The app's Application: sets up what the screens expect at start.
 */
public class MyApplication extends Application {

    /**
     * Screens must register and post through getBus() to share this bus.
     */
    private static final EventBus bus = new EventBus();

    /** Whether the app opens in base-function mode; read at start, changed by its settings screen. */
    public static boolean isBaseFunctionMode;

    public static EventBus getBus() {
        return bus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HostManager.init(this);
        // Must run before DisplayConfig is first touched, because its static fields read
        // ActivityUtil's context.
        ActivityUtil.init(this);
        // Falls back to internal storage when getExternalFilesDir returns null.
        DisplayConfig.APP_DIR = (getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir()) + "/";
        DisplayConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Must run before the decodeBool below reads the stored flag.
        MMKV.initialize(this);
        isBaseFunctionMode = MMKV.defaultMMKV().decodeBool("useBaseFunctionMode", false);
        AppCompatDelegate.setDefaultNightMode(ThemeUtils.getMode());
        initIm();
        ExpressionDataManager.getInstance().refreshExpressions();
    }

    /** The IM client: host from the "im.host" property (default im_host), the signed-in user as its account. */
    private void initIm() {
        // The last argument is true only for builds that are not debuggable.
        ImClient.INSTANCE.init(this, System.getProperty("im.host", getString(R.string.im_host)),
                getString(R.string.im_access_key), new ImClient.AccountProvider() {
                    private UserLoginEntity user() {
                        UserLoginEntity user = UserManager.getInstance().getLoginEntity();
                        // An empty entity stands in for a signed-out user, so the getters below
                        // need no null check.
                        return user == null ? new UserLoginEntity() : user;
                    }

                    private String text(String s) { return s == null ? "" : s; }

                    @Override public String getAccount() { return getImUid(); }
                    @Override public String getToken() { return text(user().getToken()); }
                    @Override public String getNickname() { return text(user().getUsername()); }
                    @Override public String getAvatar() { return text(user().getAvatar()); }
                    @Override public String getUid() { return String.valueOf(user().getUid()); }
                    // A signed-out user gets an empty IM uid, and getAccount returns the same
                    // value.
                    @Override public String getImUid() { return UserManager.getInstance().isLogin() ? getUid() : ""; }
                }, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
        // The account is bound at start only when a user is signed in.
        if (UserManager.getInstance().isLogin()) {
            ImClient.INSTANCE.bindAccount();
        }
    }
}
