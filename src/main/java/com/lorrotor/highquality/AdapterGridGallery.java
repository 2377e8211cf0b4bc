/*
 * Adapts a list of picture paths to a grid. Each cell is a square ImageView one third of the
 * screen wide, decoded from the path at the same position, and each item's id is simply its
 * position.
 */
package com.lorrotor.highquality;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each "file://" path as a thumbnail, in the list's own order, because GalleryActivity
 * indexes the same list by grid position.
 */
public class AdapterGridGallery extends BaseAdapter {

    private final ArrayList<String> paths;
    private final Context context;
    /**
     * Cell side in pixels, which is also the target size for decoding. Integer division drops any
     * remainder, so a width of 1080 or 1081 both give 360.
     */
    private final int thumbnailSize;

    public AdapterGridGallery(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
        // Three columns, as the gallery layout sets them.
        thumbnailSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells already carry their size and crop, so only a new ImageView gets them set.
        // Every call still reloads the bitmap, because a reused view keeps the previous path's
        // picture, and a null from loadBitmap leaves the cell blank.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(thumbnailSize, thumbnailSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(Utils.loadBitmap(paths.get(position), thumbnailSize, thumbnailSize));
        return imageView;
    }
}
