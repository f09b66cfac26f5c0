package com.evnonex.forum.activity.My;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A user's home screen, plainest form: it names the user it shows.
 */
public class PersonHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("uid " + getIntent().getStringExtra("uid"));
        setContentView(text);
    }
}
