package com.evnonex.forum.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that app.minotix.ActivityHolder holds. */
public class MinoTixActivity extends AppCompatActivity {
}
