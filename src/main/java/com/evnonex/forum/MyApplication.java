package com.evnonex.forum;

import android.app.Application;

import com.evnonex.forum.base.retrofit.HostManager;
import com.tencent.mmkv.MMKV;

import app.expression.ExpressionDataManager;
import lib.base.util.ActivityUtil;

import de.greenrobot.event.EventBus;

/**
 * The app's Application: sets up what the screens expect at start.
 */
public class MyApplication extends Application {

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
        ActivityUtil.init(this);
        MMKV.initialize(this);
        isBaseFunctionMode = MMKV.defaultMMKV().decodeBool("useBaseFunctionMode", false);
        ExpressionDataManager.getInstance().refreshExpressions();
    }
}
