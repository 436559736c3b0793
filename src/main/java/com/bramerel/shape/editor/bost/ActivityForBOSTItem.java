/*
 * Shows the items of one background, overlay or sticker category in a grid and, on request, saves
 * the category thumbnail and every item's thumbnail and original image to external storage,
 * recording the local paths in the database. onCreate reads the category ID, name, thumbnail name
 * and type (0 background, 1 overlay, 2 sticker) from the launching intent and starts two
 * AsyncTasks for that type. One posts the category ID to a shared JSON endpoint and fills
 * mDatalist and the grid; the other loads the category thumbnail with Picasso. A tap on the
 * floating button starts a category download task and then an item download task, and the item
 * task walks mDatalist, so it saves only what the list task has already loaded. Both download
 * tasks can set the shared downloadFailed flag, and the item task's onPostExecute reports it,
 * stops the progress helper and closes the activity a second later.
 */
package com.bramerel.shape.editor.bost;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.bramerel.shape.editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mbanje.kurt.fabbutton.FabButton;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Its fields are shared by all the inner tasks. The intent extras mID, CatagoryName,
 * mCatagoryThumb and CatagoryType decide what is fetched, and mDatalist holds the parsed grid
 * entries. processLout and the two gear images form the busy overlay that each loading task shows
 * and hides.
 */
public class ActivityForBOSTItem extends AppCompatActivity {
    /**
     * Base address prefixed to every request URL and image URL, copied from AllStaticData when the
     * class is initialised.
     */
    public static final String IP_ADDRESS = AllStaticData.IP_Adderss;
    GridView gridView;
    /**
     * One endpoint serves both list and download requests, and the POST parameter name is the only
     * difference between them. For a background category, the list task sends BackgroundCatagoryID
     * and the download task sends DownloadBackgroundCatagoryID.
     */
    private static String Url = IP_ADDRESS + "photoshape/PHP/getJSONforBOST.php";
    /**
     * Scratch entry reused by the list parsers and the download loops. Each task overwrites it
     * once per item, so its value means nothing between tasks.
     */
    DataForGrid mData;
    /**
     * Rebuilt over the whole list each time a list task parses a reply.
     */
    GridAdepterForBOST adepter;
    /**
     * Appended to by the list task of the chosen type and read, in the same order, by the matching
     * item download task. Entries keep the server's key order 1..n.
     */
    ArrayList<DataForGrid> mDatalist = new ArrayList<>();
    /**
     * CatagoryName is used only as the collapsing toolbar title. mID is the category ID sent to
     * the server and stored with the category row. mCatagoryThumb is the category thumbnail's file
     * name, used both in its server URL and as its local file name.
     */
    String CatagoryName, mID, mCatagoryThumb;
    /**
     * Always shows the same bundled drawable, set in onCreate.
     */
    ImageView BackgroundBlurLayer;
    /**
     * CatagoryLoad receives the category thumbnail from Picasso. The two gears spin in opposite
     * directions while a loading task runs.
     */
    ImageView CatagoryLoad, smallGear, bigGear;
    /**
     * 0 means background, 1 overlay and 2 sticker. Any other value starts no task, so the grid
     * stays empty and a button tap only starts the indeterminate progress.
     */
    Integer CatagoryType;
    /**
     * Receives one row for each downloaded item and one row for the category thumbnail.
     */
    DatabaseHelper myDB;
    /**
     * Busy overlay made visible in each loading task's onPreExecute and set to GONE when that task
     * finishes.
     */
    RelativeLayout processLout;
    /**
     * Wraps the floating button. It is started in indeterminate mode on a tap and stopped only by
     * an item download task.
     */
    ProgressHelper helper;
    /** Set by a download task whose file could not be fetched or stored. */
    boolean downloadFailed;

    /**
     * An exception thrown while dispatching a touch is swallowed, and the event is reported as not
     * consumed. A failing view handler therefore drops that touch instead of letting the exception
     * propagate out of the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because Android requires window features to be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_bost_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        FabButton mFabButton = (FabButton) findViewById(R.id.determinate);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        CatagoryLoad = (ImageView) findViewById(R.id.ImageCatagoryLoad);
        // A string extra missing from the intent reads as null, and that null then flows into the
        // POST parameter and the thumbnail URLs.
        mID = getIntent().getStringExtra("ID");
        CatagoryName = getIntent().getStringExtra("mCatagoryname");
        mCatagoryThumb = getIntent().getStringExtra("mCatagoryThumb");
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(CatagoryName);
        myDB = new DatabaseHelper(ActivityForBOSTItem.this);
        helper = new ProgressHelper(mFabButton);

        // With the default of 0, an intent without this extra is treated as a background category.
        CatagoryType = getIntent().getIntExtra("CatagoryType", 0);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        gridView = (GridView) findViewById(R.id.gridviewForItem);
        // Lets the grid dispatch nested scroll events to its parent layout.
        ViewCompat.setNestedScrollingEnabled(gridView, true);
        // For each type, the list task is executed first and the thumbnail task second. Both tasks
        // change the same overlay views, but only from their main-thread callbacks.
        switch (CatagoryType) {
            case 0:
                new GetAllItemOfBackground().execute();
                new GetCatagoryThumbOfBackground().execute();
                break;
            case 1:
                new GetAllItemOfOverlay().execute();
                new GetCatagoryThumbOfOverlay().execute();
                break;
            case 2:
                new GetAllItemOfSticker().execute();
                new GetCatagoryThumbOfSticker().execute();
                break;
            default:
                break;
        }
        // Each tap starts a new pair of download tasks. The category task is executed before the
        // item task, so under AsyncTask's default serial execution its background work finishes
        // first. Any failure it flags is therefore already set when the item task reports and
        // closes the activity.
        mFabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indeterminate mode stays on until an item task's onPostExecute calls
                // stopDeterminate. The category tasks never touch the helper.
                helper.startIndeterminate();
                switch (CatagoryType) {
                    case 0:
                        new DownloadCatagoryOfBackground().execute();
                        new DownloadItemOfBackground().execute();
                        break;
                    case 1:
                        new DownloadCatagoryOfOverlay().execute();
                        new DownloadItemOfOverlay().execute();
                        break;
                    case 2:
                        new DownloadCatagoryOfSticker().execute();
                        new DownloadItemOfSticker().execute();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Returns true without adding any items, so the options menu has nothing in it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this activity directly rather than navigating to
        // a declared parent. The call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both paths are made canonical before the prefix test, which resolves '..' segments and
     * symbolic links. Appending the separator stops a sibling folder from matching: for folder
     * /x/Thumb and target /x/ThumbOld/a.png, '/x/ThumbOld/a.png'.startsWith('/x/Thumb/') is false.
     * A file name of '../a.png' resolves to /x/a.png, which also gives false. The folder itself
     * counts as outside, and so does any path whose canonical form throws an IOException.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String folderPath = folder.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists the items of a background category. It posts the category ID on a worker thread, then
     * turns the JSON reply into grid entries of type 0 on the main thread.
     */
    private class GetAllItemOfBackground extends AsyncTask<Void, Void, Void> {
        JSONParser jsnp = new JSONParser();
        JSONObject jsn;

        /**
         * Shows the busy overlay and starts both gear animations. onPostExecute undoes all three
         * steps whether or not parsing succeeds.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockWise);
            smallGear.startAnimation(antiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The HTTP request runs here, off the main thread. Because doInBackground returns
            // nothing, the reply is kept in jsn for onPostExecute to read.
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("BackgroundCatagoryID", mID));
            jsn = jsnp.makeHttpRequest(Url, "POST", param);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // "success" holds the entry count; entries are keyed "1".."success"
                int success = jsn.getInt("success");
                // A count of zero or below adds nothing, and no adapter is set. A null reply, a
                // missing key or a missing field throws into the catch below. Any entries appended
                // before the throw stay in mDatalist, but the grid gets no adapter.
                if (success >= 1) {
                    int id;
                    // For example, success = 2 reads objects "1" and "2" and appends two entries
                    // in that order.
                    for (id = 1; id <= success; id++) {
                        // Each entry carries its item ID, its owning category ID and two file
                        // names. The download task later appends these names to the Background
                        // thumb and original folders on the server.
                        JSONObject entry = jsn.getJSONObject(String.valueOf(id));
                        String ID = entry.getString("BackgroundID");
                        String BackgroundCatagoryID = entry.getString("BackgroundCatagoryID");
                        String BackgroundThumbPath = entry.getString("BackgroundThumbPath");
                        String BackgroundOrignalPath = entry.getString("BackgroundOrignalPath");
                        mData = new DataForGrid();
                        mData.setID(ID);
                        mData.setCatagoryID(BackgroundCatagoryID);
                        mData.setImageThumb(BackgroundThumbPath);
                        mData.setImageOrignal(BackgroundOrignalPath);
                        // 0 is the same value CatagoryType uses for a background category.
                        mData.setCatagoryType(0);
                        mDatalist.add(mData);
                    }
                    // Built over every entry in mDatalist. The adapter receives the application
                    // context rather than the activity.
                    adepter = new GridAdepterForBOST(ActivityForBOSTItem.this.getApplicationContext(), mDatalist);
                    gridView.setAdapter(adepter);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This cleanup sits after the try block, so a failed request or a bad reply still
            // stops the gears and hides the overlay.
            bigGear.clearAnimation();
            smallGear.clearAnimation();
            processLout.setVisibility(View.GONE);
        }

    }

    /**
     * Follows the same flow as the background list task, but posts StickerCatagoryID, reads the
     * Sticker-prefixed fields and tags each entry with type 2.
     */
    private class GetAllItemOfSticker extends AsyncTask<Void, Void, Void> {
        JSONParser jsnp = new JSONParser();
        JSONObject jsn;

        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockWise);
            smallGear.startAnimation(antiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("StickerCatagoryID", mID));
            // Uses the same endpoint as the other list tasks; only the parameter name differs.
            jsn = jsnp.makeHttpRequest(Url, "POST", param);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // If the reply is null or has no "success" key, execution lands in the catch, and
                // the overlay is still hidden afterwards.
                int success = jsn.getInt("success");
                if (success >= 1) {
                    int id;
                    for (id = 1; id <= success; id++) {
                        JSONObject entry = jsn.getJSONObject(String.valueOf(id));
                        String ID = entry.getString("StickerID");
                        String StickerCatagoryID = entry.getString("StickerCatagoryID");
                        String StickerThumbPath = entry.getString("StickerThumbPath");
                        String StickerOrignalPath = entry.getString("StickerOrignalPath");
                        mData = new DataForGrid();
                        mData.setID(ID);
                        mData.setCatagoryID(StickerCatagoryID);
                        mData.setImageThumb(StickerThumbPath);
                        mData.setImageOrignal(StickerOrignalPath);
                        // 2 is the same value CatagoryType uses for a sticker category.
                        mData.setCatagoryType(2);
                        mDatalist.add(mData);
                    }
                    adepter = new GridAdepterForBOST(getApplicationContext(), mDatalist);
                    gridView.setAdapter(adepter);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            bigGear.clearAnimation();
            smallGear.clearAnimation();
            processLout.setVisibility(View.GONE);
        }

    }

    /**
     * Overlay version of the list task: it posts OverlayCatagoryID, reads the Overlay-prefixed
     * fields and tags each entry with type 1.
     */
    private class GetAllItemOfOverlay extends AsyncTask<Void, Void, Void> {
        JSONParser jsnp = new JSONParser();
        JSONObject jsn;

        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockWise);
            smallGear.startAnimation(antiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("OverlayCatagoryID", mID));
            jsn = jsnp.makeHttpRequest(Url, "POST", param);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Entries are read from keys "1" up to the count, as in the other list tasks. A
                // count of 0 adds nothing and sets no adapter.
                int success = jsn.getInt("success");
                if (success >= 1) {
                    int id;
                    for (id = 1; id <= success; id++) {
                        JSONObject entry = jsn.getJSONObject(String.valueOf(id));
                        String ID = entry.getString("OverlayID");
                        String OverlayCatagoryID = entry.getString("OverlayCatagoryID");
                        String OverlayThumbPath = entry.getString("OverlayThumbPath");
                        String OverlayOrignalPath = entry.getString("OverlayOrignalPath");
                        mData = new DataForGrid();
                        mData.setID(ID);
                        mData.setCatagoryID(OverlayCatagoryID);
                        mData.setImageThumb(OverlayThumbPath);
                        mData.setImageOrignal(OverlayOrignalPath);
                        // 1 is the same value CatagoryType uses for an overlay category.
                        mData.setCatagoryType(1);
                        mDatalist.add(mData);
                    }
                    adepter = new GridAdepterForBOST(getApplicationContext(), mDatalist);
                    gridView.setAdapter(adepter);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            bigGear.clearAnimation();
            smallGear.clearAnimation();
            processLout.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the sticker category thumbnail. doInBackground only concatenates the URL string, and
     * the actual fetch is left to Picasso.
     */
    private class GetCatagoryThumbOfSticker extends AsyncTask<Void, Void, Void> {
        String UrlForThumb;

        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockWise);
            smallGear.startAnimation(antiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // mCatagoryThumb is appended to the StickerCatagory folder as given. The same name
            // becomes the local file name when the category is downloaded.
            UrlForThumb = AllStaticData.IP_Adderss + "photoshape/Images/Sticker/StickerCatagory/" + mCatagoryThumb;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Picasso fetches and sets the image asynchronously, so the overlay below may be
            // hidden before the picture arrives.
            Picasso.with(getApplicationContext()).load(UrlForThumb).into(CatagoryLoad);
            bigGear.clearAnimation();
            smallGear.clearAnimation();
            processLout.setVisibility(View.GONE);
        }

    }

    /**
     * Overlay version of the thumbnail task. Its onPostExecute loads the image but does not clear
     * the gears or hide the overlay; the overlay list task started alongside it does that.
     */
    private class GetCatagoryThumbOfOverlay extends AsyncTask<Void, Void, Void> {
        String UrlForThumb;

        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockWise);
            smallGear.startAnimation(antiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Points at the OverlayCatagory folder on the server. The download task fetches the
            // same name from the same folder.
            UrlForThumb = AllStaticData.IP_Adderss + "photoshape/Images/Overlay/OverlayCatagory/" + mCatagoryThumb;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Picasso.with(getApplicationContext()).load(UrlForThumb).into(CatagoryLoad);
        }

    }

    /**
     * Background version of the thumbnail task. It is started right after GetAllItemOfBackground,
     * and both share the overlay views.
     */
    private class GetCatagoryThumbOfBackground extends AsyncTask<Void, Void, Void> {
        String UrlForThumb;

        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation antiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockWise);
            smallGear.startAnimation(antiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Points at the BackgroundCatagory folder on the server. DownloadCatagoryOfBackground
            // requests the same URL when the button is tapped.
            UrlForThumb = AllStaticData.IP_Adderss + "photoshape/Images/Background/BackgroundCatagory/" + mCatagoryThumb;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Whichever of this task and the list task finishes first hides the overlay, even if
            // the other is still working.
            Picasso.with(getApplicationContext()).load(UrlForThumb).into(CatagoryLoad);
            bigGear.clearAnimation();
            smallGear.clearAnimation();
            processLout.setVisibility(View.GONE);
        }

    }

    /**
     * Downloads the original and the thumbnail of every listed background item to external
     * storage, then records both local paths in the database. Stream errors are printed and the
     * loop moves on; a stream or file that does not open stops the loop.
     */
    private class DownloadItemOfBackground extends AsyncTask<Void, Void, Void> {
        JSONObject jsn;
        String BackgroundThumb, BackgroundOrignal, BackgroundCatagoryID, ID;
        /**
         * Local paths for the current item. They are set while its files are written and read by
         * the database insert at the end of the same iteration.
         */
        String PathForOrignal, PathForThumb;
        JSONParser jsnp = new JSONParser();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            URL urlOrignal = null, urlThumb = null;
            List<NameValuePair> param = new ArrayList<>();
            // The category ID is sent under its Download-prefixed name before any file is fetched.
            param.add(new BasicNameValuePair("DownloadBackgroundCatagoryID", mID));
            jsn = jsnp.makeHttpRequest(Url, "POST", param);
            // Walks every entry the list task loaded. If the button is tapped before that task has
            // filled the list, the loop runs zero times, no row is written, and onPostExecute
            // still closes the activity.
            for (int i = 0; i < mDatalist.size(); i++) {
                mData = mDatalist.get(i);
                BackgroundThumb = mData.getImageThumb();
                BackgroundOrignal = mData.getImageOrignal();
                ID = mData.getID();
                BackgroundCatagoryID = mData.getCatagoryID();
                // Thumbnails and originals come from sibling folders on the server, with the
                // stored file names appended as given.
                String strThumb = IP_ADDRESS + "photoshape/Images/Background/BackgroundThumb/" + BackgroundThumb;
                String strOrignal = IP_ADDRESS + "photoshape/Images/Background/BackgroundOrignal/" + BackgroundOrignal;
                try {
                    urlOrignal = new URL(strOrignal);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    urlOrignal = null;
                }
                try {
                    urlThumb = new URL(strThumb);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    urlThumb = null;
                }
                HttpURLConnection urlConnectionThumb = null, urlConnectionOrignal = null;
                try {
                    // Both connections are opened and connected before either body is read, so
                    // each item makes two requests to the server.
                    urlConnectionOrignal = (HttpURLConnection) urlOrignal
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionThumb = (HttpURLConnection) urlThumb
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionOrignal.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionOrignal.setDoOutput(true);
                try {
                    urlConnectionOrignal.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionThumb.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionThumb.setDoOutput(true);
                try {
                    urlConnectionThumb.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream inputStreamOrignal = null,inputStreamThumb=null;
                try {
                    // HttpURLConnection.getInputStream throws for error statuses of 400 and above,
                    // which leaves the stream null for the combined check further down.
                    inputStreamOrignal = urlConnectionOrignal.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStreamThumb = urlConnectionThumb.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Storage state is read once for the original. When storage is not mounted,
                // FileOrignal stays null and the check below stops the loop.
                String state = Environment.getExternalStorageState();
                FileOutputStream fileOutputStreamOrignal = null;
                FileOutputStream fileOutputStreamThumb = null;
                File FileOrignal = null;
                if (state.equals(Environment.MEDIA_MOUNTED)) {

                        // Originals are stored under a dot-named folder at the root of external
                        // storage, with one subfolder per kind. mkdirs creates the whole chain the
                        // first time.
                        File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Background"+ File.separator + "BackgroundOrignal");
                        // The server's file name is joined to that folder. A name containing '..'
                        // could resolve somewhere else, which the containment check below detects.
                        PathForOrignal = externalPath.getAbsolutePath() + File.separator + BackgroundOrignal;

                    if (!externalPath.exists()) {
                        externalPath.mkdirs();
                    }
                    FileOrignal = new File(PathForOrignal);
                    // An original that resolves outside its folder skips this item: no file is
                    // written, no row is inserted and downloadFailed is left unchanged.
                    if (!isInsideFolder(externalPath, FileOrignal)) {
                        continue;
                    }
                }
                // An error status, a dropped network or unmounted storage leaves a stream
                // unopened: the download stops here, and the user is told when it ends.
                if (inputStreamOrignal == null || inputStreamThumb == null || FileOrignal == null) {
                    downloadFailed = true;
                    urlConnectionOrignal.disconnect();
                    urlConnectionThumb.disconnect();
                    break;
                }
                try {
                    // Opening the stream creates the file or truncates an existing one, so
                    // downloading the same name again overwrites it.
                    fileOutputStreamOrignal = new FileOutputStream(FileOrignal);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    downloadFailed = true;
                    urlConnectionOrignal.disconnect();
                    urlConnectionThumb.disconnect();
                    break;
                }
                int totalSize = urlConnectionOrignal.getContentLength();
                // Copies in 1 KB chunks until read returns -1 at end of stream. A write error is
                // printed, and reading continues with the next chunk.
                byte[] buffer = new byte[1024];
                int bufferLength;
                try {
                    while ((bufferLength = inputStreamOrignal.read(buffer)) > 0) {
                        try {
                            fileOutputStreamOrignal.write(buffer, 0, bufferLength);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Storage is checked again for the thumbnail. The thumb folder sits beside the
                // original folder under the same dot-named root.
                Boolean isSDPresentForThumb = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                File FileThumbPath = null;
                if (isSDPresentForThumb) {

                        File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Background"+ File.separator + "BackgroundThumb");
                        PathForThumb = externalPath.getAbsolutePath() + File.separator + BackgroundThumb;

                    if (!externalPath.exists()) {

                        externalPath.mkdirs();
                    }
                    FileThumbPath = new File(PathForThumb);
                    // A thumbnail that resolves outside its folder skips this item's database row.
                    if (!isInsideFolder(externalPath, FileThumbPath)) {
                        continue;
                    }
                }
                try {
                    fileOutputStreamThumb = new FileOutputStream(FileThumbPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                int totalSizeThumb = urlConnectionThumb.getContentLength();
                byte[] bufferThumb = new byte[1024];
                int bufferLengthThumb;
                try {
                    // Same chunked copy as for the original. Here the write sits inside the outer
                    // try, so a write error ends the thumbnail copy.
                    while ((bufferLengthThumb = inputStreamThumb.read(bufferThumb)) > 0) {
                        fileOutputStreamThumb.write(bufferThumb, 0, bufferLengthThumb);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // Both output files are closed before the input streams, and the two
                    // connections are released after that.
                    fileOutputStreamOrignal.close();
                    fileOutputStreamThumb.close();
                    inputStreamOrignal.close();
                    inputStreamThumb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnectionOrignal.disconnect();
                urlConnectionThumb.disconnect();
                // Writes one row per item: its category ID followed by the thumbnail path and
                // original path produced in this iteration.
                myDB.insertDataInBackground(BackgroundCatagoryID, PathForThumb, PathForOrignal);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            helper.stopDeterminate();
            if (downloadFailed) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
            }
            // This Handler is bound to the main thread's looper, so finish runs there after 1000
            // ms. The toast is made with the application context and stays visible after the
            // activity closes.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityForBOSTItem.this.finish();
                }
            },1000);
        }

    }

    /**
     * Saves the background category thumbnail to external storage and records it in the category
     * table. It writes at most one file and one row.
     */
    private class DownloadCatagoryOfBackground extends AsyncTask<Void, Void, Void> {
        String PathForThumb;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL urlThumb = null;
            // The same file name shown at the top of the screen, fetched again from the
            // BackgroundCatagory folder.
            String strThumb = IP_ADDRESS + "photoshape/Images/Background/BackgroundCatagory/" + mCatagoryThumb;
            try {
                urlThumb = new URL(strThumb);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection urlConnectionThumb = null;
            // The connection is opened only if the URL parsed, and it is configured only if it
            // opened.
            if (urlThumb != null) {
                try {
                    urlConnectionThumb = (HttpURLConnection) urlThumb
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnectionThumb != null) {
                try {
                    urlConnectionThumb.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionThumb.setDoOutput(true);
                try {
                    urlConnectionThumb.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            InputStream inputStreamThumb = null;
            try {
                // An HTTP error status throws here and leaves the stream null, so no output file
                // is created below and the failure branch runs.
                inputStreamThumb = urlConnectionThumb.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String state = Environment.getExternalStorageState();
            FileOutputStream fileOutputStreamThumb = null;
            File FileThumb = null;
            // When storage is not mounted, FileThumb stays null and no output stream is opened,
            // and the check below treats that as a failure.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Background"+ File.separator + "BackgroundCatagory");
                PathForThumb = externalPath.getAbsolutePath() + File.separator + mCatagoryThumb;

                if (!externalPath.exists()) {
                    externalPath.mkdirs();
                }
                FileThumb = new File(PathForThumb);
                // A name that resolves outside the category folder returns without writing a file,
                // setting the flag or inserting a row.
                if (!isInsideFolder(externalPath, FileThumb)) {
                    return null;
                }
            }
            // The local file is created only when there is a stream to copy from, so a failed
            // fetch leaves no empty file behind.
            if (FileThumb != null && inputStreamThumb != null) {
                try {
                    fileOutputStreamThumb = new FileOutputStream(FileThumb);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // An error status, a dropped network or unmounted storage leaves a stream unopened:
            // the download stops before the row is inserted, and the item task tells the user.
            if (fileOutputStreamThumb == null) {
                downloadFailed = true;
                urlConnectionThumb.disconnect();
                return null;
            }
            int totalSizeThumb = urlConnectionThumb.getContentLength();
            byte[] bufferThumb = new byte[1024];
            int bufferLengthThumb;
            try {
                // Copies in 1 KB chunks until read returns -1. A read or write error ends the
                // copy, and the close and insert still follow.
                while ((bufferLengthThumb = inputStreamThumb.read(bufferThumb)) > 0) {
                    if (fileOutputStreamThumb != null) {
                        fileOutputStreamThumb.write(bufferThumb, 0, bufferLengthThumb);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fileOutputStreamThumb.close();
                inputStreamThumb.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnectionThumb.disconnect();
            // Links the category ID to the thumbnail's file name and its local path. The
            // connection is released before this insert.
            myDB.insertDataInBackgroundCatagory(mID, mCatagoryThumb, PathForThumb);
            return null;
        }

        /**
         * Has no effect of its own. Failure reporting and closing the activity are left to the
         * item task, which shares downloadFailed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Sticker version of the background item download. It follows the same request order, checks
     * and per-item copy, but uses Sticker folders on both the server and the device, and writes
     * rows through insertDataInSticker.
     */
    private class DownloadItemOfSticker extends AsyncTask<Void, Void, Void> {
        JSONObject jsn;
        String StickerThumb, StickerOrignal, StickerCatagoryID, ID;
        String PathForOrignal, PathForThumb;
        JSONParser jsnp = new JSONParser();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            URL urlOrignal = null, urlThumb = null;
            List<NameValuePair> param = new ArrayList<>();
            // Sent under the Download-prefixed parameter name before any sticker file is fetched.
            param.add(new BasicNameValuePair("DownloadStickerCatagoryID", mID));
            jsn = jsnp.makeHttpRequest(Url, "POST", param);
            // Iterates the entries loaded by GetAllItemOfSticker. An empty list writes nothing,
            // and the activity still closes a second later.
            for (int i = 0; i < mDatalist.size(); i++) {
                mData = mDatalist.get(i);
                StickerThumb = mData.getImageThumb();
                StickerOrignal = mData.getImageOrignal();
                ID = mData.getID();
                StickerCatagoryID = mData.getCatagoryID();
                // Sticker thumbnails and originals are fetched from the StickerThumb and
                // StickerOrignal folders on the server.
                String strThumb = IP_ADDRESS + "photoshape/Images/Sticker/StickerThumb/" + StickerThumb;
                String strOrignal = IP_ADDRESS + "photoshape/Images/Sticker/StickerOrignal/" + StickerOrignal;
                try {
                    urlOrignal = new URL(strOrignal);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    urlOrignal = null;
                }
                try {
                    urlThumb = new URL(strThumb);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    urlThumb = null;
                }
                HttpURLConnection urlConnectionThumb = null, urlConnectionOrignal = null;
                try {
                    urlConnectionOrignal = (HttpURLConnection) urlOrignal
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionThumb = (HttpURLConnection) urlThumb
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionOrignal.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionOrignal.setDoOutput(true);
                try {
                    urlConnectionOrignal.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionThumb.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionThumb.setDoOutput(true);
                try {
                    urlConnectionThumb.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream inputStreamOrignal = null;
                InputStream inputStreamThumb = null;
                try {
                    // Error statuses leave these streams null, and the combined check below then
                    // stops the whole loop at the first such item.
                    inputStreamOrignal = urlConnectionOrignal.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStreamThumb = urlConnectionThumb.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String state = Environment.getExternalStorageState();
                FileOutputStream fileOutputStreamOrignal = null;
                FileOutputStream fileOutputStreamThumb = null;
                File FileOrignal = null;
                if (state.equals(Environment.MEDIA_MOUNTED)) {

                        // Sticker originals go to the Sticker/StickerOrignal folder under the
                        // dot-named root on external storage.
                        File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Sticker"+ File.separator + "StickerOrignal");
                        PathForOrignal = externalPath.getAbsolutePath() + File.separator + StickerOrignal;
                    if (!externalPath.exists()) {

                        externalPath.mkdirs();
                    }
                    FileOrignal = new File(PathForOrignal);
                    // An out-of-folder name skips only this item; the loop continues with the next
                    // entry.
                    if (!isInsideFolder(externalPath, FileOrignal)) {
                        continue;
                    }
                }
                // An error status, a dropped network or unmounted storage leaves a stream
                // unopened: the download stops here, and the user is told when it ends.
                if (inputStreamOrignal == null || inputStreamThumb == null || FileOrignal == null) {
                    downloadFailed = true;
                    urlConnectionOrignal.disconnect();
                    urlConnectionThumb.disconnect();
                    break;
                }
                try {
                    // Opening truncates any earlier file with the same name.
                    fileOutputStreamOrignal = new FileOutputStream(FileOrignal);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    downloadFailed = true;
                    urlConnectionOrignal.disconnect();
                    urlConnectionThumb.disconnect();
                    break;
                }
                int totalSize = urlConnectionOrignal.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength;
                try {
                    // Copies in 1 KB chunks. A failed write is printed and reading continues; a
                    // failed read ends the copy.
                    while ((bufferLength = inputStreamOrignal.read(buffer)) > 0) {
                        try {
                            fileOutputStreamOrignal.write(buffer, 0, bufferLength);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Storage is checked a second time before the thumbnail's folder is built.
                Boolean isSDPresentForThumb = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                File FileThumbPath = null;
                if (isSDPresentForThumb) {
                        File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Sticker"+ File.separator + "StickerThumb");
                        PathForThumb = externalPath.getAbsolutePath() + File.separator + StickerThumb;
                    if (!externalPath.exists()) {
                        externalPath.mkdirs();
                    }
                    FileThumbPath = new File(PathForThumb);
                    // Rejecting the thumbnail path leaves this item without a database row.
                    if (!isInsideFolder(externalPath, FileThumbPath)) {
                        continue;
                    }
                }
                try {
                    fileOutputStreamThumb = new FileOutputStream(FileThumbPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                int totalSizeThumb = urlConnectionThumb.getContentLength();
                byte[] bufferThumb = new byte[1024];
                int bufferLengthThumb;
                try {
                    // A write error here ends the thumbnail copy through the outer catch.
                    while ((bufferLengthThumb = inputStreamThumb.read(bufferThumb)) > 0) {
                        fileOutputStreamThumb.write(bufferThumb, 0, bufferLengthThumb);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStreamOrignal.close();
                    fileOutputStreamThumb.close();
                    inputStreamOrignal.close();
                    inputStreamThumb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnectionOrignal.disconnect();
                urlConnectionThumb.disconnect();
                // Columns are in the same order as the background table: category ID, thumbnail
                // path, original path.
                myDB.insertDataInSticker(StickerCatagoryID, PathForThumb, PathForOrignal);
            }
            return null;
        }

        /**
         * Ends the same way as the background item task: progress stopped, the shared failure flag
         * reported, and the activity finished after one second.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            helper.stopDeterminate();
            if (downloadFailed) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
            }
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityForBOSTItem.this.finish();
                }
            },1000);
        }
    }

    /**
     * Saves the sticker category thumbnail under Sticker/StickerCatagory on external storage and
     * records it in the sticker category table.
     */
    private class DownloadCatagoryOfSticker extends AsyncTask<Void, Void, Void> {
        String PathForThumb;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL urlThumb = null;
            // Fetched from the same StickerCatagory URL that the thumbnail task showed.
            String strThumb = IP_ADDRESS + "photoshape/Images/Sticker/StickerCatagory/" + mCatagoryThumb;
            try {
                urlThumb = new URL(strThumb);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection urlConnectionThumb = null;
            if (urlThumb != null) {
                try {
                    urlConnectionThumb = (HttpURLConnection) urlThumb
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnectionThumb != null) {
                try {
                    urlConnectionThumb.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionThumb.setDoOutput(true);
                try {
                    urlConnectionThumb.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            InputStream inputStreamThumb = null;
            try {
                // An error status or a connection failure leaves the stream null, which leads to
                // the failure branch below.
                inputStreamThumb = urlConnectionThumb.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String state = Environment.getExternalStorageState();
            FileOutputStream fileOutputStreamThumb = null;
            File FileThumb = null;
            // When storage is not mounted, no path is set and no file is opened, so the failure
            // branch below runs.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Sticker"+ File.separator + "StickerCatagory");
                PathForThumb = externalPath.getAbsolutePath() + File.separator + mCatagoryThumb;
                if (!externalPath.exists()) {

                    externalPath.mkdirs();
                }
                FileThumb = new File(PathForThumb);
                // A name outside the folder returns quietly, with no file, no flag and no row.
                if (!isInsideFolder(externalPath, FileThumb)) {
                    return null;
                }
            }
            // The output file is opened only if both the target file and the input stream exist.
            if (FileThumb != null && inputStreamThumb != null) {
                try {
                    fileOutputStreamThumb = new FileOutputStream(FileThumb);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // An error status, a dropped network or unmounted storage leaves a stream unopened:
            // the download stops before the row is inserted, and the item task tells the user.
            if (fileOutputStreamThumb == null) {
                downloadFailed = true;
                urlConnectionThumb.disconnect();
                return null;
            }
            int totalSizeThumb = urlConnectionThumb.getContentLength();
            byte[] bufferThumb = new byte[1024];
            int bufferLengthThumb;
            if (inputStreamThumb != null) {
                try {
                    while ((bufferLengthThumb = inputStreamThumb.read(bufferThumb)) > 0) {
                        if (fileOutputStreamThumb != null) {
                            fileOutputStreamThumb.write(bufferThumb, 0, bufferLengthThumb);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                fileOutputStreamThumb.close();
                inputStreamThumb.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnectionThumb.disconnect();
            // Category row: category ID, thumbnail file name and local path.
            myDB.insertDataInStickerCatagory(mID, mCatagoryThumb, PathForThumb);
            return null;
        }

        /**
         * Has no effect of its own; the sticker item task reports any failure.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Overlay version of the item download. It fetches from the OverlayThumb and OverlayOrignal
     * folders on the server, stores under Overlay on the device, and writes rows through
     * insertDataInOverlay.
     */
    private class DownloadItemOfOverlay extends AsyncTask<Void, Void, Void> {
        JSONObject jsn;
        String OverlayThumb, OverlayOrignal, OverlayCatagoryID, ID;
        String PathForOrignal, PathForThumb;
        JSONParser jsnp = new JSONParser();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            URL urlOrignal = null, urlThumb = null;
            List<NameValuePair> param = new ArrayList<>();
            // Sent under the Download-prefixed overlay parameter before the loop starts.
            param.add(new BasicNameValuePair("DownloadOverlayCatagoryID", mID));
            jsn = jsnp.makeHttpRequest(Url, "POST", param);
            // Iterates the entries GetAllItemOfOverlay loaded, in server key order.
            for (int i = 0; i < mDatalist.size(); i++) {
                mData = mDatalist.get(i);
                OverlayThumb = mData.getImageThumb();
                OverlayOrignal = mData.getImageOrignal();
                ID = mData.getID();
                OverlayCatagoryID = mData.getCatagoryID();
                // The stored file names are appended unchanged to the overlay folders on the
                // server.
                String strThumb = IP_ADDRESS + "photoshape/Images/Overlay/OverlayThumb/" + OverlayThumb;
                String strOrignal = IP_ADDRESS + "photoshape/Images/Overlay/OverlayOrignal/" + OverlayOrignal;
                try {
                    urlOrignal = new URL(strOrignal);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    urlOrignal = null;
                }
                try {
                    urlThumb = new URL(strThumb);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    urlThumb = null;
                }
                HttpURLConnection urlConnectionThumb = null, urlConnectionOrignal = null;
                try {
                    urlConnectionOrignal = (HttpURLConnection) urlOrignal
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionThumb = (HttpURLConnection) urlThumb
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionOrignal.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionOrignal.setDoOutput(true);
                try {
                    urlConnectionOrignal.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    urlConnectionThumb.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionThumb.setDoOutput(true);
                try {
                    urlConnectionThumb.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream inputStreamOrignal = null;
                InputStream inputStreamThumb = null;
                try {
                    // HTTP error statuses throw here, leaving the stream null for the combined
                    // check.
                    inputStreamOrignal = urlConnectionOrignal.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStreamThumb = urlConnectionThumb.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String state = Environment.getExternalStorageState();
                FileOutputStream fileOutputStreamOrignal = null;
                FileOutputStream fileOutputStreamThumb = null;
                File FileOrignal = null;
                if (state.equals(Environment.MEDIA_MOUNTED)) {

                        // Overlay originals are stored under Overlay/OverlayOrignal in the
                        // dot-named root.
                        File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Overlay"+ File.separator + "OverlayOrignal");
                        PathForOrignal = externalPath.getAbsolutePath() + File.separator + OverlayOrignal;
                    if (!externalPath.exists()) {

                        externalPath.mkdirs();
                    }
                    FileOrignal = new File(PathForOrignal);
                    // An out-of-folder original skips this item without flagging a failure.
                    if (!isInsideFolder(externalPath, FileOrignal)) {
                        continue;
                    }
                }
                // An error status, a dropped network or unmounted storage leaves a stream
                // unopened: the download stops here, and the user is told when it ends.
                if (inputStreamOrignal == null || inputStreamThumb == null || FileOrignal == null) {
                    downloadFailed = true;
                    urlConnectionOrignal.disconnect();
                    urlConnectionThumb.disconnect();
                    break;
                }
                try {
                    // A failure to open the file sets the flag, releases both connections and ends
                    // the loop.
                    fileOutputStreamOrignal = new FileOutputStream(FileOrignal);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    downloadFailed = true;
                    urlConnectionOrignal.disconnect();
                    urlConnectionThumb.disconnect();
                    break;
                }
                int totalSize = urlConnectionOrignal.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength;
                try {
                    // Copies in 1 KB chunks until end of stream; a failed write is printed and
                    // reading goes on.
                    while ((bufferLength = inputStreamOrignal.read(buffer)) > 0) {
                        try {
                            fileOutputStreamOrignal.write(buffer, 0, bufferLength);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Storage state is read again for the thumbnail, and its folder is created on
                // first use.
                Boolean isSDPresentForThumb = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                File FileThumbPath = null;
                if (isSDPresentForThumb) {

                        File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Overlay"+ File.separator + "OverlayThumb");
                        PathForThumb = externalPath.getAbsolutePath() + File.separator + OverlayThumb;
                    if (!externalPath.exists()) {

                        externalPath.mkdirs();
                    }
                    FileThumbPath = new File(PathForThumb);
                    // An out-of-folder thumbnail skips this item's row.
                    if (!isInsideFolder(externalPath, FileThumbPath)) {
                        continue;
                    }
                }
                try {
                    fileOutputStreamThumb = new FileOutputStream(FileThumbPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                int totalSizeThumb = urlConnectionThumb.getContentLength();
                byte[] bufferThumb = new byte[1024];
                int bufferLengthThumb;
                try {
                    // A write error in this copy ends it through the outer catch.
                    while ((bufferLengthThumb = inputStreamThumb.read(bufferThumb)) > 0) {
                        fileOutputStreamThumb.write(bufferThumb, 0, bufferLengthThumb);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStreamOrignal.close();
                    fileOutputStreamThumb.close();
                    inputStreamOrignal.close();
                    inputStreamThumb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnectionOrignal.disconnect();
                urlConnectionThumb.disconnect();
                // One overlay row per item, holding its category ID, thumbnail path and original
                // path.
                myDB.insertDataInOverlay(OverlayCatagoryID, PathForThumb, PathForOrignal);
            }
            return null;
        }

        /**
         * Stops the progress, shows a toast if either overlay task flagged a failure, and finishes
         * the activity after 1000 ms.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            helper.stopDeterminate();
            if (downloadFailed) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
            }
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityForBOSTItem.this.finish();
                }
            },1000);
        }
    }

    /**
     * Saves the overlay category thumbnail under Overlay/OverlayCatagory on external storage and
     * records it in the overlay category table.
     */
    private class DownloadCatagoryOfOverlay extends AsyncTask<Void, Void, Void> {
        String PathForThumb;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL urlThumb = null;
            // The same OverlayCatagory URL that GetCatagoryThumbOfOverlay showed.
            String strThumb = IP_ADDRESS + "photoshape/Images/Overlay/OverlayCatagory/" + mCatagoryThumb;
            try {
                urlThumb = new URL(strThumb);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection urlConnectionThumb = null;
            if (urlThumb != null) {
                try {
                    urlConnectionThumb = (HttpURLConnection) urlThumb
                            .openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnectionThumb != null) {
                try {
                    urlConnectionThumb.setRequestMethod("GET");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                urlConnectionThumb.setDoOutput(true);
                try {
                    urlConnectionThumb.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            InputStream inputStreamThumb = null;
            try {
                // A failed request leaves the stream null, so no output file is opened below.
                inputStreamThumb = urlConnectionThumb.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String state = Environment.getExternalStorageState();
            FileOutputStream fileOutputStreamThumb = null;
            File FileThumb = null;
            // Storage that is not mounted leaves FileThumb null, which leads to the failure
            // branch.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File externalPath = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes"+File.separator+"Overlay"+ File.separator + "OverlayCatagory");
                PathForThumb = externalPath.getAbsolutePath() + File.separator + mCatagoryThumb;

                if (!externalPath.exists()) {
                    externalPath.mkdirs();
                }
                FileThumb = new File(PathForThumb);
                // A name outside the folder returns without writing, flagging or inserting.
                if (!isInsideFolder(externalPath, FileThumb)) {
                    return null;
                }
            }
            // The file is created only when there is a stream to copy from.
            if (FileThumb != null && inputStreamThumb != null) {
                try {
                    fileOutputStreamThumb = new FileOutputStream(FileThumb);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // An error status, a dropped network or unmounted storage leaves a stream unopened:
            // the download stops before the row is inserted, and the item task tells the user.
            if (fileOutputStreamThumb == null) {
                downloadFailed = true;
                urlConnectionThumb.disconnect();
                return null;
            }
            int totalSizeThumb = urlConnectionThumb.getContentLength();
            byte[] bufferThumb = new byte[1024];
            int bufferLengthThumb;
            if (inputStreamThumb != null) {
                try {
                    while ((bufferLengthThumb = inputStreamThumb.read(bufferThumb)) > 0) {
                        fileOutputStreamThumb.write(bufferThumb, 0, bufferLengthThumb);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                fileOutputStreamThumb.close();
                inputStreamThumb.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnectionThumb.disconnect();
            // Overlay category row: category ID, thumbnail file name and local path, written after
            // the connection is released.
            myDB.insertDataInOverlayCatagory(mID, mCatagoryThumb, PathForThumb);
            return null;
        }

        /**
         * Has no effect of its own; DownloadItemOfOverlay reports any failure and closes the
         * activity.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
