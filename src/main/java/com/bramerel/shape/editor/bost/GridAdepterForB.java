/*
 * Backs the background category grid. Each getView call inflates a fresh row, fills its text views
 * from the Data at that position, loads the thumbnail from the server with Picasso, and asks
 * DatabaseHelper whether the downloaded marker stays visible. The count comes from the Data list,
 * not from ArrayAdapter's own storage, which stays empty.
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

class GridAdepterForB extends ArrayAdapter<String> {

    private Context context;
   private ArrayList<Data> mDataList;
    /**
     * Created once per adapter and queried once per getView call through checkid.
     */
    private DatabaseHelper myDB;

    GridAdepterForB(Context c, ArrayList<Data> Data) {
        super(c, R.layout.item_list_bost);

        this.context = c;
        this.mDataList = Data;
        myDB = new DatabaseHelper(context);

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        // Data inherits ArrayList's toString, so this yields the bracketed text of its elements,
        // not any of its fields.
        return String.valueOf(mDataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids can't tell rows apart.
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @NonNull
    @Override
    public View getView(int postition, View view, @NonNull ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and the recycled view argument is not used, so each
        // row costs an inflation, a Picasso request and a database query.
        View gridView = layoutInflater.inflate(R.layout.item_list_bost,null);
        ImageView thumb = (ImageView)gridView.findViewById(R.id.CatagoryThumb);
        ImageView DowloadOrNot = (ImageView) gridView.findViewById(R.id.DownloadedOrNot);
        TextView CatagoryTitle = (TextView)gridView.findViewById(R.id.CatagoryTitle);
        TextView CatagoryID = (TextView)gridView.findViewById(R.id.ID);
        TextView CountDownload = (TextView)gridView.findViewById(R.id.CountDownload);
        TextView CatagoryPath = (TextView)gridView.findViewById(R.id.CatagoryPath);


        CatagoryTitle.setText(mDataList.get(postition).getCatagoryName());
        CatagoryID.setText(mDataList.get(postition).getCatagoryID());
        CountDownload.setText(String.valueOf(mDataList.get(postition).getDownloadCount()));
        CatagoryPath.setText(mDataList.get(postition).getImageThumb());
        // The URL is AllStaticData.IP_Adderss followed directly by the BackgroundCatagory folder
        // path and the row's thumbnail name.
        Picasso.with(context).load(AllStaticData.IP_Adderss+"photoshape/Images/Background/BackgroundCatagory/"+mDataList.get(postition).getImageThumb()).into(thumb);
        // Integer.parseInt throws NumberFormatException if the category id isn't a decimal
        // integer. The marker is hidden when the category has no row in the local database and
        // left as inflated otherwise.
        if (!checkid(Integer.parseInt(mDataList.get(postition).getCatagoryID()))){
            DowloadOrNot.setVisibility(View.GONE);
        }

        // Inflating with a null parent leaves the view without layout params, so AbsListView
        // params that fill the parent are set here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(new AbsListView.LayoutParams(layoutParams));


        return gridView;
    }

    /**
     * True when the background category table holds a row with this id; the cursor is closed
     * before returning.
     */
    private boolean checkid(Integer CatagoryId)
    {
        Cursor cursor = myDB.CheckBackgroundCategory(CatagoryId);
        boolean found = cursor.getCount() != 0;
        cursor.close();
        return found;
    }


}
