/*
 * The root of the parsed config. layout_setting and its module list both start non-null and empty,
 * so when only the constructors run, getLayout_setting().getModules() yields an empty list rather
 * than null.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.ArrayList;
import java.util.List;

/** The skin config: the look of the app's screens. */
public class SkinConfig {

    private LayoutSetting layout_setting = new LayoutSetting();

    public LayoutSetting getLayout_setting() {
        return layout_setting;
    }

    public void setLayout_setting(LayoutSetting layout_setting) {
        this.layout_setting = layout_setting;
    }

    public static class LayoutSetting {

        private List<Module> modules = new ArrayList<>();

        public List<Module> getModules() {
            return modules;
        }

        public void setModules(List<Module> modules) {
            this.modules = modules;
        }
    }
}
