/*
 * Fills each grid cell with an overlay category from the list passed in. The name, ID, download
 * count and thumbnail file name go into text views. Picasso fetches the thumbnail image from the
 * server. A local database lookup on the category ID decides whether the download icon stays or is
 * hidden. The list is the only data source, and the adapter reads it by position without changing
 * it.
 */
package com.bramerel.shape.editor.bost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bramerel.shape.editor.R;

import java.util.ArrayList;

class GridAdepterForO extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<Data> mDataList;
    private DatabaseHelper myDB;

    GridAdepterForO(Context context, ArrayList<Data> mDataList) {
        // No list goes to ArrayAdapter, so its own storage stays empty and the overrides below
        // serve rows from mDataList instead.
        super(context, R.layout.item_list_bost);
        this.context = context;
        this.mDataList = mDataList;
        myDB = new DatabaseHelper(context);
    }

    /**
     * True when the overlay-category query returns at least one row for catID; the cursor is
     * closed before returning.
     */
    private boolean checkid(Integer catID)
    {
        Cursor res = myDB.CheckOverlayCategory(catID);
        boolean found = res.getCount() != 0;
        res.close();
        return found;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        // String.valueOf on a Data object yields its toString text, or "null" for a null entry.
        return String.valueOf(mDataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.item_list_bost, null);

        ImageView imgCatThumb = (ImageView) view.findViewById(R.id.CatagoryThumb);
        ImageView imgDownload = (ImageView) view.findViewById(R.id.DownloadedOrNot);
        TextView txtCatname = (TextView) view.findViewById(R.id.CatagoryTitle);

        TextView txtCatagoryID = (TextView) view.findViewById(R.id.ID);
        TextView txtDownLoadCount = (TextView) view.findViewById(R.id.CountDownload);
        TextView txtLocalPath = (TextView) view.findViewById(R.id.CatagoryPath);


        txtCatname.setText(mDataList.get(position).getCatagoryName());

        // The ID and thumbnail name are stored as row text, so anything holding the row view can
        // read them back.
        txtCatagoryID.setText(mDataList.get(position).getCatagoryID());
        txtDownLoadCount.setText(String.valueOf(mDataList.get(position).getDownloadCount()));
        txtLocalPath.setText(mDataList.get(position).getImageThumb());


        Picasso.with(context).load(AllStaticData.IP_Adderss + "photoshape/Images/Overlay/OverlayCatagory/"+mDataList.get(position).getImageThumb()).into(imgCatThumb);

        // Integer.parseInt throws NumberFormatException for an ID that is not a whole number.
        if(!checkid(Integer.parseInt(mDataList.get(position).getCatagoryID())))
        {
            imgDownload.setVisibility(View.GONE);
        }

        // The LinearLayout params only supply width and height; GridView children need
        // AbsListView.LayoutParams, so the values are copied into one.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(new AbsListView.LayoutParams(params));

        return view;
    }


}
