/*
 * Supplies circular thumbnails for a grid of category items from a caller-supplied list. An entry
 * whose type is true loads a bundled drawable. Otherwise its thumbnail file is loaded from local
 * storage, showing a placeholder while loading and a not-found image on failure, and its ID is
 * written to the ID view. Nothing is deleted or removed when a load fails.
 */
package com.bramerel.shape.editor.bost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.bramerel.shape.editor.R;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ImageAdepterForBOSTItem extends BaseAdapter {

    private Context context;

    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBOSTItem;

    public ImageAdepterForBOSTItem(Context context,ArrayList<ArrayListForCheckBOSTItem> myBostArrayLIst){
        this.context = context;
        this.ArrayListForCheckBOSTItem = myBostArrayLIst;
    }

    @Override
    public int getCount() {
        return ArrayListForCheckBOSTItem.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolderItem viewHolder = new ViewHolderItem();

        @SuppressLint("InflateParams") View itemView = mInflater.inflate(R.layout.item_bost, null);
        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.img_theme);
        viewHolder.textViewID = (TextView) itemView.findViewById(R.id.IDText);

        itemView.setTag(viewHolder);

        // No ID text is set for drawable entries, so their ID view keeps its inflated content.
        if(ArrayListForCheckBOSTItem.get(position).getType()) {
            Picasso.with(context).load(ArrayListForCheckBOSTItem.get(position).getDrawableThumb()).transform(new CropCircleTransformation()).into(viewHolder.imageView);

        }else{

            // NO_CACHE skips Picasso's memory cache for both lookup and storage, so the file is
            // decoded from disk on every bind.
            Picasso.with(context).load(new File(ArrayListForCheckBOSTItem.get(position).getPathThumb())).transform(new CropCircleTransformation()).placeholder(R.drawable.round_placeholder).error(R.drawable.res_not_found).memoryPolicy(MemoryPolicy.NO_CACHE).into(viewHolder.imageView);

            String id =  ArrayListForCheckBOSTItem.get(position).getID();

            viewHolder.textViewID.setText(id);
        }


        return itemView;
    }

    private static class ViewHolderItem {
        ImageView imageView;
        TextView textViewID;

    }
}
