/*
 * Fetches the overlay category list from a server, shows it in a grid and opens an item screen for
 * a tapped category that is not yet downloaded. onCreateView finds the views and starts GetData.
 * GetData shows a gear animation, posts the request in the background and, back on the main
 * thread, turns the numbered JSON reply into mDataList, which backs a GridAdepterForO. The item
 * click handler looks up the same list by position to fill the launch intent.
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

public class TwoFragOverlay extends Fragment{
	public static final String IP_ADDRESS = AllStaticData.IP_Adderss;
	/**
	 * Same script as the sticker fragment; the POST flag decides which category list it returns.
	 */
	private static String URLFORPHP = IP_ADDRESS+"photoshape/PHP/getJSONforBOST.php";
	DatabaseHelper myDB;
	GridView gridviewForLoadCatagory;
	ImageView bigGear,smallGear;
	RelativeLayout processLout;
	GridAdepterForO adepter;
	/**
	 * Written by GetData.onPostExecute and read by position when a grid cell is clicked.
	 */
	ArrayList<Data> mDataList=new ArrayList<Data>();
	Data mData;
	String mID,mCatagoryname,mCatagoryThumb;
	Integer mCatagoryType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_two_overlay, container, false);
		myDB=new DatabaseHelper(getActivity());
		gridviewForLoadCatagory=(GridView) view.findViewById(R.id.gridviewForLoadCatagory);
		processLout=(RelativeLayout) view.findViewById(R.id.processLout);
		bigGear=(ImageView) view.findViewById(R.id.bigGear);
		smallGear=(ImageView) view.findViewById(R.id.smallGear);
		// Starts a fresh download whenever the view is created, including after the view is
		// recreated.
		new GetData().execute();
		return view;
	}
	@Override
	public void onPause() {
		
		super.onPause();
		// Skipped until a successful load has created the adapter; afterwards the grid rebinds its
		// cells from mDataList.
		if(adepter!=null){
			adepter.notifyDataSetChanged();
		}
	}
	@Override
	public void onResume() {
		
		super.onResume();
		// The same rebind happens on resume, so cells reflect the current list state.
		if(adepter!=null){
			adepter.notifyDataSetChanged();
		}
	}
	

	/**
	 * doInBackground runs on a worker thread; the pre and post steps touch views and run on the
	 * main thread.
	 */
	private class GetData extends AsyncTask<Void, Void, Void> {
		JSONParser jsnp=new JSONParser();
		JSONObject jsn;
		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
	        // This flag requests the overlay category list.
	        params.add(new BasicNameValuePair("ViewOverlayCatagory","true"));
	      
			jsn=jsnp.makeHttpRequest(URLFORPHP, "POST", params);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);	
			try {
				// "success" is the number of entries, stored under the keys "1" up to that number.
				// For example, success 2 reads "1" and "2". Zero or a negative value skips the
				// rebuild and keeps the old grid.
				int Success=jsn.getInt("success");
				
				if(Success>=1){
					mDataList.clear();
					for (int i = 1; i <=Success; i++) {
						
						JSONObject entry = jsn.getJSONObject(String.valueOf(i));
						String mCatagoryID = entry.getString("OverlayCatagoryID");
						String mCatagoryThumbPath = entry.getString("OverlayCatagoryThumbPath");
						String mCatagoryName=entry.getString("OverlayCatagoryName");
						Integer mDownloadCount=entry.getInt("DownloadCount");
						mData=new Data();
						mData.setCatagoryID(mCatagoryID);		
						mData.setImageThumb(mCatagoryThumbPath);
						mData.setCatagoryName(mCatagoryName);
						// Every overlay entry is tagged with type 1, which reaches the item screen
						// as the CatagoryType extra.
						mData.setCatagoryType(1);
						mData.setDownloadCount(mDownloadCount);
						mDataList.add(mData);		
					}
					
				adepter=new GridAdepterForO(getActivity(),mDataList);
				gridviewForLoadCatagory.setAdapter(adepter);
				
				gridviewForLoadCatagory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				
						Intent i=new Intent(getActivity(),ActivityForBOSTItem.class);
						
						TextView txtTitle = (TextView) view.findViewById(R.id.CatagoryTitle);
					    TextView txtID = (TextView) view.findViewById(R.id.ID);
					    TextView txtPath = (TextView) view.findViewById(R.id.CatagoryPath);
						ImageView isDownloaded = (ImageView)view.findViewById(R.id.DownloadedOrNot);
						
						
						
						
						
						// These values are read from the cell's views before those views are
						// overwritten from mDataList, so the extras hold what the adapter
						// displayed.
						mID=txtID.getText().toString();
						mCatagoryname=txtTitle.getText().toString();
						mCatagoryThumb=txtPath.getText().toString();
						

						txtTitle.setText(mDataList.get(position).getCatagoryName());
						txtID.setText(mDataList.get(position).getCatagoryID());
						mCatagoryType=mDataList.get(position).getCatagoryType();

						

						// When the DownloadedOrNot icon is visible, only a toast is shown and no
						// screen is opened.
						if(isDownloaded.getVisibility()==View.VISIBLE){
								Toast.makeText(getActivity(), "You Already Downloaded It..", Toast.LENGTH_SHORT).show();
						}
						
						
						
						else{
						
					
						i.putExtra("ID",mID);
						i.putExtra("mCatagoryname",mCatagoryname);
						i.putExtra("mCatagoryThumb",mCatagoryThumb);
						i.putExtra("CatagoryType",mCatagoryType);
						
						
						startActivity(i);
					}
						
					
				}
				});

					
						
					
					
					
				}
				
				
			} catch (Exception e) {
				// Missing keys or a null reply object throw inside the try and are only printed.
				e.printStackTrace();
			}
			
			
			
			
			// These steps sit outside the try block, so the loading overlay always goes away after
			// the reply is handled.
			bigGear.clearAnimation();
			smallGear.clearAnimation();
			processLout.setVisibility(View.GONE);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The overlay is shown with two gears turning in opposite directions until
			// onPostExecute stops them.
			processLout.setVisibility(View.VISIBLE);
			Animation clockWise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
			Animation antiClockWise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anticlockwise);
			
			bigGear.startAnimation(clockWise);
			smallGear.startAnimation(antiClockWise);
		}
	}
}
