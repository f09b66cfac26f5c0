package com.evnonex.forum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.fragment.home.SpecialTopicChidFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;

import g.j.a.e0.floating.FloatButtonHelper;

import common.base.core.util.ThemeUtils;

/**
 * The main screen: the special-topic list, with the skin's float entrance. Screens that change app-wide settings restart it with "restart"; "new_mode"
 * carries a theme mode to store and apply.
 */
public class MainTabActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab);
        if (savedInstanceState == null) { // the home topic: special topic 1, its list 1
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, SpecialTopicChidFragment.newInstance(1, 0, 1, true)).commit();
        }
        // the skin's float entrance over the content, once the list is in it
        getWindow().getDecorView().post(() -> FloatButtonHelper.showModule(
                ConfigProvider.getInstance(this).getConfig().getLayout_setting().getModules().get(0), null,
                findViewById(android.R.id.content)));
        // Defaults to the current mode, so without the extra nothing changes.
        int newMode = getIntent().getIntExtra("new_mode", ThemeUtils.getMode());
        // Only a restart carrying a different mode stores and applies it. After storing, the modes
        // match, so a recreate does not repeat this.
        if (getIntent().getBooleanExtra("restart", false) && newMode != ThemeUtils.getMode()) {
            ThemeUtils.setMode(newMode);
            AppCompatDelegate.setDefaultNightMode(newMode);
        }
    }

    /**
     * Left empty so this screen applies no theme of its own.
     */
    @Override
    public void setAppTheme() {
    }
}
