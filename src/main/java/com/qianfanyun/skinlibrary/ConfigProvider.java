/*
 * Lazily creates one shared instance that parses the config asset in its constructor. The file is
 * therefore read once per process, and every later getConfig call returns the same object.
 */
package com.qianfanyun.skinlibrary;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.skinlibrary.bean.config.SkinConfig;

import common.util.file.AssetUtil;

/** The app's skin config, read once from the asset skin/config.json. */
public class ConfigProvider {

    private static ConfigProvider instance;
    private final SkinConfig config;

    private ConfigProvider(Context context) {
        config = JSON.parseObject(AssetUtil.readAsset(context, "skin/config.json"), SkinConfig.class);
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the context passed in only matters on the
            // first call.
            instance = new ConfigProvider(context.getApplicationContext());
        }
        return instance;
    }

    public SkinConfig getConfig() {
        return config;
    }
}
