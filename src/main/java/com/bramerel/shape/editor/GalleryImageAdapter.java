/*
 * Feeds GalleryActivity's grid, turning each index of the parallel path and name arrays into a
 * cell with a thumbnail, the file name and the full path.
 */
package com.bramerel.shape.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

class GalleryImageAdapter extends BaseAdapter {
    private String[] filepath;
    private String[] filename;
    private Context context;

    GalleryImageAdapter(Context c, String[] fpath, String[] fname) {
        context = c;
        filepath = fpath;
        filename = fname;

    }

    @Override
    public int getCount() {
        // The path array sets the item count, so the name array must be at least as long.
        return filepath.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are provided, so clicks are resolved by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so no view is recycled.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolderItem viewHolder = new ViewHolderItem();

        // inflate the layout
        //noinspection ConstantConditions
        convertView = mInflater.inflate(R.layout.art_grid_item, null);

        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_theme);
        viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        viewHolder.txt_path = (TextView) convertView.findViewById(R.id.txt_path);

        convertView.setTag(viewHolder);

        Glide.with(context).load("file://" + filepath[position]).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(viewHolder.imageView);

        viewHolder.txt_name.setText(filename[position]);
        viewHolder.txt_path.setText(filepath[position]);

        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        // GridView children need AbsListView.LayoutParams, so the match-parent params are wrapped
        // in that type.
        convertView.setLayoutParams(new AbsListView.LayoutParams(imageViewParams));

        return convertView;
    }

    private static class ViewHolderItem {

        ImageView imageView;
        TextView txt_name;
        TextView txt_path;
    }
}
