/*
 * Shows category thumbnails as circles in a grid for one of three category kinds chosen by option.
 * Entries whose type is true load a bundled drawable. The others load a local thumbnail file with
 * a placeholder and show their ID. When that file fails to load, the category's database row is
 * deleted from the table picked by Option. The entry is then removed from the shared list and the
 * grid is refreshed, so missing files drop out of both the list and the database.
 */
package com.bramerel.shape.editor.bost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bramerel.shape.editor.R;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ImageAdepterForBOSTCatagory extends BaseAdapter {

    private Context context;

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBOSTCatagory;
    /**
     * Shared field rewritten on every getView call; the holder is also attached to the row as its
     * tag.
     */
    private ViewHolderItem viewHolder;
    private Integer Option;
    /**
     * Assigned in getView rather than the constructor, so onError uses whichever helper the latest
     * getView call created.
     */
    private DatabaseHelper myDb;

    /**
     * option selects the table a failed load deletes from: 0 background, 1 overlay, 2 sticker;
     * other values delete nothing.
     */
    public ImageAdepterForBOSTCatagory(Context context,ArrayList<ArrayListForCheckBOSTCatagory> myBostArrayLIst,Integer option){
        this.context = context;
        this.ArrayListForCheckBOSTCatagory = myBostArrayLIst;
        this.Option = option;
    }

    @Override
    public int getCount() {
        return ArrayListForCheckBOSTCatagory.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter; callers read the list they passed in.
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

        myDb = new DatabaseHelper(context);
        viewHolder = new ViewHolderItem();

        @SuppressLint("InflateParams") View itemView = mInflater.inflate(R.layout.item_bost, null);
        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.img_theme);
        viewHolder.textViewID = (TextView) itemView.findViewById(R.id.IDText);

        itemView.setTag(viewHolder);

        viewHolder.imageView.setBackgroundColor(Color.TRANSPARENT);
        // Drawable entries get no ID text, so their ID view keeps its inflated content.
        if(ArrayListForCheckBOSTCatagory.get(position).getType()) {
            Picasso.with(context).load(ArrayListForCheckBOSTCatagory.get(position).getDrawableThumb()).transform(new CropCircleTransformation()).into(viewHolder.imageView);

        }else{

            // The failure callback acts on this row's category, wherever the list holds it by then.
            final ArrayListForCheckBOSTCatagory item = ArrayListForCheckBOSTCatagory.get(position);
            Picasso.with(context).load(new File(item.getPathThumb())).transform(new CropCircleTransformation()).placeholder(R.drawable.round_placeholder).into(viewHolder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {

                    switch (Option) {
                        case 0:
                            // to delete the data from database
                            myDb.deleteDataBackgroundCatagory(Integer.valueOf(item.getID()));
                            break;
                        case 1:
                            myDb.deleteDataOverlayCatagory(Integer.valueOf(item.getID()));

                            break;
                        case 2:
                            myDb.deleteDataStickerCatagory(Integer.valueOf(item.getID()));
                            break;
                        // Unknown options return before the list is touched or the grid refreshed.
                        default:
                            return;
                    }
                    // The entries are empty lists, all equal to each other, so the entry is found
                    // by identity.
                    for (int i = 0; i < ArrayListForCheckBOSTCatagory.size(); i++) {
                        if (ArrayListForCheckBOSTCatagory.get(i) == item) {
                            ArrayListForCheckBOSTCatagory.remove(i);
                        }
                    }
                    // The grid re-queries getCount, which shrinks by each removal, and redraws its
                    // rows.
                    notifyDataSetChanged();
                }
            });

            String id =  ArrayListForCheckBOSTCatagory.get(position).getID();

            viewHolder.textViewID.setText(id);
        }


        return itemView;
    }

    private static class ViewHolderItem {
        ImageView imageView;
        TextView textViewID;

    }
}
