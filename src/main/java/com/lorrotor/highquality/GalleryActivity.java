package com.lorrotor.highquality;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends Activity {

    /**
     * mediaFiles holds the raw directory listing; only its regular files become pathArray entries.
     */
    File imageDir, mediaFiles[];
    ArrayList<String> pathArray;
    AdapterGridGallery adapter;
    GridView gridView;
    ImageButton btn_back;
    private Context mContext;
    /**
     * previous_activity holds the "activity" extra; onBackPressed tells apart "finished" and
     * "main".
     */
    String name, previous_activity;
    Intent in;
    /**
     * Set once Delete is chosen, whether or not the file was removed; Back then goes home instead
     * of reopening FinishedActivity.
     */
    boolean isDeleted;
    Global mGlobal;
    AdView adView;

    public GalleryActivity() {
        name = null;
        pathArray = new ArrayList<String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MainActivity keeps camera shots in a Temp subfolder of this folder; Temp is a directory,
        // so the isFile check below keeps it out of the grid.
        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/Wedding Hairstyle Photo Editor");
        super.onCreate(savedInstanceState);
        mContext = this;
        isDeleted = false;
        mGlobal = (Global) this.getApplicationContext();

        Intent intent = getIntent();
        previous_activity = intent.getStringExtra("activity");

        // requestWindowFeature has to run before setContentView; together with FLAG_FULLSCREEN it
        // hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);

        adView = findViewById(R.id.activity_gallery_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // If the banner fails to load, its view is removed from the layout so it takes no space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LinearLayout ll = findViewById(R.id.activity_gallery_main_linear_layout);
                ll.removeView(adView);
                super.onAdFailedToLoad(errorCode);
            }
        });


        btn_back = findViewById(R.id.gallery_back_button);
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                // NEW_TASK | CLEAR_TASK leaves home as the only activity in the task, so Back from
                // there does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // The grid is set up only when the folder exists and can be listed; otherwise only a toast
        // shows, and gridView is never set or registered for the menu.
        if (imageDir.exists() && imageDir.list() != null) {
            mediaFiles = imageDir.listFiles();
            for (File file : mediaFiles) {
                if (file.isFile()) {
                    pathArray.add("file://" + file.getPath());
                }
            }

            // Reverse natural order of full paths; since every path shares the same folder prefix,
            // this sorts by file name descending, e.g. "b.jpg" before "a.jpg".
            Collections.sort(pathArray, Collections.reverseOrder());

            gridView = findViewById(R.id.gallery_grid_view);
            adapter = new AdapterGridGallery(pathArray, mContext);
            gridView.setAdapter(adapter);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fly_in_from_center);
            gridView.setAnimation(anim);
            anim.start();
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Both Global values are set before FinishedActivity starts, because this
                    // activity finishes and only Global carries the picture across.
                    mGlobal.setGalleryPicturePath(pathArray.get(position));
                    mGlobal.setGalleryPicture(Utils.loadBitmap(pathArray.get(position), Utils.getScreenWidth(GalleryActivity.this), Utils.getScreenHeight(GalleryActivity.this)));

                    Intent i= new Intent(GalleryActivity.this, FinishedActivity.class);
                    i.putExtra("activity", "gallery");
                    startActivity(i);
                    finish();
                }
            });
            // A long press on a cell opens the menu built in onCreateContextMenu, and the cell's
            // position arrives through AdapterContextMenuInfo.
            registerForContextMenu(gridView);
        } else if (imageDir.exists() && imageDir.list() == null) {
            Toast.makeText(this, "You don't have any pictures.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "You don't have any pictures.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        // After a delete, Back clears the task and goes home; without a delete, it reopens
        // FinishedActivity marked as coming from the gallery.
        if (previous_activity.equals("finished")) {
            if (isDeleted) {
                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the CLEAR_TOP flag set on the line above, so only NEW_TASK |
                // CLEAR_TASK take effect.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(GalleryActivity.this, FinishedActivity.class);
                intent.putExtra("activity", "gallery");
                startActivity(intent);
                finish();
            }

        } else if (previous_activity.equals("main")) {
            finish();
        } else {
            finish();
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Context Menu");
        // All three items share the grid's view id as their item id, so onContextItemSelected
        // tells them apart by title text.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Delete");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Share Picture");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Cancel");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getTitle() == "Delete") {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
            String deletePath = pathArray.get(info.position);

            URI fileUri = null;
            try {
                // The URL constructor serves only as a format check and the parsed Uri is
                // discarded; if it throws, fileUri stays null.
                Uri.parse(new URL(deletePath).toString());
                fileUri = URI.create(deletePath.replace(" ", "%20"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            File fileToDelete = new File(fileUri);
            // getPath gives the decoded filesystem path without a scheme, which is the form the
            // media-store DATA column is matched against below.
            String filePath = fileToDelete.getPath();

            boolean deleted = fileToDelete.delete();
            if (deleted == true) {
                // The entry leaves the list only once its file is gone, so the list and the grid
                // keep the same cells.
                pathArray.remove(info.position);
                ContentResolver cr = getContentResolver();
                // Removes the media-store row for the deleted file, with the "?" bound to
                // filePath, so other apps stop listing it.
                cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.ImageColumns.DATA + "=?", new String[] { filePath });

                // A fresh adapter over the shortened list redraws the grid without the removed
                // cell.
                gridView.setAdapter(new AdapterGridGallery(pathArray, mContext));
            } else
                Toast.makeText(this, "Remove unsuccessful.", Toast.LENGTH_SHORT).show();

            isDeleted = true;
        }else if(item.getTitle() == "Share Picture"){

            AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
            String sharePath = pathArray.get(info.position);

            // entries in pathArray already carry the "file://" scheme
            Uri bmpUri = Uri.parse(sharePath);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        }else if(item.getTitle() =="Cancel"){
            // Cancel consumes the event and does nothing; unknown titles return false so default
            // menu handling continues.
            return true;
        }else {
            return false;
        }

        return true;
    }


}
