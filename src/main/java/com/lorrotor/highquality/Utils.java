package com.lorrotor.highquality;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class Utils {

    /**
     * Decodes the picture at a "file://" path, scaled down by a power of two while it stays at
     * least width by height. Returns null when the file is no picture.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        String file = Uri.parse(path).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size into outWidth and outHeight. No pixels are decoded yet.
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = 1;
        // For example, a 4000x3000 file at 360x360 doubles to 8, because 500x375 still covers it
        // and 250 would not. The result is 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // Without this reset, the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
