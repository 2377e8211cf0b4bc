package com.lorrotor.highquality;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Pictures as the host holds them: files on external storage, and rows of the media store. */
class TestPictures {

    static File folder() {
        // The folder the app saves into. Its Temp subfolder holds the camera's scratch photo.
        return new File(Environment.getExternalStorageDirectory(), "Wedding Hairstyle Photo Editor");
    }

    /** Writes a small picture of one colour. */
    static File write(File file, int color) throws IOException {
        // Creates missing folders such as Temp first. Otherwise the stream could not open.
        file.getParentFile().mkdirs();
        // Small enough that the thumbnail and screen decodes keep a sample size of 1.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so pixel (0,0) is exactly the colour even when the name ends in
            // .jpg.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The media store as an app that targets SDK 22 sees it: a row a picture, its path in the
     * DATA column. A scan adds a row and answers its content Uri, as Android does for a camera
     * intent's file Uri; a query answers every row; a delete by DATA removes that row.
     */
    static class MediaStoreRows extends ContentProvider {
        final List<String> paths = new ArrayList<String>();

        static MediaStoreRows install() {
            // Registered under the media store's authority, so the app's resolver calls reach
            // these rows.
            return Robolectric.buildContentProvider(MediaStoreRows.class).create(MediaStore.AUTHORITY).get();
        }

        public boolean onCreate() {
            return true;
        }

        /**
         * The scan's path becomes a new row. Its id is the row count after adding, so the first
         * row is 1.
         */
        public Bundle call(String method, String path, Bundle extras) {
            paths.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + paths.size()));
            return out;
        }

        /**
         * Ignores uri, projection and selection. Every query sees all rows, and none gives an
         * empty cursor.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // args[0] is the DATA path. Only its first equal row is removed, and null args delete
            // nothing.
            return args != null && paths.remove(args[0]) ? 1 : 0;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
