/*
 * Feeds a GridView one ImageView per drawable id, reusing recycled cells so that only the image
 * changes when a cell scrolls back into view.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of thumbnails, one square cell per drawable id in array order; the grid position is the
 * index into the array.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private Integer[] drawableIds;

    public ImageAdapter(Context context, Integer[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a click listener receives the same number as both
        // position and id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // The cell height is 96 dp in pixels, e.g. density 2.0 gives 192 px, and the width
            // fills the grid column.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }
        // This runs for new and recycled cells alike, so a reused view never keeps the previous
        // position's image.
        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
