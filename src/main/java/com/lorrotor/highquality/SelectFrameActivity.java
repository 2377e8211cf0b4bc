package com.lorrotor.highquality;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Frame screen. Shows the picture that MainActivity put into Global, taken with the camera or
 * chosen in the picker.
 */
public class SelectFrameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in FinishedActivity, this must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_frame);
        Global global = (Global) getApplicationContext();
        ImageView picture = findViewById(R.id.select_frame_picture);
        // Decoded no smaller than the screen, so a full-size photo is cut down by powers of two
        // instead of loaded whole.
        picture.setImageBitmap(Utils.loadBitmap(global.getSelectedPicturePath(), Utils.getScreenWidth(this), Utils.getScreenHeight(this)));
    }
}
