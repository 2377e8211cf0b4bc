package com.lorrotor.highquality;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.File;

public class MainActivity extends Activity {

    InterstitialAd interstitailFacebookExit;
    /**
     * Copy of Global's init flag for this instance; set true by onInterstitialInitSuccess.
     */
    public boolean m_is_supersonic_main_is_initialized= false;

    ImageButton mCamera;
    ImageButton mEditor;
    ImageButton mGallery;
    ImageButton mMoreApps;
    private Context mContext;
    DialogInterface.OnClickListener dialogClickListener;
    /**
     * The exit question is shown from several paths: directly on Back, after either interstitial
     * closes, and after the Supersonic one fails to show.
     */
    AlertDialog.Builder yesNoBuilder;
    Global m_global;
    public Supersonic m_supersonic_main_object;
    InterstitialListener m_supersonic_main_intersitial_listener;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mContext = this;
        m_global= (Global) this.getApplicationContext();

        // Yes starts SplashActivity with LOGOUT=true and finishes this screen; No just lets the
        // dialog close.
        dialogClickListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                        // CLEAR_TOP: if SplashActivity is already in the task, the activities
                        // above it are closed and that instance receives this intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("LOGOUT", true);
                        startActivity(intent);
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;

                }
            }
        };

        yesNoBuilder= new AlertDialog.Builder(mContext);
        yesNoBuilder.setMessage("Are you sure you want to exit?")
                .setNegativeButton("No", dialogClickListener)
                .setPositiveButton("Yes", dialogClickListener);
        // The exit ad starts loading at once, so it may be ready by the time Back is pressed.
        loadFacebookInterstitalExit();


        // On init success the flag goes into Global before the first ad load starts; a close or a
        // failed show both ask the exit question and then request the next ad.
        m_supersonic_main_intersitial_listener = new InterstitialListener() {
            @Override
            public void onInterstitialInitSuccess() {
                m_global.setSonic_initialized(true);
                m_supersonic_main_object.loadInterstitial();
                m_is_supersonic_main_is_initialized=true;
                Log.i("Fracking supersonic", "Interstitial Successed to Init");
            }

            @Override
            public void onInterstitialInitFailed(SupersonicError supersonicError) {
                Log.i("Fracking supersonic", "Interstitial Failed to Init. Reason: "+supersonicError);
                m_global.setSonic_initialized(false);
            }

            @Override
            public void onInterstitialReady() {
                Log.i("Fracking supersonic", "Interstitial Ready");
            }

            @Override
            public void onInterstitialLoadFailed(SupersonicError supersonicError) {
                Log.i("Fracking supersonic", "Interstitial Failed to load. Why? Who knows!!!. Oh thats right, ME KNOWS. Reason: "+supersonicError);
            }

            @Override
            public void onInterstitialShowSuccess() {
                Log.i("Fracking supersonic", "Interstitial Showing success");
            }

            @Override
            public void onInterstitialShowFailed(SupersonicError supersonicError) {
                Log.i("Fracking supersonic", "Interstitial failed to show. Reason: "+supersonicError);
                yesNoBuilder.show();
                m_supersonic_main_object.loadInterstitial();
            }

            @Override
            public void onInterstitialClick() {
                Log.i("Fracking supersonic", "Interstitial clicked");
            }

            @Override
            public void onInterstitialClose() {
                Log.i("Fracking supersonic", "Interstitial Closed, Loading Interstitial");
                yesNoBuilder.show();
                m_supersonic_main_object.loadInterstitial();
            }

            @Override
            public void onInterstitialOpen() {
                Log.i("Fracking supersonic", "Interstitial Opened");
            }
        };

        m_supersonic_main_object = SupersonicFactory.getInstance();
        m_supersonic_main_object.setInterstitialListener(m_supersonic_main_intersitial_listener);
        // Can still be null if Global's background advertising-id lookup has not finished yet.
        String mUserId = m_global.getSupersonic_mUserId();
        String mAppKey = getResources().getString(R.string.Supersonic_app_key);
        m_is_supersonic_main_is_initialized=m_global.isSonic_initialized();
        // Initialization runs only while Global's flag is false; after a success, later instances
        // skip init and only request an ad.
        if(!m_is_supersonic_main_is_initialized){
            m_supersonic_main_object.initInterstitial(this, mAppKey, mUserId);
        }else {
            m_supersonic_main_object.loadInterstitial();
        }

        mCamera = findViewById(R.id.main_camera_ibtn);
        mEditor = findViewById(R.id.main_select_picture_ibtn);
        mGallery = findViewById(R.id.main_gallery_ibtn);
        mMoreApps = findViewById(R.id.main_moreapps_ibtn);

        mCamera.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full-size output to Temp/temp.jpg under the app folder;
                // the folder is created first so that file's parent exists.
                File folder = new File(Environment
                        .getExternalStorageDirectory()
                        + "/Wedding Hairstyle Photo Editor"
                        + "/Temp");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Wedding Hairstyle Photo Editor"+"/Temp", "temp.jpg")));
                // Request code 11 routes the result to the camera branch of onActivityResult; the
                // picker below uses 0.
                startActivityForResult(intent, 11);
            }
        });

        mEditor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // ACTION_PICK on the images content URI returns a content URI, which
                // onActivityResult resolves to a file path through the DATA column.
                Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 0);

            }
        });

        mGallery.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i= new Intent(MainActivity.this, GalleryActivity.class);
                // With "main", GalleryActivity's Back only finishes it, which returns here.
                i.putExtra("activity", "main");
                startActivity(i);
            }
        });

        mMoreApps.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps_link)));
                startActivity(moreApps);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (requestCode == 0) {
                    if (resultCode == RESULT_OK) {
                        if (null != data) {
                            Uri selectedImage = data.getData();
                            String[] filePathColumn = { MediaStore.Images.Media.DATA };
                            Cursor cursor = getContentResolver().query(
                                    selectedImage, filePathColumn, null, null,
                                    null);
                            String picturePath = null;
                            // The first row's DATA column holds the picture's filesystem path. A
                            // provider may answer no cursor, no row or no such column; then the
                            // home screen stays.
                            if (cursor != null) {
                                try {
                                    int columnIndex = cursor
                                            .getColumnIndex(filePathColumn[0]);
                                    if (cursor.moveToFirst() && columnIndex >= 0) {
                                        picturePath = cursor.getString(columnIndex);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            if (picturePath == null) {
                                break;
                            }

                            m_global.setSelectedPicturePath("file://"+picturePath);

                            Intent i = new Intent(this,SelectFrameActivity.class);
                            startActivity(i);
                            finish();

                        }

                    }
                }
                break;

            case 11:
                if (requestCode == 11) {
                    if (resultCode == RESULT_OK) {
                        File f = new File(Environment
                                .getExternalStorageDirectory()
                                + "/Wedding Hairstyle Photo Editor"
                                + "/Temp");
                        // If temp.jpg is not found, f stays pointing at the Temp folder itself,
                        // and there is no picture to go on with.
                        for (File temp : f.listFiles()) {
                            if (temp.getName().equals("temp.jpg")) {
                                f = temp;
                                break;
                            }
                        }
                        if (!f.isFile()) {
                            break;
                        }
                        // Asks the media scanner to index temp.jpg.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Wedding Hairstyle Photo Editor" + "/Temp" + "/" + "temp.jpg")));
                        ContentResolver cr = getContentResolver();
                        cr.delete(
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.ImageColumns.DATA + "='"
                                        + "file://" + Environment.getExternalStorageDirectory() + "/Wedding Hairstyle Photo Editor" + "/Temp" + "/"
                                        + "temp.jpg".replaceAll("'", "''") + "'", null);
                        m_global.setSelectedPicturePath("file://"+f.getAbsolutePath());

                        Intent i = new Intent(MainActivity.this,SelectFrameActivity.class);
                        startActivity(i);
                        finish();
                    }
                }

                // On a cancelled capture, temp.jpg, if present, is deleted together with its
                // media-store row, matched by plain absolute path; if it is absent, f is still the
                // Temp folder, and delete() removes that only when it is empty.
                if(requestCode == 11){
                    if(resultCode == RESULT_CANCELED){
                        File f = new File(Environment.getExternalStorageDirectory().toString() + "/Wedding Hairstyle Photo Editor" + "/Temp");
                        for (File temp : f.listFiles()) {
                            if (temp.getName().equals("temp.jpg")) {
                                f = temp;
                                break;
                            }
                        }
                        boolean deleted = f.delete();
                        if(deleted == true){
                            ContentResolver cr = getContentResolver();
                            cr.delete(
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.ImageColumns.DATA+"=?",new String[]{f.getAbsoluteFile().toString()});

                        }
                    }
                }
                break;
        }
    }


    //Back Key Clicked
    @Override
    public void onBackPressed() {
        // Back checks the exit ads in order: a loaded Facebook interstitial first, then a ready
        // Supersonic one, and only with neither does it ask the question directly; in the ad
        // cases, the ad's close callback asks it.
        if(interstitailFacebookExit.isAdLoaded()){
            interstitailFacebookExit.show();
        }else if(m_supersonic_main_object.isInterstitialReady()){
            // "DefaultInterstitial" is the placement name passed to the SDK.
            m_supersonic_main_object.showInterstitial("DefaultInterstitial");
        }else {
            yesNoBuilder.show();
        }
    }

    /**
     * Creates the exit interstitial with the placement id from resources. Only dismissal is
     * handled: it reloads the ad for the next Back and asks the exit question. Load errors are
     * ignored, so isAdLoaded stays false and Back falls through to the next option.
     */
    private void loadFacebookInterstitalExit(){
        interstitailFacebookExit = new InterstitialAd(this, getString(R.string.facebook_id_4_exit));
        interstitailFacebookExit.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitailFacebookExit.loadAd();
                yesNoBuilder.show();

            }
        });
        interstitailFacebookExit.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is told of each resume and pause; once Global reports init success, every resume
        // also requests a fresh ad.
        if(m_supersonic_main_object!=null) {
            m_supersonic_main_object.onResume(this);
            if (m_global.isSonic_initialized()) {
                m_supersonic_main_object.loadInterstitial();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(m_supersonic_main_object!=null) {
            m_supersonic_main_object.onPause(this);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the exit ad before the activity is torn down.
        if(interstitailFacebookExit!=null) {
            interstitailFacebookExit.destroy();
        }
        super.onDestroy();
    }
}
