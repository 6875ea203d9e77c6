package com.talviria.app.beautifulwords;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's AppCompat screens (splash, settings, help, crop, activation and the
 * unlock-code screen). It adds nothing of its own; the app theme is an AppCompat theme.
 */
public class BaseActivity extends AppCompatActivity {
}
