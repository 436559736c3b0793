/*
 * Lists background categories fetched from the server in a grid. Creating the view starts GetData.
 * onPreExecute shows a spinning-gear overlay. doInBackground posts ViewBackgroundCatagory=true to
 * the PHP endpoint through JSONParser. Back on the UI thread, onPostExecute turns the reply into
 * Data rows, installs a new GridAdepterForB and a click listener, then hides the overlay. A click
 * either shows a toast when the row's download icon is visible or opens ActivityForBOSTItem with
 * the row's ID, name, thumbnail and type.
 */
package com.bramerel.shape.editor.bost;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.shape.editor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OneFragBackground extends Fragment {


    public static final String IP_ADDRESS = AllStaticData.IP_Adderss;
    /**
     * Built once when the class loads, from the base address in AllStaticData.
     */
    private static String URLFORPHP = IP_ADDRESS + "photoshape/PHP/getJSONforBOST.php";

    DatabaseHelper myDB;
    String mCatagoryname;
    String mCatagoryThumb;

    /**
     * Handed to each new adapter as the same instance, so clearing and refilling it here changes
     * what the grid shows.
     */
    ArrayList<Data> mDataList = new ArrayList<>();
    String mID;
    Data mData;
    Integer mCatagoryType;

    GridView gridviewForLoadCatagory;

    // for gear
    RelativeLayout processLout;
    ImageView bigGear,smallGear;

    /**
     * Null until a reply with success of at least 1 arrives, hence the null checks in onPause and
     * onResume.
     */
    GridAdepterForB adepter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_one_background, container, false);

        myDB = new DatabaseHelper(getActivity());

        gridviewForLoadCatagory = (GridView)view.findViewById(R.id.gridviewForLoadCatagory);

        // for gear
        processLout = (RelativeLayout)view.findViewById(R.id.processLout);

        bigGear = (ImageView) view.findViewById(R.id.bigGear);
        smallGear = (ImageView) view.findViewById(R.id.smallGear);

        // The fetch starts every time the view is created. Each result replaces the rows in
        // mDataList.
        new GetData().execute();

        return view;
    }

    /**
     * Asks the grid to rebuild its visible rows from mDataList when the fragment pauses; onResume
     * does the same when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(adepter != null) {
            adepter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adepter != null) {
            adepter.notifyDataSetChanged();
        }
    }

    private class GetData extends AsyncTask<Void, Void, Void> {
        JSONParser jsonParser = new JSONParser();
        JSONObject jsonObject;

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try{
                // The reply carries a row count under "success" and the rows under keys "1" to
                // that count; for success 3 the loop reads objects "1", "2" and "3". A null reply
                // makes getInt throw, which the catch below absorbs.
                int success = jsonObject.getInt("success");

                // A count of 0 or less leaves the list, adapter and listener as they were.
                if (success >= 1) {

                    // If a field is missing midway, the thrown exception leaves mDataList holding
                    // only the rows parsed so far, and no new adapter is set.
                    mDataList.clear();
                    for (int i = 1; i <= success; i++) {

                        JSONObject object = jsonObject.getJSONObject(String.valueOf(i));

                        String id = object.getString("BackgroundCatagoryID");
                        String imgThumb = object.getString("BackgroundCatagoryThumbPath");
                        String catName = object.getString("BackgroundCatagoryName");
                        Integer downloadCount = object.getInt("DownloadCount");

                        mData = new Data();
                        mData.setCatagoryID(id);
                        mData.setImageThumb(imgThumb);
                        mData.setCatagoryName(catName);
                        // Every row from this reply is marked type 0, which the click handler
                        // forwards as CatagoryType.
                        mData.setCatagoryType(0);
                        mData.setDownloadCount(downloadCount);

                        mDataList.add(mData);
                    }

                     adepter = new GridAdepterForB(getActivity(),mDataList);
                    gridviewForLoadCatagory.setAdapter(adepter);

                    gridviewForLoadCatagory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                            Intent intent = new Intent(getActivity(), ActivityForBOSTItem.class);

                            TextView txtID = (TextView)view.findViewById(R.id.ID);
                            TextView txtCatName = (TextView) view.findViewById(R.id.CatagoryTitle);
                            TextView txtCatagoryThumbp = (TextView) view.findViewById(R.id.CatagoryPath);

                            ImageView imgDownload = (ImageView)view.findViewById(R.id.DownloadedOrNot);

                            // ID, name and thumbnail name are read back from the clicked row's
                            // text views, which the adapter filled; the name and ID views are then
                            // rewritten from mDataList at the same position.
                            mID = txtID.getText().toString();
                            mCatagoryname = txtCatName.getText().toString();
                            mCatagoryThumb = txtCatagoryThumbp.getText().toString();

                            txtCatName.setText(mDataList.get(position).getCatagoryName());
                            txtID.setText(mDataList.get(position).getCatagoryID());
                            mCatagoryType = mDataList.get(position).getCatagoryType();


                                // A visible download icon stops navigation and only shows a toast.
                                if(imgDownload.getVisibility() == View.VISIBLE)
                                {
                                    Toast.makeText(getActivity(),"You Already Downloaded It..",Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    intent.putExtra("ID",mID);
                                    intent.putExtra("mCatagoryname",mCatagoryname);
                                    intent.putExtra("mCatagoryThumb",mCatagoryThumb);
                                    intent.putExtra("CatagoryType",mCatagoryType);
                                    startActivity(intent);
                                }

                        }
                    });

                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Stop the loading gears
            bigGear.clearAnimation();
            smallGear.clearAnimation();

            processLout.setVisibility(View.GONE);

        }

        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("ViewBackgroundCatagory", "true"));

            // Blocks on the network off the UI thread; a failed request leaves jsonObject null.
            jsonObject = jsonParser.makeHttpRequest(URLFORPHP, "POST", nameValuePairs);

            return null;
        }

        // Show the loader and start rotating the gears
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the overlay is visible for the whole
            // fetch.
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);

            Animation rotateclockwise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
            Animation rotateanticlockwise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anticlockwise);

            bigGear.startAnimation(rotateclockwise);
            smallGear.startAnimation(rotateanticlockwise);

        }

    }
}
