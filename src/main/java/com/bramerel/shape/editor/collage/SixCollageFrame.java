/*
 * Builds a six-photo collage screen. onCreate inflates one of forty layouts chosen by the Position
 * extra, compresses the incoming Path images into the fixed AllStaticData.StoredPath slot files on
 * a background task, and shows each file in its zoomable slot view. Slot taps and long presses
 * open the GalleryFinal picker, FilterActivity or a menu, and every new image is recompressed into
 * the same slot file. Four bottom tabs share one category grid and one item grid; whichever Load
 * method ran last decides what a click does, feeding img_blur, Overlay or StickerLayout. Saving
 * renders rlout_full_img into a JPEG file.
 */
package com.bramerel.shape.editor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jess.ui.TwoWayGridView;
import com.jess.ui.TwoWayAdapterView;
import com.bramerel.shape.editor.Preferences;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;
import com.bramerel.shape.editor.bost.ActivityForTabBOST;
import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.bost.ArrayListForCheckBOSTCatagory;
import com.bramerel.shape.editor.bost.ArrayListForCheckBOSTItem;
import com.bramerel.shape.editor.bost.DatabaseHelper;
import com.bramerel.shape.editor.bost.ImageAdepterForBOSTCatagory;
import com.bramerel.shape.editor.bost.ImageAdepterForBOSTItem;
import com.bramerel.shape.editor.compress.ImageUtil;
import com.bramerel.shape.editor.edit.FilterActivity;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;
import com.bramerel.shape.editor.new_sticker.StickerView;
import com.bramerel.shape.editor.text_formet.TextFormatActivity;
import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the color picker listener so onColorSelected can paint img_blur with a solid color.
 * Most state lives in fields shared by onCreate, the tab listeners and the activity-result
 * callbacks, so initilizeVariables must bind every view field before any listener or task can run.
 */
public class SixCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Cursor reused by every database query in this class. Each query reassigns it and closes it
     * before its method or handler returns, so it never stays open between user events.
     */
    Cursor cursor;
    /**
     * Dialog id handed to the color picker and passed back to onColorSelected and
     * onDialogDismissed, neither of which looks at it.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Zoomable views for the six photo slots. Slot k always shows the file at
     * AllStaticData.StoredPath[k], so index k means the same slot in the long-press menu,
     * rotatePhoto, the edit request codes and the start-up task.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4, img_main5, img_main6;
    /**
     * Placeholder views for empty slots; a tap opens the gallery for that slot, and each slot
     * swaps between its placeholder and its photo view.
     */
    ImageView img_select1, img_select2, img_select3, img_select4, img_select5, img_select6;
    /**
     * Slot request codes, set to 1000 through 6000 in onCreate. The gallery callback compares the
     * code it receives against them to pick the slot. They are boxed Integers and stay null until
     * onCreate assigns them, which happens before any picker can open.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree,
            RequestCodeForImageFour, RequestCodeForImageFive, RequestCodeForImageSix;
    /**
     * Source image paths from the launching intent. Entry i is compressed into StoredPath[i] at
     * start-up, so its length decides how many slots start filled.
     */
    String[] Path;
    Toolbar toolbar;
    /**
     * Forty layout resources, one per collage arrangement. onCreate indexes this with the Position
     * extra, so a value outside 0 to 39 throws before any view exists. Each layout needs every id
     * that initilizeVariables looks up, since the fields are used without null checks.
     */
    public Integer[] mLayoutFrame = new Integer[]{R.layout.six_collage_frame1, R.layout.six_collage_frame2
            , R.layout.six_collage_frame3, R.layout.six_collage_frame4, R.layout.six_collage_frame5,
            R.layout.six_collage_frame6, R.layout.six_collage_frame7, R.layout.six_collage_frame8,
            R.layout.six_collage_frame9, R.layout.six_collage_frame10, R.layout.six_collage_frame11,
            R.layout.six_collage_frame12, R.layout.six_collage_frame13, R.layout.six_collage_frame14,
            R.layout.six_collage_frame15, R.layout.six_collage_frame16, R.layout.six_collage_frame17
            , R.layout.six_collage_frame18, R.layout.six_collage_frame19, R.layout.six_collage_frame20,
            R.layout.six_collage_frame21, R.layout.six_collage_frame22, R.layout.six_collage_frame23,
            R.layout.six_collage_frame24, R.layout.six_collage_frame25, R.layout.six_collage_frame26,
            R.layout.six_collage_frame27, R.layout.six_collage_frame28, R.layout.six_collage_frame29,
            R.layout.six_collage_frame30, R.layout.six_collage_frame31, R.layout.six_collage_frame32,
            R.layout.six_collage_frame33, R.layout.six_collage_frame34, R.layout.six_collage_frame35,
            R.layout.six_collage_frame36, R.layout.six_collage_frame37, R.layout.six_collage_frame38,
            R.layout.six_collage_frame39, R.layout.six_collage_frame40};

    /**
     * Gear images spun inside processLout while the start-up images are compressed and loaded.
     */
    ImageView bigGear, smallGear;
    FrameLayout TextLayout, StickerLayout;
    /**
     * BackgroundBlurLayer holds a fixed drawable under the collage and clears sticker focus when
     * tapped. Overlay receives overlay items. img_blur receives background photos, background
     * items, solid colors and blurred copies of slot images.
     */
    ImageView BackgroundBlurLayer, Overlay, img_blur;
    /**
     * Tab icons that play the jump animations when a tab is opened or closed.
     */
    ImageView ImageWithoutTextBackground, ImageWithoutTextOverlay, ImageWithoutTextSticker;
    ImageView ImageWithTextBackground, ImageWithTextOverlay, ImageWithTextSticker;
    /**
     * Four animations loaded from the same resource, so different tab icons can jump at the same
     * time without sharing one animation's state. JumpForText also carries the listener that opens
     * the text editor when its jump ends.
     */
    Animation JumpForBackground, JumpForOverlay, JumpForSticker, JumpForText;
    /**
     * processLout is the progress layer shown during start-up. rlout_full_img is the only view
     * rendered when saving, so anything that should appear in the saved picture must be inside it.
     */
    RelativeLayout processLout, rlout_full_img;
    /**
     * Each tab has a Select card, visible while the tab is open, and an Unselect card, visible
     * while it is closed; the handlers keep each pair opposite. The back arrow checks which Select
     * card is visible to know which category list to rebuild.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4;
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    /**
     * Scratch entries used while building the lists. Each loop pass creates a new object, assigns
     * it here and appends it, so these fields only ever point at the last entry built.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    ImageView back;
    /**
     * Display height in pixels, captured once in onCreate; dispatchTouchEvent uses it to shift
     * touch coordinates into the sticker layer.
     */
    int Screenheight;

    /**
     * One category grid and one item grid shared by the background, overlay and sticker tabs. Each
     * Load method sets the category adapter and both click listeners, so a click is handled by
     * whichever tab loaded last.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    /**
     * ID label of the most recently clicked category cell. Its text is parsed as the database
     * category id when a downloaded category is opened.
     */
    TextView textViewID;
    /**
     * Last color chosen in the color dialog. ColorSelected becomes true in onColorSelected and
     * false when a gallery photo is chosen as the background.
     */
    int color = 0;
    /**
     * save turns true only when saveimage writes the file; onBackPressed shows its warning dialog
     * only while it is false.
     */
    Boolean ColorSelected = false, save = false;
    /**
     * Every sticker view placed in StickerLayout, whether from a sticker item or from the text
     * editor. Each sticker's delete listener removes it again, and dispatchTouchEvent and
     * resetStickersFocus walk this list.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * Lists behind the two grids, one category list and one item list per tab. A category list
     * holds built-in entries, then downloaded entries, then a download tile. onPause, onResume and
     * the text result clear all six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    /**
     * Column values read from the category and item queries. Rows are inserted at index j, so
     * values from earlier loads shift to the right and get(j) still returns the row just inserted.
     */
    private ArrayList<String> BackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundName = new ArrayList<>();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayName = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList<>();
    private ArrayList<String> StickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerName = new ArrayList<>();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList<>();
    private ArrayList<String> BackgroundThumb = new ArrayList<>();
    private ArrayList<String> BackgroundOrignal = new ArrayList<>();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundID = new ArrayList<>();
    private ArrayList<String> OverlayThumb = new ArrayList<>();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayOrignal = new ArrayList<>();
    private ArrayList<String> OverlayID = new ArrayList<>();
    private ArrayList<String> StickerThumb = new ArrayList<>();
    private ArrayList<String> StickerOrignal = new ArrayList<>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerID = new ArrayList<>();
    /**
     * Database helper created in onCreate; every category and item query in this class goes
     * through it.
     */
    DatabaseHelper myDB;

    /**
     * GalleryFinal settings built once in onCreate. Each picker launch wraps them in a new
     * CoreConfig and calls GalleryFinal.init before opening the gallery.
     */
    ThemeConfig theme;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    /**
     * Facebook interstitial, created only when isInterstitialIsAdmob is true; otherwise the AdMob
     * one below is created. showInterstitial null-checks both because only one of them exists.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the latest gallery result. Both callbacks clear it, refill it and read only the first
     * photo, so an empty result list would make get(0) throw.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Gallery callback for the six slots. The request code picks the slot. The chosen photo is
     * compressed by ImageUtil into that slot's stored path, and the slot swaps from its
     * placeholder to its photo view.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imgPath = mPhotoList.get(0).getPhotoPath();
            // Code 1000 maps to slot 0, 2000 to slot 1, and so on up to 6000 for slot 5; any other
            // code falls through every branch and changes nothing.
            if (reqeustCode == RequestCodeForImageOne) {
                try {
                    // The compressed copy overwrites the slot's stored file, so later Edit and
                    // blur actions read this copy and not the gallery original.
                    ImageUtil.compressImage(new File(imgPath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select1.setVisibility(View.GONE);
                img_main1.setVisibility(View.VISIBLE);
                // recycle releases the previously loaded image before setImage starts a fresh load
                // of the new file; the same three steps repeat for each slot below.
                img_main1.recycle();
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            } else if (reqeustCode == RequestCodeForImageTwo) {
                try {
                    ImageUtil.compressImage(new File(imgPath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select2.setVisibility(View.GONE);
                img_main2.setVisibility(View.VISIBLE);
                img_main2.recycle();
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));
            } else if (reqeustCode == RequestCodeForImageThree) {
                try {
                    ImageUtil.compressImage(new File(imgPath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select3.setVisibility(View.GONE);
                img_main3.setVisibility(View.VISIBLE);
                img_main3.recycle();
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));
            } else if (reqeustCode == RequestCodeForImageFour) {
                try {
                    ImageUtil.compressImage(new File(imgPath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[3]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select4.setVisibility(View.GONE);
                img_main4.setVisibility(View.VISIBLE);
                img_main4.recycle();
                img_main4.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[3]));
            } else if (reqeustCode == RequestCodeForImageFive) {
                try {
                    ImageUtil.compressImage(new File(imgPath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[4]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select5.setVisibility(View.GONE);
                img_main5.setVisibility(View.VISIBLE);
                img_main5.recycle();
                img_main5.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[4]));
            } else if (reqeustCode == RequestCodeForImageSix) {
                try {
                    ImageUtil.compressImage(new File(imgPath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[5]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select6.setVisibility(View.GONE);
                img_main6.setVisibility(View.VISIBLE);
                img_main6.recycle();
                img_main6.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[5]));
            }
        }

        // Picker failures only show the library's message as a toast; the slot stays as it was.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Request code for background photo picks; only mOnHanlderResultCallbackForBG checks it.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Background callback: the picked file is loaded into img_blur as is, without compression or
     * blur. Picasso's memory cache is skipped, so picking the same path again reads the file from
     * disk.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String imgPath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                Picasso.with(getApplicationContext()).load(new File(imgPath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                // Marks that img_blur now shows a picked photo rather than a solid color.
                ColorSelected = false;
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds any content, so the
        // no-title and fullscreen setup comes before super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Layout index sent by the launching screen; a missing extra selects the first layout.
        int position = getIntent().getIntExtra("Position", 0);
        setContentView(mLayoutFrame[position]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("Photo Collage");
        // Reads the display size; only the height is kept, for the touch offset in
        // dispatchTouchEvent.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Screenheight = metrics.heightPixels;
        // Views must be bound before ClickBost attaches listeners to them, and before the task
        // below is constructed, because that task copies the slot views into its own arrays when
        // it is created.
        initilizeVariables();
        ClickBost();

        // Path is read before the task starts because doInBackground and onPostExecute both
        // iterate it; a missing extra leaves it null.
        Path = getIntent().getStringArrayExtra("Path");
        // Tapping the bottom layer clears focus from every sticker.
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });

        // execute runs onPreExecute at once on this thread, so the progress layer appears now.
        // onPostExecute is posted to the same main thread, so it cannot run before onCreate
        // returns.
        new setImageOnImageView().execute();
        // The interstitial network comes from a stored flag: false creates and loads the AdMob
        // interstitial, true the Facebook one. showInterstitial flips this flag every time it
        // runs.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mInterstitialAd.loadAd(adRequest2);

        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();

        }
        // The banner follows its own flag and flips it on every onCreate: false stores true and
        // loads an AdMob banner, true stores false and adds a Facebook banner to adcontainer.
        // Starting from false, three openings in a row show AdMob, then Facebook, then AdMob.
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout adcontainer = (LinearLayout) findViewById(R.id.banner_container);
        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mAdView.loadAd(adRequest);
            // The AdMob banner view becomes visible only after an ad has loaded into it.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);
            com.facebook.ads.AdView fbadView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            adcontainer.addView(fbadView);
            fbadView.loadAd();
        }
        // These codes are read only when a picker returns, which cannot happen before onCreate
        // finishes, so assigning them after the task and ads start is early enough.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;
        RequestCodeForImageSix = 6000;
        // The list must exist before any gallery callback runs, because both callbacks clear and
        // refill it.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Every tab starts closed; onResume repeats this and also shows every Unselect card.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        myDB = new DatabaseHelper(this);
        // GalleryFinal theme used by every picker launch in this class: textured background on the
        // edit and preview screens, a transparent title bar and black icons.
        theme = new ThemeConfig.Builder().setEditPhotoBgTexture(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setPreviewBg(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent).setCheckSelectedColor(R.color.transpent).setTitleBarBgColor(R.color.transpent).setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent).setTitleBarIconColor(Color.BLACK).build();
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Picker options shared by every launch: camera off, edit, crop, rotate and preview on,
        // with single-photo selection chosen by openGallerySingle at each call site.
        functionConfig = new FunctionConfig.Builder().setEnableCamera(false).setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).setEnablePreview(true)
                .setRotateReplaceSource(false).setCropSquare(false).setCropReplaceSource(false).build();
        // Separate Animation instances let several icons jump at once; JumpForText is also the one
        // whose end starts the text editor.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // Each placeholder tap rebuilds the CoreConfig and re-initialises GalleryFinal before
        // opening a single-pick gallery with that slot's code; the result comes back to
        // mOnHanlderResultCallback.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
            }
        });
        img_select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
            }
        });
        // One detector per slot, so each long press knows its slot; ShowAlertDialogWithListview
        // gets 0 to 5, matching img_main1 to img_main6 and StoredPath.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });
        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }

        });
        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }

        });
        final GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }

        });
        final GestureDetector gestureDetector5 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);
            }

        });
        final GestureDetector gestureDetector6 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(5);
            }

        });
        // When the detector does not consume an event, the listener returns false and the zoomable
        // view handles the event itself, so pinch and pan keep working alongside the long press.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector1.onTouchEvent(event);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector2.onTouchEvent(event);
            }
        });
        img_main3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector3.onTouchEvent(event);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector4.onTouchEvent(event);
            }
        });
        img_main5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector5.onTouchEvent(event);
            }
        });
        img_main6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector6.onTouchEvent(event);
            }
        });

    }

    /**
     * Wires the back arrow and the tab cards. Opening a tab shows its Select card, hides the other
     * Select cards and loads its categories into the shared grid. Tapping an open tab's Select
     * card (first three tabs) closes it and hides both grids. The fourth tab opens the text
     * editor.
     */
    private void ClickBost() {
        // Back leaves an item list by rebuilding the category list of the open tab. The Select
        // cards are checked in tab order, and only the first visible one counts.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    // Rebuilding the list also resets both grid listeners and picks up categories
                    // downloaded since the tab was opened.
                    LoadCatagoryAndItemBackground();
                } else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                } else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });
        // Tapping the open background tab closes it: its Select card hides, every Unselect card
        // shows, and both grids disappear.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextBackground.startAnimation(JumpForBackground);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Closing the overlay tab works the same way as closing the background tab.
        cardViewForSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Closing the sticker tab works the same way as closing the background tab.
        cardViewForSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextSticker.startAnimation(JumpForSticker);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Opening the background tab: the icons of any other open tab jump first, then this tab
        // becomes the only one with a visible Select card and its categories load into the shared
        // grid. Sticker focus is cleared as the tab changes.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect2.getVisibility() == View.VISIBLE)
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect3.getVisibility() == View.VISIBLE)
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();

            }
        });
        // Opening the overlay tab follows the same steps, loading the overlay categories instead.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                if (cardViewForSelect3.getVisibility() == View.VISIBLE)
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                ImageWithTextOverlay.startAnimation(JumpForOverlay);
                cardViewForUnSelect2.setVisibility(View.GONE);
                cardViewForSelect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();

            }
        });
        // Opening the sticker tab follows the same steps, loading the sticker categories instead.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                if (cardViewForSelect2.getVisibility() == View.VISIBLE)
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                cardViewForUnSelect3.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();

            }
        });
        // The text tab acts only when its jump animation ends. The listener is set right after
        // startAnimation, which still comes before the end callback, because the animation runs
        // over later frames.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // Setting a listener on each click replaces the previous one, so one animation end
                // triggers one launch.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }
                        // After the jump, every tab is closed down to its Unselect card before the
                        // text editor opens; the editor's result comes back to onActivityResult
                        // with request code 1.
                        cardViewForUnSelect2.setVisibility(View.VISIBLE);
                        cardViewForUnSelect3.setVisibility(View.VISIBLE);
                        cardViewForUnSelect1.setVisibility(View.VISIBLE);
                        cardViewForSelect2.setVisibility(View.GONE);
                        cardViewForSelect3.setVisibility(View.GONE);
                        cardViewForSelect1.setVisibility(View.GONE);
                        getsText();
                        resetStickersFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });


    }

    /**
     * Builds the background category list in three parts: built-in categories with ids 0 upward
     * and type true, database categories with their stored thumb path and id and type false, then
     * a download tile. With 4 built-in and 2 downloaded categories the grid has 7 cells: positions
     * 4 and 5 read the database and position 6 opens the download screen.
     */
    private void LoadCatagoryAndItemBackground() {
        // Clearing first matters because this runs on every tab open and back press; otherwise
        // each run would append a second copy of every entry.
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setPathThumb("");
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        // Downloaded categories follow the built-in ones, so database rows start at position
        // RBackgtoundCatagoryThumb.length in the grid.
        cursor = myDB.SelectAllDataFormBackgroundCatagory();
        if (cursor.getCount() != 0) {
            int j = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
                BackgroundCatagoryThumb.add(j, cursor.getString(cursor.getColumnIndex("BackgroundCatagoryThumbPath")));
                BackgroundName.add(j, cursor.getString(cursor.getColumnIndex("BackgroundName")));
                BackgroundCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("mBackgroundCatagoryID")));
                arrayListForCheckBCatagory.setDrawableThumb(null);
                arrayListForCheckBCatagory.setPathThumb(BackgroundCatagoryThumb.get(j));
                arrayListForCheckBCatagory.setType(false);
                arrayListForCheckBCatagory.setID(BackgroundCatagoryID.get(j));
                ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
                j++;
            }
        }
        cursor.close();

        // The download tile is appended last and gets no id or path; the click handler recognises
        // it only by position equal to size minus one.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        // The third adapter argument is 0 here, 1 for the overlay list and 2 for the sticker list,
        // matching the Type extra sent to the download screen.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory, 0));

        // Category clicks dispatch on position: 0 opens the gallery for a background photo, 1 the
        // color picker, 2 and 3 the two built-in item sets, the last cell the download screen, and
        // any other cell a downloaded category found by the id in its cell.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // The id label is read from the clicked cell before anything else, because only
                // the database branch uses it.
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);


                } else if (position == 1) {
                    // The picker opens with black selected; the chosen color arrives in
                    // onColorSelected.
                    ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(DIALOG_ID,
                            null, null, Color.BLACK, true);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    dialog.show(getFragmentManager(), "d");
                } else if (position == 2) {

                    // Built-in items get type true and an empty thumb path; the item click handler
                    // checks exactly that pair to load a drawable resource instead of a file.
                    for (int i = 0; i < AllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setPathOrignal("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    // Showing the items hides the category grid and reveals the back arrow, the
                    // state the back handler reverses.
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {

                    // Second built-in set, built the same way from the second pair of arrays. No
                    // original path is set, because type true with an empty thumb path sends
                    // clicks to the drawable branch.
                    for (int i = 0; i < AllStaticData.RBackgtoundTwoThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);


                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);

                    }
                } else if (position == ArrayListForCheckBCatagory.size() - 1) {
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent i = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        i.putExtra("Type", 0);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The cell's ID label holds the database category id; parseInt throws if the
                    // text is not a number.
                    String Name = textViewID.getText().toString();
                    // Each row of this category becomes a type-false item with thumb and original
                    // file paths. An empty cursor skips the loop, so the category grid stays on
                    // screen.
                    cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(Name));
                    if (cursor.getCount() != 0) {
                        int j = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                            BackgroundID.add(j, cursor.getString(cursor.getColumnIndex("BackgroundID")));
                            BackgroundThumb.add(j, cursor.getString(cursor.getColumnIndex("BackgroundThumbPath")));
                            BackgroundOrignal.add(j, cursor.getString(cursor.getColumnIndex("BackgroundOrignalPath")));
                            mBackgroundCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("BackgroundCatagoryID")));
                            arrayListForCheckBItems.setDrawableThumb(null);
                            arrayListForCheckBItems.setPathThumb(BackgroundThumb.get(j));
                            arrayListForCheckBItems.setPathOrignal(BackgroundOrignal.get(j));
                            arrayListForCheckBItems.setType(false);
                            arrayListForCheckBItems.setID(BackgroundID.get(j));
                            ArrayListForCheckBItems.add(arrayListForCheckBItems);
                            j++;


                            gridviewForBOSTCatagory.setVisibility(View.GONE);
                            gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                            gridviewForBOSTItem.setVisibility(View.VISIBLE);
                            back.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor.close();
                }
            }
        });
        // Item clicks set img_blur. Built-in items load their drawable directly. Downloaded items
        // load the original file through Picasso without the memory cache, and a toast appears if
        // the file cannot be loaded.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // An item counts as built-in only when its type is true and its thumb path is
                // empty; downloaded items have type false and always take the file branch.
                if (ArrayListForCheckBItems.get(position).getType() && ArrayListForCheckBItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    // Clearing the drawable first drops the previous picture, so a failed file
                    // load leaves img_blur without an image instead of showing the old one.
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                } else {
                    img_blur.setImageDrawable(null);
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckBItems.get(position).getPathOrignal())).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }


    /**
     * Builds the overlay categories in the same three parts as the background list. Here position
     * 0 clears the overlay, 1 and 2 open the built-in sets, the download tile sends Type 1, and
     * other cells read the database.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setPathThumb("");
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(i + "");
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        cursor = myDB.SelectAllDataFormOverlayCatagory();
        if (cursor.getCount() != 0) {
            int j = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
                OverlayCatagoryThumb.add(j, cursor.getString(cursor.getColumnIndex("OverlayCatagoryThumbPath")));
                OverlayName.add(j, cursor.getString(cursor.getColumnIndex("OverlayName")));
                OverlayCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("mOverlayCatagoryID")));
                arrayListForCheckOCatagory.setDrawableThumb(null);
                arrayListForCheckOCatagory.setPathThumb(OverlayCatagoryThumb.get(j));
                arrayListForCheckOCatagory.setType(false);
                arrayListForCheckOCatagory.setID(OverlayCatagoryID.get(j));
                ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
                j++;
            }
        }
        cursor.close();

        arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckOCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckOCatagory.setType(true);
        ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory, 1));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    // Position 0 sets the none drawable instead of opening an item list, replacing
                    // whatever overlay was shown.
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {

                    // Built-in overlay items follow the same type-true, empty-thumb rule as the
                    // background items, so clicks on them load drawables.
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setPathOrignal("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);

                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {

                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == ArrayListForCheckOCatagory.size() - 1) {
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent i = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        i.putExtra("Type", 1);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Downloaded overlay category: its id comes from the clicked cell's label, and
                    // its rows become type-false items pointing at files.
                    String Name = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(Name));
                    if (cursor.getCount() != 0) {
                        int j = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                            OverlayID.add(j, cursor.getString(cursor.getColumnIndex("OverlayID")));
                            OverlayThumb.add(j, cursor.getString(cursor.getColumnIndex("OverlayThumbPath")));
                            OverlayOrignal.add(j, cursor.getString(cursor.getColumnIndex("OverlayOrignalPath")));
                            mOverlayCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("OverlayCatagoryID")));
                            arrayListForCheckOItems.setDrawableThumb(null);
                            arrayListForCheckOItems.setPathThumb(OverlayThumb.get(j));
                            arrayListForCheckOItems.setPathOrignal(OverlayOrignal.get(j));
                            arrayListForCheckOItems.setType(false);
                            arrayListForCheckOItems.setID(OverlayID.get(j));
                            ArrayListForCheckOItems.add(arrayListForCheckOItems);
                            j++;
                            gridviewForBOSTCatagory.setVisibility(View.GONE);
                            gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                            gridviewForBOSTItem.setVisibility(View.VISIBLE);
                            back.setVisibility(View.VISIBLE);

                        }
                    }
                    cursor.close();
                }
            }
        });
        // Overlay item clicks set the Overlay view, from a drawable for built-in items or from the
        // original file for downloaded ones, with a toast if the file cannot be loaded.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType() && ArrayListForCheckOItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                } else {
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckOItems.get(position).getPathOrignal())).memoryPolicy(MemoryPolicy.NO_CACHE).into(Overlay, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * Builds the sticker categories in the same three parts. Positions 0 and 1 open the two
     * built-in sets, the last cell opens downloads with Type 2, and other cells read the database.
     * Unlike the other tabs, the item grid is shown once after the list is filled.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setPathThumb("");
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID(i + "");
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        cursor = myDB.SelectAllDataFormStickerCatagory();
        if (cursor.getCount() != 0) {
            int j = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
                StickerCatagoryThumb.add(j, cursor.getString(cursor.getColumnIndex("StickerCatagoryThumbPath")));
                StickerName.add(j, cursor.getString(cursor.getColumnIndex("StickerName")));
                StickerCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("mStickerCatagoryID")));
                arrayListForCheckSCatagory.setDrawableThumb(null);
                arrayListForCheckSCatagory.setPathThumb(StickerCatagoryThumb.get(j));
                arrayListForCheckSCatagory.setType(false);
                arrayListForCheckSCatagory.setID(StickerCatagoryID.get(j));
                ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
                j++;
            }
        }
        cursor.close();

        arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckSCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckSCatagory.setType(true);
        ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory, 2));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (position == 0) {

                    for (int i = 0; i < AllStaticData.RStickerOneThumb.length; i++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {

                    for (int i = 0; i < AllStaticData.RStickerTwoThumb.length; i++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[i]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[i]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }

                } else if (position == ArrayListForCheckSCatagory.size() - 1) {
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent i = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        i.putExtra("Type", 2);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Downloaded sticker category: the id comes from the cell label, and each row
                    // becomes a type-false item with file paths.
                    String Name = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(Name));
                    if (cursor.getCount() != 0) {
                        int j = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                            StickerID.add(j, cursor.getString(cursor.getColumnIndex("StickerID")));
                            StickerThumb.add(j, cursor.getString(cursor.getColumnIndex("StickerThumbPath")));
                            StickerOrignal.add(j, cursor.getString(cursor.getColumnIndex("StickerOrignalPath")));
                            mStickerCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("StickerCatagoryID")));
                            arrayListForCheckSItems.setDrawableThumb(null);
                            arrayListForCheckSItems.setPathThumb(StickerThumb.get(j));
                            arrayListForCheckSItems.setPathOrignal(StickerOrignal.get(j));
                            arrayListForCheckSItems.setType(false);
                            arrayListForCheckSItems.setID(StickerID.get(j));
                            ArrayListForCheckSItems.add(arrayListForCheckSItems);
                            j++;
                        }
                    }
                    cursor.close();

                }
                // Every position except the download tile switches to the item grid, even when the
                // chosen category produced no items.
                if (position != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sticker item clicks add a new sticker each time, so tapping the same item twice places
        // two independent stickers.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Existing stickers lose focus before the new one is added.
                resetStickersFocus();
                if (ArrayListForCheckSItems.get(position).getType() && ArrayListForCheckSItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    // Each sticker is its own full-size StickerView in StickerLayout holding one
                    // bitmap. It is tracked in mStickers so touch handling and focus resets can
                    // reach it.
                    final StickerView stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);
                    // The built-in sticker's original drawable is decoded at full resolution and
                    // becomes the sticker's bitmap.
                    stickerView.setWaterMark(BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal()));
                    mStickers.add(stickerView);
                    // When a sticker reports its deletion it is dropped from mStickers, so later
                    // touches no longer test it.
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView view) {
                            if (mStickers.contains(view)) {
                                mStickers.remove(view);
                            }
                        }
                    });
                } else {
                    Bitmap bitmap;
                    // decodeFile returns null when the file is missing or cannot be decoded; that
                    // case shows a toast and adds no sticker.
                    bitmap = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(position).getPathOrignal());
                    if (bitmap != null) {
                        final StickerView stickerView = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(stickerView, params);
                        stickerView.setWaterMark(bitmap);
                        mStickers.add(stickerView);
                        stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                            @Override
                            public void onDelete(StickerView view) {
                                if (mStickers.contains(view)) {
                                    mStickers.remove(view);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }

    /**
     * Binds every view field from the inflated layout. It must run after setContentView and before
     * any other method here touches a view; a layout without one of these ids leaves that field
     * null.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_main5 = (SubsamplingScaleImageView) findViewById(R.id.img_main5);
        img_main6 = (SubsamplingScaleImageView) findViewById(R.id.img_main6);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        img_select5 = (ImageView) findViewById(R.id.img_main_select5);
        img_select6 = (ImageView) findViewById(R.id.img_main_select6);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }

    /**
     * Makes every tracked sticker unfocusable. dispatchTouchEvent, the sticker and text handlers
     * and the tab handlers call this before focusing or adding a sticker, so those paths leave at
     * most one sticker focused.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : mStickers)
            stickerView.setFocusable(false);
    }

    /**
     * Rotates one slot's display by a further 90 degrees and wraps at 360: 0 becomes 90, 180
     * becomes 270, 270 becomes 0. Only the view orientation changes; the stored file stays
     * unrotated, so Edit and blur still read the unrotated image. position must be 0 to 5.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView[] ArrayImagesMain = new SubsamplingScaleImageView[]{img_main1, img_main2, img_main3, img_main4,
                img_main5, img_main6};
        ArrayImagesMain[position].setOrientation((ArrayImagesMain[position].getOrientation() + 90) % 360);
    }

    /**
     * Long-press menu for slot Index 0 to 5. The list order fixes the meaning of which: 0 Edit, 1
     * Change, 2 blur background, 3 Delete, 4 Rotate, so reordering the list means reordering the
     * switch cases.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        List<String> listItems = new ArrayList<>();
        listItems.add("Edit");
        listItems.add("Change");
        listItems.add("Set as blur background");
        listItems.add("Delete");
        listItems.add("Rotate");
        // setItems takes a CharSequence array, so the list is copied into a String array of the
        // same size.
        final CharSequence[] dialogList = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
        builderDialog.setTitle("Choose Option");
        builderDialog.setItems(dialogList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Edit sends the slot's stored file to FilterActivity with request code 11
                        // plus the slot index; onActivityResult maps codes 11 to 16 back to slots
                        // 0 to 5.
                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(intent, 11);
                        } else if (Index == 1) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[1]);
                            startActivityForResult(intent, 12);
                        } else if (Index == 2) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[2]);
                            startActivityForResult(intent, 13);
                        } else if (Index == 3) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[3]);
                            startActivityForResult(intent, 14);
                        } else if (Index == 4) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[4]);
                            startActivityForResult(intent, 15);
                        } else if (Index == 5) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[5]);
                            startActivityForResult(intent, 16);
                        }
                        break;
                    // Change reopens the gallery with the slot's own request code, the same path a
                    // placeholder tap takes.
                    case 1:
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 1) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 2) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 3) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 4) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 5) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
                        }

                        break;
                    case 2:
                        // Blur loads the slot's stored file into img_blur through
                        // BlurTransformation with radius 5 and sampling 5. The memory cache is
                        // skipped, so an edited slot file is read again from disk.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[Index])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    // Delete only swaps the slot back to its placeholder. The stored file stays on
                    // disk until the next pick or edit for this slot overwrites it.
                    case 3:
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        } else if (Index == 3) {
                            img_main4.setVisibility(View.GONE);
                            img_select4.setVisibility(View.VISIBLE);
                        } else if (Index == 4) {
                            img_main5.setVisibility(View.GONE);
                            img_select5.setVisibility(View.VISIBLE);
                        } else if (Index == 5) {
                            img_main6.setVisibility(View.GONE);
                            img_select6.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        rotatePhoto(Index);
                        break;
                }

            }
        });
        // The dialog is shown right away; its handler runs when the user picks an item, using the
        // Index captured from this call.
        AlertDialog alert = builderDialog.create();
        alert.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is examined, before normal dispatch, so a sticker gains focus and
        // rises above the others at the start of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Convert to coordinates relative to the vertically centred sticker layer
            y -= Screenheight / 2 - StickerLayout.getHeight() / 2;
            // Each sticker whose content rectangle holds the point is focused in list order, and
            // each one first clears the others. With overlaps, the last match in mStickers keeps
            // focus and ends on top. With a 1920-pixel screen and a 1200-pixel sticker layer the
            // offset is 360, so a press at y 500 is tested at 140.
            for (StickerView stickerView : mStickers) {
                if (stickerView.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    stickerView.setFocusable(true);
                    stickerView.bringToFront();
                }
            }
        }
        // The event is always passed on, so the stickers and every other view still receive the
        // full gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the text editor with request code 1, fading between the two screens; the bitmap it
     * returns becomes a sticker in onActivityResult.
     */
    public void getsText() {
        Intent i = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(i, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Request code 1: the text editor returned an encoded bitmap in the Bitmap byte-array
        // extra. It is decoded and placed as a sticker the same way as a sticker item, then every
        // panel is reset.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                resetStickersFocus();
                byte[] byteArray = i.getByteArrayExtra("Bitmap");
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // decodeByteArray returns null for bytes it cannot decode; then no sticker is
                // added, but the panels below are still reset.
                if (bitmap != null) {
                    final StickerView stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);
                    stickerView.setWaterMark(bitmap);
                    mStickers.add(stickerView);
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView view) {
                            if (mStickers.contains(view)) {
                                mStickers.remove(view);
                            }
                        }
                    });

                }
                // This reset matches onPause, leaving every tab closed and every list empty after
                // a text is added.
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                ArrayListForCheckBItems.clear();
                ArrayListForCheckBCatagory.clear();
                ArrayListForCheckOItems.clear();
                ArrayListForCheckOCatagory.clear();
                ArrayListForCheckSItems.clear();
                ArrayListForCheckSCatagory.clear();
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(finalimage);
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                try {
                    ImageUtil.compressImage(new File(finalimage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        } else if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                try {
                    ImageUtil.compressImage(new File(finalimage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                try {
                    ImageUtil.compressImage(new File(finalimage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));
            }
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                try {
                    ImageUtil.compressImage(new File(finalimage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[3]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main4.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[3]));
            }
        } else if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                try {
                    ImageUtil.compressImage(new File(finalimage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[4]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main5.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[4]));
            }
        } else if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                String imageUri = i.getStringExtra("ImageUri");
                Uri finalimage = Uri.parse(imageUri);
                try {
                    ImageUtil.compressImage(new File(finalimage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[5]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main6.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[5]));
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        // Returning true makes the save menu appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the save item is handled here; a successful save finishes the activity, and other
        // items fall through to the default handling.
        if (id == R.id.save) {
            saveimage();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Start-up task. It compresses each source path into its stored slot file on a worker thread,
     * then on the main thread shows the filled slots and hides their placeholders. Its view arrays
     * are filled when the task object is created, so the views must already be bound.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        SubsamplingScaleImageView[] ArrayImagesMain = new SubsamplingScaleImageView[]{img_main1, img_main2, img_main3, img_main4,
                img_main5, img_main6};
        ImageView[] ArrayImageSelect = new ImageView[]{img_select1, img_select2, img_select3, img_select4, img_select5, img_select6};

        /**
         * Runs off the main thread, so it only writes files; every view change waits for
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < Path.length; i++) {
                try {
                    ImageUtil.compressImage(new File(Path[i]), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[i]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Walks all six slots. With a Path of length 4, slots 0 to 3 show photos and slots 4
            // and 5 keep their placeholders.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled slot gets a listener, and its onImageLoaded (or
                    // onImageLoadError) hides the progress layer. This depends on Path having at
                    // least one entry; earlier slots may still be loading when it fires.
                    if (i == Path.length - 1) {
                        ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                bigGear.clearAnimation();
                                smallGear.clearAnimation();
                                processLout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPreviewLoadError(Exception e) {

                            }

                            @Override
                            public void onImageLoadError(Exception e) {
                                bigGear.clearAnimation();
                                smallGear.clearAnimation();
                                processLout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onTileLoadError(Exception e) {

                            }

                            @Override
                            public void onPreviewReleased() {

                            }
                        });
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress layer and gear animations start before the background work and stop in
            // the last slot's onImageLoaded or onImageLoadError.
            processLout.setVisibility(View.VISIBLE);
            // The two gears spin in opposite directions until the load listener clears both
            // animations.
            Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation animRotate2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(animRotate);
            smallGear.startAnimation(animRotate2);
        }
    }

    /**
     * The file name has one-second resolution, so two saves in the same second write the same
     * file. The PhotoShapeEditor folder must already exist; otherwise FileOutputStream throws, the
     * IOException is logged and told, and nothing else happens.
     */
    private void saveimage() {
        // Stickers are unfocused before rendering, so the picture is taken with no sticker
        // focused.
        resetStickersFocus();
        // Renders the collage container at its current on-screen size; the saved JPEG has exactly
        // the container's pixel size.
        Bitmap photo = viewToBitmap(rlout_full_img);
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String time = sdf.format(date);
            String imagename = time + ".jpeg";
            // The file goes into the PhotoShapeEditor folder under the external storage root,
            // named by the formatted current time plus .jpeg.
            String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + imagename;
            FileOutputStream outStream = new FileOutputStream(path);
            // JPEG at quality 100. JPEG has no alpha channel, so any transparency in the ARGB
            // render is lost in the file.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            File outFile = new File(path);
            // The media-scan broadcast asks the system to index the new file so gallery apps can
            // list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileContentUri = Uri.fromFile(outFile);
            mediaScanIntent.setData(fileContentUri);
            this.sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + outFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // Marks the collage as saved, so onBackPressed no longer shows its dialog.
            save = true;
            // The share screen receives the full path and the bare file name; after launching it,
            // this activity finishes, and an interstitial is shown only if one has already loaded.
            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
            i.putExtra("ImagePath", path);
            i.putExtra("FileName", imagename);
            startActivity(i);
            finish();
            showInterstitial();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // While unsaved, back opens a warning dialog with Save and Exit. Once saved, the press
        // does nothing, because super is never called.
        if (!save) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            resetStickersFocus();
                            Bitmap photo = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + sdf.format(date) + ".jpeg";
                            FileOutputStream outStream;
                            try {
                                // If the file cannot be opened, the dialog stays as it is and the
                                // handler returns after a toast.
                                outStream = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                outStream = null;
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Reaching this point means the stream opened, so outStream is not
                            // null. A failure to close is only logged, and the save is still
                            // reported as done.
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            try {
                                if (outStream != null) {
                                    outStream.close();
                                }

                            } catch (IOException e1) {
                                e1.printStackTrace();

                            }
                            File outFile = new File(path);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri fileContentUri = Uri.fromFile(outFile);
                            mediaScanIntent.setData(fileContentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + outFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            // Share closes the dialog, opens the share screen with
                                            // the path only, finishes this activity and shows an
                                            // interstitial if one has loaded.
                                            sDialog.cancel();
                                            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            i.putExtra("ImagePath", path);
                                            startActivity(i);
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            // Not now finishes without sharing; the file is
                                            // already written.
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            // Exit finishes without writing anything, so the collage is lost.
                            finish();
                            showInterstitial();
                        }
                    })
                    .show();
        }
    }

    /**
     * Draws the view and its children onto a new ARGB_8888 bitmap of the view's size. The view
     * must already be laid out, because a zero width or height makes createBitmap throw. The
     * BitmapDrawable wrapper hands back the same bitmap it was given.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return new BitmapDrawable(getResources(), returnedBitmap).getBitmap();
    }

    @Override
    protected void onPause() {
        // Leaving the screen closes every tab and empties all grid lists, so the next tab opened
        // rebuilds its list from the database and includes any new downloads.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForUnSelect3.setVisibility(View.VISIBLE);
        cardViewForUnSelect4.setVisibility(View.VISIBLE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resuming repeats that reset and also hides every Select card, so the screen comes back
        // with no tab open.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForUnSelect3.setVisibility(View.VISIBLE);
        cardViewForUnSelect4.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onColorSelected(int dialogId, int selectedColor) {
        // The drawable is cleared so the new background color shows through; the color stays until
        // another image covers it.
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(selectedColor);
        color = selectedColor;
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Alternates the interstitial network on each call: with the flag false it stores true and
     * shows the AdMob ad, with it true it stores false and shows the Facebook ad. The count is
     * reset to 0 either way, and nothing appears if the chosen ad has not finished loading.
     */
    public void showInterstitial() {

        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            Preferences.setInterstitialAdmob(getApplicationContext(), true);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else {
            Preferences.setInterstitialAdmob(getApplicationContext(), false);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
