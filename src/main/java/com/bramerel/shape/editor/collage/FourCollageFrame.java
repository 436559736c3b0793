/*
 * Builds a four-photo collage screen. onCreate inflates one of forty frame layouts chosen by the
 * "Position" extra. A background task then compresses the photos named in the "Path" extra into
 * AllStaticData.StoredPath and shows them in four zoomable slots. A bottom bar opens shared
 * category and item grids for backgrounds, overlays and stickers, or starts a text screen whose
 * returned bitmap becomes a sticker. The active mode is not stored anywhere; it is read back from
 * which cardViewForSelect view is visible. Saving draws rlout_full_img into a JPEG and hands it to
 * the share screen.
 */
package com.bramerel.shape.editor.collage;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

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
import android.view.ViewGroup;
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
 * Implements the colour picker listener so the picker fragment opened from the background grid
 * reports its choice to onColorSelected on this activity.
 */
public class FourCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    ThemeConfig theme;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    private static final int DIALOG_ID = 0;
    /**
     * Request codes for the four photo slots. They are assigned as 1000 to 4000 in onCreate before
     * any slot listener is installed. The shared gallery callback compares the code it receives
     * against these to choose the slot. Because they are boxed Integers, each == against an int
     * unboxes the field.
     */
    Integer RequestCodeForImageOne;
    Integer RequestCodeForImageTwo;
    Integer RequestCodeForImageThree;
    Integer RequestCodeForImageFour;
    /**
     * Request code for picking a background photo. Only mOnHanlderResultCallbackForBG is
     * registered with it, and that callback acts on no other code.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Holds the latest gallery result. Both gallery callbacks clear it, refill it and then read
     * only its first entry. It is created in onCreate, so it exists before any picker can report
     * back.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Four separate instances of the same jump animation, one per bottom-bar mode. JumpForText
     * also carries the end listener that opens the text screen once its bounce finishes.
     */
    Animation JumpForSticker, JumpForText, JumpForBackground, JumpForOverlay;
    /**
     * Icons inside the bottom-bar cards. The WithText icon bounces when its mode is opened. The
     * WithoutText icon bounces when its mode is closed, either directly or because another mode
     * was opened.
     */
    ImageView ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground
            , ImageWithoutTextOverlay, ImageWithTextOverlay;
    /**
     * Full display height in pixels, read once in onCreate. dispatchTouchEvent uses it to turn a
     * window touch Y into StickerLayout coordinates.
     */
    int Screenheight;
    private TwoWayGridView gridviewForBOSTCatagory;
    /**
     * Forty collage layouts, indexed by the "Position" extra. The order is not numeric: indexes
     * 0–10 are frames 1–11, 11–18 are frames 33–40, and 19–39 are frames 12–32. So Position 11
     * inflates four_collage_frame33. Every layout has to define each id looked up in onCreate and
     * initilizeVariables.
     */
    public Integer[] mLayoutFrame =
            {
                    R.layout.four_collage_frame1, R.layout.four_collage_frame2,
                    R.layout.four_collage_frame3, R.layout.four_collage_frame4, R.layout.four_collage_frame5,
                    R.layout.four_collage_frame6, R.layout.four_collage_frame7, R.layout.four_collage_frame8
                    , R.layout.four_collage_frame9, R.layout.four_collage_frame10, R.layout.four_collage_frame11,
                    R.layout.four_collage_frame33, R.layout.four_collage_frame34,
                    R.layout.four_collage_frame35, R.layout.four_collage_frame36,
                    R.layout.four_collage_frame37, R.layout.four_collage_frame38
                    , R.layout.four_collage_frame39, R.layout.four_collage_frame40,
                    R.layout.four_collage_frame12, R.layout.four_collage_frame13,
                    R.layout.four_collage_frame14, R.layout.four_collage_frame15,
                    R.layout.four_collage_frame16, R.layout.four_collage_frame17, R.layout.four_collage_frame18
                    , R.layout.four_collage_frame19, R.layout.four_collage_frame20,
                    R.layout.four_collage_frame21, R.layout.four_collage_frame22,
                    R.layout.four_collage_frame23, R.layout.four_collage_frame24, R.layout.four_collage_frame25
                    , R.layout.four_collage_frame26, R.layout.four_collage_frame27,
                    R.layout.four_collage_frame28, R.layout.four_collage_frame29,
                    R.layout.four_collage_frame30, R.layout.four_collage_frame31, R.layout.four_collage_frame32


            };
    /**
     * For each slot, img_select is the empty placeholder that opens the gallery and img_main is
     * the zoomable photo. The code swaps the visibility of the two views in each pair when a photo
     * is loaded or removed.
     */
    ImageView img_select1, img_select2, img_select3, img_select4;
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4;
    /**
     * img_blur is the background layer that receives picked photos, picker colours, blurred slot
     * photos and built-in backgrounds. Overlay receives the chosen overlay image.
     */
    ImageView img_blur, Overlay;
    /**
     * Source photo paths from the "Path" extra. Entry i is compressed into StoredPath[i] and shown
     * in slot i.
     */
    String[] Path;
    /**
     * Last colour chosen in the picker. ColorSelected is set true when a colour is picked and
     * false when a gallery photo becomes the background.
     */
    int color = 0;
    Boolean ColorSelected = false;

    /**
     * Set true only in saveimage. While it is false, pressing back shows the save-or-exit dialog.
     */
    Boolean save = false;
    /**
     * Bottom-bar toggles. For mode n, cardViewForUnSelect n is the idle button and
     * cardViewForSelect n the active one; modes 1, 2 and 3 are background, overlay and sticker.
     * Card 4 is the text button, and this code only ever sets cardViewForSelect4 to GONE.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4, cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    /**
     * rlout_full_img is the view drawn into the saved image. processLout is the loading overlay
     * shown while the starting photos are compressed.
     */
    RelativeLayout rlout_full_img, processLout;
    /**
     * The two gears spin in opposite directions while the starting photos load. Tapping
     * BackgroundBlurLayer clears focus from every sticker.
     */
    ImageView bigGear, smallGear, BackgroundBlurLayer;
    /**
     * StickerLayout hosts every StickerView, whether it was added from the sticker grid or
     * returned by the text screen.
     */
    FrameLayout TextLayout, StickerLayout;
    Toolbar toolbar;
    /**
     * Every StickerView added to StickerLayout, used for focus resets and touch hit tests. A
     * sticker's delete listener removes it from this list.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * onCreate creates only one of the two interstitials, depending on the ad preference, so
     * showInterstitial null-checks both.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Rows behind the category grid, one list per mode. Each is ordered as built-in entries, then
     * downloaded categories from the database, then one download tile. A Load call rebuilds its
     * list, and onPause and onResume clear all of them.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    /**
     * Scratch references reused while building rows. Each loop pass assigns a fresh object before
     * filling it, so rows already in a list are never changed.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;

    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;


    /**
     * Rows behind the item grid in background mode. The item click listener indexes this list by
     * the tapped position, so it must hold the same rows as the adapter currently shown.
     */
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();


    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();

    /**
     * Parallel string caches filled from database cursors using add(i, value) followed by get(i),
     * which reads back the value just inserted. They are never cleared, so each reload inserts its
     * rows at the front and the lists keep growing.
     */
    private ArrayList<String> BackgroundCatagoryID = new ArrayList<String>();
    private ArrayList<String> BackgroundName = new ArrayList<String>();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList<String>();


    private ArrayList<String> OverlayCatagoryID = new ArrayList<String>();
    private ArrayList<String> OverlayName = new ArrayList<String>();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList<String>();

    private ArrayList<String> StickerCatagoryID = new ArrayList<String>();
    private ArrayList<String> StickerName = new ArrayList<String>();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList<String>();

    /**
     * Same add-then-get caching as the category strings, for the item rows of downloaded
     * categories.
     */
    private ArrayList<String> BackgroundThumb = new ArrayList<String>();
    private ArrayList<String> BackgroundOrignal = new ArrayList<String>();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList<String>();
    private ArrayList<String> BackgroundID = new ArrayList<String>();


    private ArrayList<String> OverlayThumb = new ArrayList<String>();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList<String>();
    private ArrayList<String> OverlayOrignal = new ArrayList<String>();
    private ArrayList<String> OverlayID = new ArrayList<String>();

    private ArrayList<String> StickerThumb = new ArrayList<String>();
    private ArrayList<String> StickerOrignal = new ArrayList<String>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<String>();
    private ArrayList<String> StickerID = new ArrayList<String>();

    /**
     * myDB is created in onCreate. cursor is a shared field: each query assigns it and closes it
     * before the handler returns.
     */
    DatabaseHelper myDB;
    Cursor cursor;
    /**
     * The Glide-based loader passed to every CoreConfig. Each launch builds its own
     * GlidePauseOnScrollListener instead of reusing pauseOnScrollListener.
     */
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;

    /**
     * Facebook ads SDK interstitial. It is created only when the interstitial preference read in
     * onCreate is true.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    private TwoWayGridView gridviewForBOSTItem;

    ImageView backout;
    /**
     * Clears focus on every sticker. It runs before a sticker is added, before the collage is
     * captured, when a mode is switched, when the background is tapped, and before
     * dispatchTouchEvent focuses a hit sticker.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : mStickers) {
            stickerView.setFocusable(false);
        }
    }
    /**
     * The IDText view of the last tapped category cell. Its text is the category ID passed to the
     * database item queries.
     */
    TextView textViewID;
    /**
     * Handles gallery picks for the four slots. The request code selects the slot, and the picked
     * file is compressed into that slot's StoredPath entry. The placeholder is then hidden and the
     * photo view is recycled and pointed at the new file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // Only the first photo is used. Every call shown here that targets this callback is
            // openGallerySingle, so one entry is expected; an empty list would make get(0) throw.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String ImagePath = mPhotoList.get(0).getPhotoPath();


            if (reqeustCode == RequestCodeForImageOne) {

                // On an IOException a toast is shown, but the slot is still pointed at
                // StoredPath[0], so it displays whatever that file already holds.
                try {
                    ImageUtil.compressImage(new File(ImagePath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }

                img_select1.setVisibility(View.GONE);
                img_main1.setVisibility(View.VISIBLE);
                // recycle() releases the previously loaded image and tiles before setImage starts
                // decoding the new file.
                img_main1.recycle();
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));

            } else if (reqeustCode == RequestCodeForImageTwo) {


                try {
                    ImageUtil.compressImage(new File(ImagePath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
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
                    ImageUtil.compressImage(new File(ImagePath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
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
                    ImageUtil.compressImage(new File(ImagePath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[3]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }

                img_select4.setVisibility(View.GONE);
                img_main4.setVisibility(View.VISIBLE);
                img_main4.recycle();
                img_main4.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[3]));

            }


        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A gallery error only produces a toast; the slot keeps its current photo or
            // placeholder.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * Gallery callback for the background photo. Only REQUESTCODEFORBACKGROUND is acted on.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String ImagePath = mPhotoList.get(0).getPhotoPath();


            if (reqeustCode == REQUESTCODEFORBACKGROUND) {

                // The picked file is loaded as is, without compression. NO_CACHE makes Picasso
                // skip its memory cache for reading and writing. ColorSelected is cleared because
                // a photo now covers any picker colour.
                Picasso.with(getApplicationContext()).load(new File(ImagePath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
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
        // requestWindowFeature must run before content is added, so the fullscreen setup comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A missing "Position" extra selects index 0. A value outside 0 to 39 throws
        // ArrayIndexOutOfBoundsException.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Collage");
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Screenheight = displaymetrics.heightPixels;
        // initilizeVariables must run before ClickBost and everything below, because they all
        // dereference the views it looks up.
        initilizeVariables();
        ClickBost();
        // Path must be set before the task runs. The task's array fields capture the slot views
        // when it is constructed, so it is created only after initilizeVariables.
        Path = getIntent().getStringArrayExtra("Path");

        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });
        new setImageOnImageView().execute();
        // When isInterstitialIsAdmob returns false, the Google Mobile Ads interstitial is created;
        // otherwise the Facebook one is. showInterstitial branches on the same flag, so while the
        // flag is unchanged the ad it shows is the one loaded here.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build());
        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));


            interstitialAd.loadAd();

        }
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
        // Both banner containers are looked up, but only the branch taken below uses one of them.
        // mAdView is final so the ad listener can reach it.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Each creation writes back the opposite of the banner flag it just read. One branch loads
        // the Google banner into adView; the other adds a Facebook banner to banner_container.
        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob)).
                            build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // adView is made visible only after an ad has loaded.
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);
            final com.facebook.ads.AdView fBbanner = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fBbanner);
            fBbanner.loadAd();

        }
        // The slot request codes are assigned here, before the slot listeners below exist. The
        // shared gallery callback compares its requestCode against them.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();

        // All mode buttons start idle. With no Select card visible, backout does nothing until a
        // mode is opened.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        myDB = new DatabaseHelper(FourCollageFrame.this);

        // The theme and function configs are built once and shared by every gallery launch. The
        // camera is off, while edit, crop, rotate and preview are on. Rotate and crop are set not
        // to replace the source file.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setPreviewBg(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK).build();
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        //Config
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setRotateReplaceSource(false)
                .setCropSquare(false)
                .setCropReplaceSource(false)
                .build();


        //Animation
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Each placeholder rebuilds CoreConfig and re-inits GalleryFinal before opening the
        // single-photo picker, so each pick starts from this screen's loader and theme. The
        // request code tells the shared callback which slot was tapped.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                        .setFunctionConfig(functionConfig)

                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                        .build();

                GalleryFinal.init(coreConfig);


                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);


            }
        });

        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                        .setFunctionConfig(functionConfig)

                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                        .build();

                GalleryFinal.init(coreConfig);

                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);

            }
        });

        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                        .setFunctionConfig(functionConfig)

                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                        .build();

                GalleryFinal.init(coreConfig);

                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);

            }
        });

        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                        .setFunctionConfig(functionConfig)

                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                        .build();

                GalleryFinal.init(coreConfig);

                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);

            }
        });
        // One GestureDetector per slot. A long press opens the photo menu with that slot's
        // zero-based index, which the menu uses for StoredPath and the view arrays.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {

                ShowAlertDialogWithListview(0);


            }

        });
        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);


            }
        });
        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);

            }
        });
        final GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);

            }

        });

        // The detector's result is returned as the touch result. When it is false, the view's own
        // pan and zoom handling still runs.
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

        // Replaces the backout listener that ClickBost set, with the same logic. From the item
        // grid it returns to the category grid of whichever mode's Select card is visible and
        // rebuilds that mode's categories.
        backout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backout.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);

                    LoadCatagoryAndItemBackground();

                } else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {

                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backout.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();

                } else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {

                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backout.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }


            }
        });

    }


    /**
     * Wires the bottom bar. Tapping an idle card opens its mode: it shows that card's Select view,
     * idles the other modes, loads the mode's categories into the shared grid and clears sticker
     * focus. Tapping an active card closes the mode and hides both grids. The text card bounces
     * instead and opens the text screen when the bounce ends.
     */
    private void ClickBost() {

        // onCreate sets a listener on backout again later in the same pass, and that one replaces
        // this one; both run the same steps.
        backout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backout.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backout.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                } else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    backout.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });

        // Closes background mode: the idle cards are shown, and both grids and backout are hidden.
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
                backout.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);

            }
        });


        // Closes overlay mode and hides both grids and backout; the current overlay image stays on
        // screen.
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
                backout.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);

            }
        });

        // Closes sticker mode. Stickers already placed stay in StickerLayout and in mStickers.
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
                backout.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);


            }
        });
        // Opens background mode. Any other open mode plays its closing bounce first. The
        // Background card then switches to its active view and the category grid is refilled.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }

                if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backout.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // This must run on every open, because both grids and their click listeners are
                // shared and may still hold another mode's rows.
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

        // Opens overlay mode, following the same steps as opening background mode but loading the
        // overlay categories.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }

                if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
                ImageWithTextOverlay.startAnimation(JumpForOverlay);
                cardViewForUnSelect2.setVisibility(View.GONE);
                cardViewForSelect2.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backout.setVisibility(View.GONE);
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

        // Opens sticker mode, following the same steps, and loads the sticker categories so items
        // can be placed on StickerLayout.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageWithTextSticker.startAnimation(JumpForSticker);

                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }

                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                cardViewForUnSelect3.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                backout.setVisibility(View.GONE);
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

        // The text card has no active state. Its bounce listener is attached after startAnimation,
        // which works because the end callback fires only when the bounce finishes. Setting it
        // again on each tap replaces the earlier listener, so one tap opens the text screen once.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);


                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The item grid is hidden only when both grids are showing. In every case,
                        // onPause hides both grids once the text screen covers this one.
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            backout.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }
                        cardViewForUnSelect2.setVisibility(View.VISIBLE);
                        cardViewForUnSelect3.setVisibility(View.VISIBLE);
                        cardViewForUnSelect1.setVisibility(View.VISIBLE);
                        cardViewForSelect2.setVisibility(View.GONE);
                        cardViewForSelect3.setVisibility(View.GONE);
                        cardViewForSelect1.setVisibility(View.GONE);
                        // The text screen's result returns as request code 1 and is turned into a
                        // sticker in onActivityResult.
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
     * Draws the view into a new ARGB_8888 bitmap of its current size; the BitmapDrawable wrapper
     * hands back that same bitmap. The view must already be laid out, because Bitmap.createBitmap
     * throws IllegalArgumentException for a zero width or height.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        final BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(),
                bitmap);
        return backgroundDrawable.getBitmap();
    }

    /**
     * Rebuilds the background category rows and installs background-mode listeners on both grids.
     * Category clicks either trigger an action or fill the item grid. Item clicks set img_blur
     * from a drawable resource or from the item's file.
     */
    private void LoadCatagoryAndItemBackground() {
//Catagory
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        // Built-in categories take IDs "0", "1" and so on from their index and keep an empty path,
        // which marks them as resources.
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setPathThumb("");
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(i + "");

            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);


        }
        // Downloaded categories follow the built-in ones, in the order the query returns them. An
        // empty table just skips the loop.
        cursor = myDB.SelectAllDataFormBackgroundCatagory();
        if (cursor.getCount() != 0) {
            int i = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
                BackgroundCatagoryThumb.add(i, cursor.getString(cursor.getColumnIndex("BackgroundCatagoryThumbPath")));
                BackgroundName.add(i, cursor.getString(cursor.getColumnIndex("BackgroundName")));
                BackgroundCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("mBackgroundCatagoryID")));

                arrayListForCheckBCatagory.setDrawableThumb(null);
                arrayListForCheckBCatagory.setPathThumb(BackgroundCatagoryThumb.get(i));
                arrayListForCheckBCatagory.setType(false);
                arrayListForCheckBCatagory.setID(BackgroundCatagoryID.get(i));

                ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);


                i++;
            }
        }
        cursor.close();
        // The download tile is appended last, with no ID or path. The click handler recognises it
        // only by its position, size() - 1. For example, with four built-in thumbs and two
        // downloaded categories there are seven rows, and position 6 is the tile.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);

        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);


        // The trailing argument is 0 here, 1 for overlay and 2 for sticker, the same values sent
        // as the Type extra to ActivityForTabBOST.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckBCatagory, 0));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // The ID is read from the tapped cell's view rather than from the list. It is
                // parsed only in the database branch, where Integer.parseInt throws
                // NumberFormatException on non-numeric text.
                textViewID = (TextView) view.findViewById(R.id.IDText);

                ArrayListForCheckBItems.clear();

                // Clicks are routed by position, not by row content: 0 opens the gallery, 1 the
                // colour picker, and 2 and 3 the built-in sets. These checks run before the
                // last-position test, tying the order of RBackgtoundCatagoryThumb to these
                // actions.
                if (i == 0) {// pick from gallery
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                            .setFunctionConfig(functionConfig)

                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                            .build();

                    GalleryFinal.init(coreConfig);

                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (i == 1) {

                    // Opens the colour picker as a fragment; the chosen colour arrives in
                    // onColorSelected.
                    ColorPickerDialogFragment colorPickerDialog = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorPickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialog.show(getFragmentManager(), "d");


                } else if (i == 2) {

                    // Built-in item rows carry an empty thumbnail path, which the item click
                    // handler uses to tell them apart from downloaded files.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setPathOrignal("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                    backout.setVisibility(View.VISIBLE);

                } else if (i == 3) {

                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                        backout.setVisibility(View.VISIBLE);

                    }
                } else if (i == ArrayListForCheckBCatagory.size() - 1) {
                    //open download


                    //check internet
                    if (AllStaticData.HaveNetworkConnection(FourCollageFrame.this.getApplicationContext())) {


                        // Type 0 asks the download screen for backgrounds. When this screen
                        // resumes, onResume clears the rows and hides the grids, so the next open
                        // re-queries the database and shows new downloads.
                        Intent intent = new Intent(FourCollageFrame.this.getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 0);

                        startActivity(intent);

                    } else {

                        Toast.makeText(FourCollageFrame.this.getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    // A downloaded category's items are queried by its numeric ID. If the query
                    // returns nothing, the category grid stays in place.
                    String id = textViewID.getText().toString();

                    cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(id));
                    if (cursor.getCount() != 0) {
                        int j = 0;
                        // The adapter is replaced on every row, so the grid shows the complete
                        // list once the last row is added.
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
                            gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                            gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckBItems));
                            gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                            backout.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor.close();

                }


            }

        });
        // Background item clicks. The position indexes ArrayListForCheckBItems, which the last
        // category click refilled.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {

                // A built-in row, meaning type true with an empty thumbnail path, is set from its
                // drawable resource. Any other row is loaded from its original file path.
                if ((ArrayListForCheckBItems.get(i)).getType() && (ArrayListForCheckBItems.get(i)).getPathThumb().equalsIgnoreCase("")) {

                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource((ArrayListForCheckBItems.get(i)).getDrawableOrignal());

                } else {

                    img_blur.setImageDrawable(null);

                    // NO_CACHE makes Picasso skip its memory cache for reading and writing. A
                    // missing or unreadable file only produces a toast, and img_blur stays cleared
                    // from the line above.
                    Picasso.with(getApplicationContext()).load(new File((ArrayListForCheckBItems.get(i)).getPathOrignal())).memoryPolicy(MemoryPolicy.NO_CACHE).into((img_blur), new Callback() {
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
     * Overlay version of the category builder, using overlay data and database columns. Position 0
     * clears the overlay, 1 and 2 are built-in sets, the last row is the download tile, and the
     * rest are downloaded categories.
     */
    private void LoadCatagoryAndItemOverlay() {
//Catagory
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
            int i = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
                OverlayCatagoryThumb.add(i, cursor.getString(cursor.getColumnIndex("OverlayCatagoryThumbPath")));
                OverlayName.add(i, cursor.getString(cursor.getColumnIndex("OverlayName")));
                OverlayCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("mOverlayCatagoryID")));

                arrayListForCheckOCatagory.setDrawableThumb(null);
                arrayListForCheckOCatagory.setPathThumb(OverlayCatagoryThumb.get(i));
                arrayListForCheckOCatagory.setType(false);
                arrayListForCheckOCatagory.setID(OverlayCatagoryID.get(i));

                ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);


                i++;
            }
        }
        cursor.close();
        arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckOCatagory.setDrawableThumb(R.drawable.ic_download);

        arrayListForCheckOCatagory.setType(true);
        ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);


        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckOCatagory, 1));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                textViewID = (TextView) view.findViewById(R.id.IDText);

                ArrayListForCheckOItems.clear();

                if (i == 0) {//None
                    // Position 0 sets the "none" drawable in place of the current overlay and does
                    // not open the item grid.
                    Overlay.setImageResource(R.drawable.none);

                } else if (i == 1) {

                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setPathOrignal("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);

                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                        backout.setVisibility(View.VISIBLE);

                    }
                } else if (i == 2) {
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);

                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                        backout.setVisibility(View.VISIBLE);

                    }
                } else if (i == ArrayListForCheckOCatagory.size() - 1) {
                    //open download

                    if (AllStaticData.HaveNetworkConnection(FourCollageFrame.this.getApplicationContext())) {


                        Intent intent = new Intent(FourCollageFrame.this.getApplicationContext(), ActivityForTabBOST.class);
                        // Type 1 asks the download screen for overlays.
                        intent.putExtra("Type", 1);
                        startActivity(intent);

                    } else {

                        Toast.makeText(FourCollageFrame.this.getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    String id = textViewID.getText().toString();

                    // As with backgrounds, the item grid switch happens inside the loop, so an
                    // empty category leaves the category grid showing.
                    cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(id));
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
                            gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                            gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckOItems));
                            gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                            backout.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor.close();

                }


            }

        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {

                // Uses the same built-in test as background items, but the target view is Overlay.
                if ((ArrayListForCheckOItems.get(i)).getType() && (ArrayListForCheckOItems.get(i)).getPathThumb().equalsIgnoreCase("")) {

                    Overlay.setImageResource((ArrayListForCheckOItems.get(i)).getDrawableOrignal());

                } else {

                    Picasso.with(getApplicationContext()).load(new File((ArrayListForCheckOItems.get(i)).getPathOrignal())).memoryPolicy(MemoryPolicy.NO_CACHE).into((Overlay), new Callback() {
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
     * Sticker version of the category builder. Positions 0 and 1 are built-in sets, the last row
     * is the download tile, and the rest are downloaded categories. Each item tap adds a new
     * StickerView rather than replacing an image.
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
            int i = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
                StickerCatagoryThumb.add(i, cursor.getString(cursor.getColumnIndex("StickerCatagoryThumbPath")));
                StickerName.add(i, cursor.getString(cursor.getColumnIndex("StickerName")));
                StickerCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("mStickerCatagoryID")));

                arrayListForCheckSCatagory.setDrawableThumb(null);
                arrayListForCheckSCatagory.setPathThumb(StickerCatagoryThumb.get(i));
                arrayListForCheckSCatagory.setType(false);
                arrayListForCheckSCatagory.setID(StickerCatagoryID.get(i));

                ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);


                i++;
            }
        }
        cursor.close();
        arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckSCatagory.setDrawableThumb(R.drawable.ic_download);

        arrayListForCheckSCatagory.setType(true);
        ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);


        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckSCatagory, 2));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                textViewID = (TextView) view.findViewById(R.id.IDText);

                ArrayListForCheckSItems.clear();

                // Unlike background and overlay, position 0 here is a sticker set rather than an
                // action.
                if (i == 0) {
                    for (int j = 0; j < AllStaticData.RStickerOneThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");

                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");


                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[j]);


                        ArrayListForCheckSItems.add(arrayListForCheckSItems);


                    }

                } else if (i == 1) {
                    for (int j = 0; j < AllStaticData.RStickerTwoThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();

                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");

                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[j]);


                        ArrayListForCheckSItems.add(arrayListForCheckSItems);

                    }
                } else if (i == ArrayListForCheckSCatagory.size() - 1) {
                    //open download
                    if (AllStaticData.HaveNetworkConnection(FourCollageFrame.this.getApplicationContext())) {


                        Intent intent = new Intent(FourCollageFrame.this.getApplicationContext(), ActivityForTabBOST.class);
                        // Type 2 asks the download screen for stickers.
                        intent.putExtra("Type", 2);
                        startActivity(intent);

                    } else {

                        Toast.makeText(FourCollageFrame.this.getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    String id = textViewID.getText().toString();

                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(id));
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
                // The grid switch runs once after the branch, for every position except the
                // download tile. So an empty downloaded category shows an empty item grid.
                if (i != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(gridviewForBOSTCatagory.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(FourCollageFrame.this.getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(gridviewForBOSTItem.VISIBLE);
                    backout.setVisibility(View.VISIBLE);
                }


            }

        });
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Clears focus on the existing stickers before the new one is added.
                resetStickersFocus();
                if ((ArrayListForCheckSItems.get(i)).getType() && (ArrayListForCheckSItems.get(i)).getPathThumb().equalsIgnoreCase("")) {

                    // Each new sticker is sized MATCH_PARENT in both directions inside
                    // StickerLayout and draws its bitmap through setWaterMark. It stays in
                    // mStickers until its delete listener removes it.
                    StickerView stickerView = new StickerView(FourCollageFrame.this.getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);
                    stickerView.setWaterMark(BitmapFactory.decodeResource(getResources(), (ArrayListForCheckSItems.get(i)).getDrawableOrignal()));
                    mStickers.add(stickerView);
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView sticker) {
                            // remove(Object) drops the first matching entry; the contains check
                            // skips stickers that are already gone.
                            if (mStickers.contains(sticker)) {
                                mStickers.remove(sticker);
                            }
                        }
                    });

                } else {

                    // decodeFile returns null when the file is missing or cannot be decoded. In
                    // that case no sticker is created and a toast is shown.
                    Bitmap bitmap = BitmapFactory.decodeFile((ArrayListForCheckSItems.get(i)).getPathOrignal());
                    if (bitmap != null) {
                        StickerView stickerView = new StickerView(FourCollageFrame.this.getApplicationContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(stickerView, params);
                        stickerView.setWaterMark(bitmap);
                        mStickers.add(stickerView);
                        stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                            @Override
                            public void onDelete(StickerView sticker) {
                                if (mStickers.contains(sticker)) {
                                    mStickers.remove(sticker);
                                }
                            }
                        });

                    } else {
                        Toast.makeText(FourCollageFrame.this.getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });


    }

    /**
     * The drawable is cleared first so the background colour shows, since an ImageView draws its
     * drawable over its background.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {

        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    /**
     * Dismissing the picker changes nothing; the background keeps its last value.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Shows the long-press menu for slot Index, 0 to 3. Menu positions map to the switch cases in
     * list order: 0 edit, 1 change, 2 blur background, 3 delete, 4 rotate. Reordering the list
     * requires reordering the cases.
     */
    public void ShowAlertDialogWithListview(final int Index) {

        List<String> ListOfCatagory = new ArrayList<String>();
        ListOfCatagory.add("Edit");
        ListOfCatagory.add("Change");
        ListOfCatagory.add("Set as blur background");
        ListOfCatagory.add("Delete");
        ListOfCatagory.add("Rotate");
        // Creating and Building the Dialog
        CharSequence sequence[] = ListOfCatagory.toArray(new String[ListOfCatagory.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(FourCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(sequence, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:


                        //Edit
                        Intent in;
                        // Edit sends the slot's compressed copy to FilterActivity with request
                        // code 11 + Index. For example, slot index 2 uses 13, which
                        // onActivityResult maps back to StoredPath[2] and img_main3.
                        if (Index == 0) {
                            in = new Intent(getApplicationContext(), FilterActivity.class);
                            in.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(in, 11);
                        } else if (Index == 1) {

                            in = new Intent(getApplicationContext(), FilterActivity.class);
                            in.putExtra("image", AllStaticData.StoredPath[1]);
                            startActivityForResult(in, 12);
                        } else if (Index == 2) {
                            in = new Intent(getApplicationContext(), FilterActivity.class);
                            in.putExtra("image", AllStaticData.StoredPath[2]);
                            startActivityForResult(in, 13);
                        } else if (Index == 3) {


                            in = new Intent(getApplicationContext(), FilterActivity.class);
                            in.putExtra("image", AllStaticData.StoredPath[3]);
                            startActivityForResult(in, 14);
                        }


                        break;

                    // Change reopens the gallery with the slot's own request code, so
                    // mOnHanlderResultCallback overwrites the same StoredPath entry.
                    case 1:

                        //Change

                        if (Index == 0) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                                    .setFunctionConfig(functionConfig)

                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                                    .build();

                            GalleryFinal.init(coreConfig);

                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 1) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                                    .setFunctionConfig(functionConfig)

                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                                    .build();

                            GalleryFinal.init(coreConfig);

                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 2) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                                    .setFunctionConfig(functionConfig)

                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                                    .build();

                            GalleryFinal.init(coreConfig);

                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 3) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)

                                    .setFunctionConfig(functionConfig)

                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))

                                    .build();

                            GalleryFinal.init(coreConfig);

                            GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);

                        }


                        break;

                    case 2:

                        //Set as background blur

                        img_blur.setImageDrawable(null);
                        // Blurs the slot's compressed file into img_blur, skipping the memory
                        // cache. A colour set by the picker stays as the view's background behind
                        // it.
                        Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);


                        break;

                    // Delete only swaps visibility: the photo view is hidden and the placeholder
                    // shown. The file at StoredPath[Index] is not removed.
                    case 3:

                        //DELETE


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
                        }
                        break;
                    // Rotate turns only this slot's view; see rotatePhoto.
                    case 4:

                        //Rotate
                        rotatePhoto(Index);
                        break;
                    default:

                        break;


                }
            }
        });
        // Create the dialog and show it
        AlertDialog dialog = builder.create();
        dialog.show();


    }

    /**
     * Runs on first start and on every return from the gallery, filter, text or download screens.
     * It idles all mode cards, drops the cached rows and hides both grids, so the next mode open
     * re-reads the database.
     */
    @Override
    protected void onResume() {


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
        backout.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);

        super.onResume();
    }

    /**
     * Applies the same reset as onResume, so the bar is already idle while another screen is on
     * top.
     */
    @Override
    protected void onPause() {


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
        backout.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * Looks up every view this screen uses in the inflated frame layout. Any id missing from the
     * chosen layout leaves its field null, and the first use throws NullPointerException.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        backout = (ImageView) findViewById(R.id.back);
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
     * Advances the slot's display orientation by a quarter turn, wrapping with % 360: 270 becomes
     * (270 + 90) % 360 = 0. The file at StoredPath is not rewritten; the saved collage shows the
     * rotation because saving draws the views.
     */
    private void rotatePhoto(int index) {
        SubsamplingScaleImageView[] sImageView = {img_main1, img_main2, img_main3, img_main4};
        int currentRotation = sImageView[index].getOrientation();
        currentRotation = (currentRotation + 90) % 360;
        sImageView[index].setOrientation(currentRotation);
    }

    /**
     * Handles results started from this screen: 1 is the text screen's bitmap, 10 sets the
     * background from a URI, and 11 to 14 are FilterActivity edits for slots 0 to 3. Results other
     * than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                resetStickersFocus();
                // The text screen returns the rendered text as encoded bytes in the "Bitmap"
                // extra. It is added as a sticker the same way as a sticker item. The intent and
                // that extra must be present.
                byte[] byteArray = data.getByteArrayExtra("Bitmap");
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                if (bmp != null) {
                    StickerView stickerView = new StickerView(FourCollageFrame.this.getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);
                    stickerView.setWaterMark(bmp);
                    mStickers.add(stickerView);
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView sticker) {
                            if (mStickers.contains(sticker)) {
                                mStickers.remove(sticker);
                            }
                        }
                    });
                }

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
                backout.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);


            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // The returned string is parsed as a URI and shown directly in img_blur, without
                // compression.
                String path = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(path);

                img_blur.setImageDrawable(null);
                img_blur.setImageURI(uri);

            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(path);
                try {
                    // The edited image is recompressed from uri.getPath() over the slot's
                    // StoredPath file, with the same settings as the first load, and the slot
                    // reloads that file. If compression fails, a toast appears and the file
                    // already there is shown.
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));


            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(path);
                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));


            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(path);
                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));


            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("ImageUri");
                Uri uri = Uri.parse(path);
                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[3]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main4.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[3]));


            }
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Captures rlout_full_img as currently drawn and writes it as a JPEG named from the current
     * time to the second. Two saves within the same second therefore use the same name. On success
     * it marks save, passes the path and name to ShareActivitySingle, finishes and shows an
     * interstitial.
     */
    private void saveimage() {
        // Clearing focus before the capture means every sticker is drawn in its unfocused state.
        resetStickersFocus();

        try {

            Bitmap bitmap = viewToBitmap(rlout_full_img);
// create bitmap screen capture


            Date now = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String filename = formatter.format(now) + ".jpeg";
            // The PhotoShapeEditor folder is not created here. If it is missing, FileOutputStream
            // throws FileNotFoundException, which is caught below. In that case nothing after this
            // line runs: the toast says the image was not saved, and save stays false.
            String imagePath = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + filename;

            FileOutputStream out;
            out = new FileOutputStream(imagePath);

            // Quality 100 is the highest JPEG setting for Bitmap.compress.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();
            File imageFile = new File(imagePath);

            // The media scanner broadcast makes the new file visible to gallery apps without
            // waiting for a rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

            save = true;

            Intent intent1 = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent1.putExtra("ImagePath", imagePath);
            intent1.putExtra("FileName", filename);
            startActivity(intent1);
            // finish() only schedules the end of the activity, so showInterstitial still runs
            // within this call.
            FourCollageFrame.this.finish();
            showInterstitial();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only the save item is handled here; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save) {

            saveimage();


            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This method never calls super.onBackPressed, so the activity closes only through the
     * dialog's buttons. While save is false it asks first. Save writes the collage the way
     * saveimage does and turns the dialog into a share prompt. Exit finishes without saving. When
     * save is true the method does nothing.
     */
    @Override
    public void onBackPressed() {

        if (!save) {
            // 3: warning dialog
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            resetStickersFocus();

                            Bitmap bitmap = viewToBitmap(rlout_full_img);
// create bitmap screen capture


                            Date now = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String filename = formatter.format(now) + ".jpeg";
                            String imagePath = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + filename;

                            FileOutputStream out = null;
                            try {
                                // If the file cannot be opened, a toast is shown and the dialog
                                // stays on its warning state, so Exit is still available.
                                out = new FileOutputStream(imagePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File imageFile = new File(imagePath);

                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.setData(uri);
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The array holds the path for the nested share listener. Only
                            // ImagePath is passed to the share screen here, not FileName as in
                            // saveimage.
                            final String[] ImagePath = {imagePath};

                            // The same dialog switches to the success type with new buttons. Share
                            // closes it, opens ShareActivitySingle and finishes; Not now just
                            // finishes. Both show an interstitial.
                            sDialog.setTitleText("Image Saved")

                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            sDialog.cancel();
                                            Intent intent1 = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intent1.putExtra("ImagePath", ImagePath[0]);
                                            startActivity(intent1);
                                            FourCollageFrame.this.finish();
                                            showInterstitial();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            FourCollageFrame.this.finish();
                                            showInterstitial();
                                        }
                                    })
                                    // 2: success dialog
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);


                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Exit finishes without writing any file; the compressed slot copies
                            // in StoredPath are left as they are.
                            FourCollageFrame.this.finish();
                            showInterstitial();

                        }
                    })
                    .show();

        }

    }

    /**
     * Branches on the interstitial preference, writes back its opposite and resets the
     * interstitial count to 0 either way. An ad is shown only if that branch's object exists and
     * has finished loading. The null checks cover the case where onCreate created the other SDK's
     * ad.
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
    /**
     * Opens the text editor with request code 1, so its result becomes a sticker in
     * onActivityResult. The fade animations replace the default transition for this launch.
     */
    public void getsText() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);


    }


    /**
     * Runs before any child view sees the touch, so sticker selection works even where another
     * view would consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int X = (int) event.getX();
            // Touch Y is shifted by half the screen height minus half of StickerLayout's height,
            // which matches a layout centred vertically. For a 1920-pixel screen and a 1080-pixel
            // layout, the shift is 960 - 540 = 420, so a touch at Y 1000 is tested at 580. X is
            // used unchanged.
            int Y = (int) event.getY() - (Screenheight / 2 - StickerLayout.getHeight() / 2);

            // Every sticker under the point is focused and brought to the front in turn, each time
            // after all focus is cleared, so the last match in mStickers order ends focused. The
            // event is then passed on unchanged.
            for (StickerView stickerView : mStickers) {
                if (stickerView.getContentRect().contains(X, Y)) {
                    resetStickersFocus();
                    stickerView.setFocusable(true);
                    stickerView.bringToFront();

                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compresses the starting photos off the main thread, then loads them into the slots. Its
     * arrays are filled when the task object is constructed, so it has to be created after
     * initilizeVariables. As with any AsyncTask, an instance can be executed only once.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        SubsamplingScaleImageView ArrayImagesMain[] = {img_main1, img_main2, img_main3, img_main4};
        ImageView ArrayImageSelect[] = {img_select1, img_select2, img_select3, img_select4};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the loading overlay and spins the two gears in opposite directions until the
            // last filled slot finishes loading.
            processLout.setVisibility(View.VISIBLE);
            Animation animRotate1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);

            bigGear.startAnimation(animRotate1);
            smallGear.startAnimation(animRotate);

        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Path[i] is written to StoredPath[i], so Path must not be longer than StoredPath. A
            // failed compression is only logged, and onPostExecute still points that slot at
            // StoredPath[i].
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


            // Only the first min(Path.length, 4) slots are filled. For example, with three paths,
            // slots 0 to 2 get photos and slot 3 keeps its placeholder so a photo can be picked
            // later.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);


                    // The loading overlay is hidden only by the onImageLoaded or onImageLoadError
                    // of the last filled slot. If Path is empty, processLout stays visible.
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
    }

}
