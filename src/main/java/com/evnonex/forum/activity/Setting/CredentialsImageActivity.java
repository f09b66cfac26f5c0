/*
 * Lists the credential image URLs from SettingsManager as stacked ImageViews in a vertical scroll.
 * If the stored settings have no list, it asks AppSettings to load them and draws once the
 * callback fires, unless the activity is destroyed by then. show tolerates a list that is still
 * null, so a failed load leaves the screen empty.
 */
package com.evnonex.forum.activity.Setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import common.base.core.util.config.SettingsManager;
import lib.forum.app.config.setting.AppSettings;
import lib.image.loader.ImageLoader;

/**
 * Shows the app's credential images from the settings, one under another; loads the settings first
 * when the stored ones name none.
 */
public class CredentialsImageActivity extends AppCompatActivity {

    public static void naveToActivity(Context context) {
        context.startActivity(new Intent(context, CredentialsImageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        if (SettingsManager.getInstance().getCredentials() != null) {
            show(list);
        } else {
            // The success flag is ignored; show reads the list again itself.
            AppSettings.getInstance().loadSettings(success -> {
                if (!isDestroyed()) {
                    show(list);
                }
            });
        }
    }

    private void show(LinearLayout list) {
        List<String> urls = SettingsManager.getInstance().getCredentials();
        if (urls != null) {
            for (String url : urls) {
                ImageView image = new ImageView(this);
                // adjustViewBounds lets each view's size follow its image's aspect ratio.
                image.setAdjustViewBounds(true);
                list.addView(image);
                ImageLoader.INSTANCE.load(image, url);
            }
        }
    }
}
