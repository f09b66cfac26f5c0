/*
 * Shows the about text centred in a single TextView built in code, with the app's name filled into
 * the about_us_text format and the screen titled about_us.
 */
package com.evnonex.forum.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonex.forum.R;

/** About the app: its name. */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.about_us_text, getString(R.string.app_name)));
        setContentView(text);
    }
}
