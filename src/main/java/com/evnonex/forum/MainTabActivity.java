package com.evnonex.forum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.evnonex.forum.base.BaseActivity;

import common.base.core.util.ThemeUtils;

/**
 * The main screen. Screens that change app-wide settings restart it with "restart"; "new_mode"
 * carries a theme mode to store and apply.
 */
public class MainTabActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab);
        int newMode = getIntent().getIntExtra("new_mode", ThemeUtils.getMode());
        if (getIntent().getBooleanExtra("restart", false) && newMode != ThemeUtils.getMode()) {
            ThemeUtils.setMode(newMode);
            AppCompatDelegate.setDefaultNightMode(newMode);
        }
    }

    @Override
    public void setAppTheme() {
    }
}
