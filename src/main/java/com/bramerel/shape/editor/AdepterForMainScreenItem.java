/*
 * Supplies cells from three parallel arrays: a label, an image resource and a second image
 * resource for the same index. Each cell shows both images and the label taken from one shared
 * position.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class AdepterForMainScreenItem extends BaseAdapter {

    Context context;
    /**
     * The length of image_name sets the count, so image_orignal and image_selector must be at
     * least that long.
     */
    private String[] image_name;
    private Integer[] image_orignal;
    private Integer[] image_selector;
    // Parameterized constructor.
    AdepterForMainScreenItem(Context c,String[] name,Integer[] img,Integer[] sel) {
        context = c;
        image_name =name;
        image_orignal = img;
        image_selector = sel;

    }

    // Return total images.
    @Override
    public int getCount() {

        return image_name.length;
    }

    // Return the item name.
    @Override
    public Object getItem(int position) {

        return image_name[position];
    }

    // Return 0.
    @Override
    public long getItemId(int position) {

        // Every row reports ID 0, so rows cannot be told apart by ID.
        return 0;
    }

    // Binding items View.
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled view skips inflation, but its three child views are looked up and set again
        // on every call, so nothing from an earlier position survives.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // First check.
        if (v == null) {
            // Inflating view.

            v = inflater.inflate(R.layout.items_fag_one, parent,
                    false);
        }
        // Work with the view.

        ImageView imageViewOraignal = (ImageView) v
                .findViewById(R.id.image_orignal);
        ImageView imageViewSelector = (ImageView) v
                .findViewById(R.id.image_selector);

        TextView name = (TextView) v
                .findViewById(R.id.text);

        imageViewOraignal.setImageResource(image_orignal[position]);
        imageViewSelector.setImageResource(image_selector[position]);
        name.setText(image_name[position]);

        return v;
    }
}
