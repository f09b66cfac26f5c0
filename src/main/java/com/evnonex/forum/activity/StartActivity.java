package com.evnonex.forum.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.activity.basefunction.BaseFunctionActivity;

/**
 * The launcher: opens the main screen, or the base-function screen in base-function mode.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the flag MyApplication loaded from MMKV at start.
        startActivity(new Intent(this, MyApplication.isBaseFunctionMode ? BaseFunctionActivity.class : MainTabActivity.class));
        // Finished so that back does not return to this screen.
        finish();
    }
}
