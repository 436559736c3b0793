/*
 * Loads the sticker category list from a server and shows it in a grid, opening an item screen
 * when a category not yet downloaded is tapped. onCreateView inflates the layout, finds the views
 * and starts GetData. Its onPreExecute shows a spinning-gear overlay, and doInBackground posts the
 * request off the main thread. onPostExecute then parses the numbered reply into mDataList, binds
 * a GridAdepterForS to it and hides the overlay. The click listener reads the same mDataList by
 * grid position, so the list and the adapter must stay in step.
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

public class ThreeFragSticker extends Fragment {
	public static final String IP_ADDRESS = AllStaticData.IP_Adderss;
	/**
	 * Built once from the shared server prefix; TwoFragOverlay posts to the same script, and the
	 * POST parameter tells the two requests apart.
	 */
	private static String URLFORPHP = IP_ADDRESS
			+ "photoshape/PHP/getJSONforBOST.php";
	DatabaseHelper myDB;
	GridView gridviewForLoadCatagory;
	ImageView bigGear, smallGear;
	RelativeLayout processLout;
	GridAdepterForS adepter;
	/**
	 * Filled only by GetData.onPostExecute and indexed by grid position in the click listener.
	 */
	ArrayList<Data> mDataList = new ArrayList<Data>();
	Data mData;
	String mID, mCatagoryname, mCatagoryThumb;
	Integer mCatagoryType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_three_sticker, container, false);
		myDB = new DatabaseHelper(getActivity());
		gridviewForLoadCatagory = (GridView) view
				.findViewById(R.id.gridviewForLoadCatagory);
		processLout = (RelativeLayout) view.findViewById(R.id.processLout);
		bigGear = (ImageView) view.findViewById(R.id.bigGear);
		smallGear = (ImageView) view.findViewById(R.id.smallGear);
		// Runs each time the view is created, so a recreated view fetches the list again.
		new GetData().execute();
		return view;
	}

	@Override
	public void onPause() {
		
		super.onPause();
		// The adapter exists only after a successful load; until then there is nothing to refresh.
		if (adepter != null) {
			adepter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// Redraws the cells from the current list when the fragment comes back to the foreground.
		if (adepter != null) {
			adepter.notifyDataSetChanged();
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread, before and after the network call in
	 * doInBackground.
	 */
	private class GetData extends AsyncTask<Void, Void, Void> {
		JSONParser jsnp = new JSONParser();
		JSONObject jsn;

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// This flag asks the server for the sticker category list.
			params.add(new BasicNameValuePair("ViewStickerCatagory", "true"));
			jsn = jsnp.makeHttpRequest(URLFORPHP, "POST", params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// "success" holds the entry count, and entries sit under the keys "1" up to that
				// count. For example, success 3 means objects "1", "2" and "3" are read. A value
				// below 1 leaves both the list and the grid as they were.
				int Success = jsn.getInt("success");

				if (Success >= 1) {
					mDataList.clear();
					for (int i = 1; i <= Success; i++) {

						JSONObject entry = jsn.getJSONObject(String.valueOf(i));
						String mCatagoryID = entry.getString("StickerCatagoryID");
						String mCatagoryThumbPath = entry
								.getString("StickerCatagoryThumbPath");
						String mCatagoryName = entry.getString("StickerCatagoryName");
						Integer mDownloadCount = entry.getInt("DownloadCount");
						mData = new Data();
						mData.setCatagoryID(mCatagoryID);
						mData.setImageThumb(mCatagoryThumbPath);
						mData.setCatagoryName(mCatagoryName);
						// Every sticker entry gets type 2, which is later sent to the item screen
						// as the CatagoryType extra.
						mData.setCatagoryType(2);
						mData.setDownloadCount(mDownloadCount);
						mDataList.add(mData);
					}

					adepter = new GridAdepterForS(getActivity(), mDataList);
					gridviewForLoadCatagory.setAdapter(adepter);

					gridviewForLoadCatagory
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									Intent i = new Intent(getActivity(),
											ActivityForBOSTItem.class);

									TextView txtTitle = (TextView) view.findViewById(R.id.CatagoryTitle);
								    TextView txtID = (TextView) view.findViewById(R.id.ID);
								    TextView txtPath = (TextView) view.findViewById(R.id.CatagoryPath);
									ImageView isDownloaded = (ImageView)view.findViewById(R.id.DownloadedOrNot);
									
									// ID, name and thumb path come from the tapped cell's text
									// views before those views are reset from mDataList below, so
									// the extras carry what the adapter put in the cell.
									mID = txtID.getText().toString();
									mCatagoryname=txtTitle.getText().toString();
									mCatagoryThumb=txtPath.getText().toString();
									

									txtTitle.setText(mDataList.get(position).getCatagoryName());
									txtID.setText(mDataList.get(position).getCatagoryID());
									mCatagoryType=mDataList.get(position).getCatagoryType();

									

									// A visible DownloadedOrNot icon stops the item screen from
									// opening and only shows a toast.
									if(isDownloaded.getVisibility()==View.VISIBLE){
													Toast.makeText(getActivity(), "You Already Downloaded It..", Toast.LENGTH_SHORT).show();
											}
											
											
											
											else{
										
									i.putExtra("ID", mID);
									i.putExtra("mCatagoryname", mCatagoryname);
									i.putExtra("mCatagoryThumb", mCatagoryThumb);
									i.putExtra("CatagoryType",mCatagoryType);
									
									

									startActivity(i);
										
										
										
									
								}

							}
							});
				}

			} catch (Exception e) {
				// Any failure while reading the reply, such as a missing key or a null reply
				// object, ends up here and is only printed.
				e.printStackTrace();
			}

			// These steps follow the try block, so the overlay is hidden whether parsing worked or
			// failed.
			bigGear.clearAnimation();
			smallGear.clearAnimation();
			processLout.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The overlay stays up, with the gears turning in opposite directions, until
			// onPostExecute clears the animations.
			processLout.setVisibility(View.VISIBLE);
			Animation clockWise = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotate_clockwise);
			Animation antiClockWise = AnimationUtils.loadAnimation(
					getActivity(), R.anim.rotate_anticlockwise);

			bigGear.startAnimation(clockWise);
			smallGear.startAnimation(antiClockWise);
		}
	}
}
