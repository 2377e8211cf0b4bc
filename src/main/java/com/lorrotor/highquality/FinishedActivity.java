/*
 * Full-screen viewer for the bitmap held in the Global application object. Its one button starts
 * GalleryActivity, tagged with where it came from, and then closes this screen.
 */
package com.lorrotor.highquality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Shows the picture that GalleryActivity put into Global. Its Gallery button goes back to the
 * gallery, which then returns here on its back key.
 */
public class FinishedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off the title must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_finished);
        // Global is the app's Application class, so this cast holds. A null picture leaves the
        // view empty.
        Global global = (Global) getApplicationContext();
        ((ImageView) findViewById(R.id.finished_picture)).setImageBitmap(global.getGalleryPicture());

        ImageButton gallery = findViewById(R.id.finished_gallery_ibtn);
        gallery.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(FinishedActivity.this, GalleryActivity.class);
                // The "finished" tag makes the gallery's back key start this screen again.
                // finish() removes this copy, so the stack does not end up holding two.
                i.putExtra("activity", "finished");
                startActivity(i);
                finish();
            }
        });
    }
}
