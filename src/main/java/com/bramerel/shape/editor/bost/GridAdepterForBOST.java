/*
 * Backs the grid of items in one category. getView reuses a recycled view when it gets one and
 * writes the item's thumbnail and original file names into two text views. It then builds the
 * thumbnail URL from the category type and loads it with Picasso.
 */
package com.bramerel.shape.editor.bost;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bramerel.shape.editor.R;

import java.util.ArrayList;

class GridAdepterForBOST extends ArrayAdapter<String> {

    private Context context;

   private ArrayList<DataForGrid> mDataList;




    GridAdepterForBOST(Context c, ArrayList<DataForGrid> Data) {
        super(c, R.layout.item_list_bost);
        this.context = c;
        this.mDataList = Data;

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        // DataForGrid inherits ArrayList's toString, so this yields the bracketed text of its
        // elements, not any of its fields.
        return String.valueOf(mDataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    /**
     * Shared across getView calls: a type outside 0 to 2 leaves it unchanged, so the previous
     * position's URL is loaded, or null if no earlier position has set it.
     */
    private String mThumbPath;

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {

        View gridItem = view;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (gridItem == null) {
                // Inflating against the parent without attaching gives the new view the parent's
                // layout params.
                gridItem = layoutInflater.inflate(R.layout.item_grid_bost, parent, false);
            }


        ImageView ThumbImage = (ImageView)gridItem.findViewById(R.id.Thumb);
        TextView ThumbPathTextView = (TextView)gridItem.findViewById(R.id.ThumbPath);
        TextView OrignalPathTextView = (TextView)gridItem.findViewById(R.id.OrignalPath);




        ThumbPathTextView.setText(mDataList.get(position).getImageThumb());
        OrignalPathTextView.setText(mDataList.get(position).getImageOrignal());

        // 0 selects the Background folder, 1 Overlay and 2 Sticker; the Integer is unboxed, so a
        // null type throws NullPointerException.
        switch (mDataList.get(position).getCatagoryType()) {
            case 0:
                mThumbPath = AllStaticData.IP_Adderss+"/photoshape/Images/Background/BackgroundThumb/"+mDataList.get(position).getImageThumb();
            break;
            case 1:
                mThumbPath = AllStaticData.IP_Adderss+"/photoshape/Images/Overlay/OverlayThumb/"+mDataList.get(position).getImageThumb();
            break;
            case 2:
                mThumbPath = AllStaticData.IP_Adderss+"/photoshape/Images/Sticker/StickerThumb/"+mDataList.get(position).getImageThumb();
            break;
        }

        Picasso.with(context).load(mThumbPath).into(ThumbImage);



        return  gridItem;
    }



}
