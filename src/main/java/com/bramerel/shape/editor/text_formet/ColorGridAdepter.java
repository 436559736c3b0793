/*
 * Builds the cells of a color-swatch grid from an array of color strings. Each getView call
 * inflates a fresh cell, fills its image with a color and stretches the cell to its grid slot.
 * Cell 0 works differently: its string is never parsed. It shows the picker icon and the color
 * given to the constructor. Because that color is fixed once the adapter is built, a caller that
 * wants cell 0 to show a new color has to build a new adapter.
 */
package com.bramerel.shape.editor.text_formet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.shape.editor.R;

class ColorGridAdepter extends ArrayAdapter<String> {
    private final String[] gridcolor;
    private Context mContext;
    private int mColor;

    ColorGridAdepter(Context context, String[] colors, int mColor) {
        super(context, R.layout.grid_layout);
        this.mContext = context;
        this.mColor = mColor;
        gridcolor = colors;
    }

    @Override
    public int getCount() {
        return gridcolor.length;
    }

    @Override
    public String getItem(int position) {
        return gridcolor[position];
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so click handlers have to tell cells apart by position.
        return 0;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View gridView;
        int color;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and convertView is not reused, so the picker icon
        // made visible for cell 0 never shows up in another cell.
        gridView = inflater.inflate(R.layout.grid_layout, null);
        ImageView gridImageView = (ImageView) gridView.findViewById(R.id.grid_img);
        ImageView pickerImageView = (ImageView) gridView.findViewById(R.id.color_picker_image);
        // The first cell opens the color picker and shows the current color
        if (position == 0) {
            pickerImageView.setVisibility(View.VISIBLE);
            color = mColor;
        } else {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so every
            // entry after index 0 must be a parseable color such as "#FF0000".
            color = Color.parseColor(gridcolor[position]);
        }
        gridImageView.setBackgroundColor(color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Children of a GridView need AbsListView.LayoutParams, so the MATCH_PARENT params are
        // converted to that type.
        gridView.setLayoutParams(new AbsListView.LayoutParams(lp));

        return gridView;
    }
}
