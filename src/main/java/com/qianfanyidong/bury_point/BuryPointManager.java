package com.qianfanyidong.bury_point;

import lib.base.util.LogUtils;

/** Records what users tap, for the app's statistics. */
public class BuryPointManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final BuryPointManager instance = new BuryPointManager();

    public static BuryPointManager getInstance() {
        return instance;
    }

    /** A tap on the module (or float button) with this id; type says what kind of item it was. */
    public void moduleClick(String id, String type) {
        LogUtils.d("bury_point", "module_click id=" + id + " type=" + type);
    }
}
