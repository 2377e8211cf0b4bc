package com.lorrotor.highquality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. Opens the home screen, or, when MainActivity's exit dialog starts it with the LOGOUT
 * extra, finishes at once so the app closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("LOGOUT", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishes in both cases, so the back key never returns to the splash.
        finish();
    }
}
