/*
 * Runs a photo editing screen. The picture named by the "Path" intent extra is decoded on a
 * background task and written as a full-quality JPEG copy, then shown in a
 * SubsamplingScaleImageView while a blurred copy fills img_blur. Four tabs (background, overlay,
 * sticker, text) share one category grid and one item grid; each LoadCatagoryAndItem method
 * refills the adapters and rebinds both click listeners, so item taps act on whichever section was
 * opened last. Built-in art comes from AllStaticData arrays and downloaded art from DatabaseHelper
 * cursors. Stickers are tracked in mStickers for focus handling, and saving draws rlout_full_img
 * to a JPEG that is handed to ShareActivitySingle.
 */
package com.bramerel.shape.editor;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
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
import com.bramerel.shape.editor.bost.ActivityForTabBOST;
import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.bost.ArrayListForCheckBOSTCatagory;
import com.bramerel.shape.editor.bost.ArrayListForCheckBOSTItem;
import com.bramerel.shape.editor.bost.DatabaseHelper;
import com.bramerel.shape.editor.bost.ImageAdepterForBOSTCatagory;
import com.bramerel.shape.editor.bost.ImageAdepterForBOSTItem;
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
 * Acts as the ColorPickerDialogListener for the color picker it opens from the background section,
 * so the chosen color comes back through onColorSelected on this same instance.
 */
public class InstaSquereActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener{
    /**
     * Id handed to ColorPickerDialogFragment.newInstance; onColorSelected and onDialogDismissed
     * receive it back but do not check it.
     */
    private static final int DIALOG_ID = 0;
    DatabaseHelper myDB;
    Cursor cursor;
    /**
     * True when the decoded source bitmap has equal width and height; it is set in doInBackground
     * and in the request-code-11 result, and decides the 30 px padding on img_main.
     */
    boolean Squrere = false;
    /**
     * File path from the "Path" intent extra, read once in onCreate and decoded only by the
     * setImageOnImageView task.
     */
    String Path;
    /**
     * Scratch references reused while building rows; each loop assigns a fresh object before
     * filling it, so rows already added to the lists below are not overwritten.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory,arrayListForCheckOCatagory,arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems,arrayListForCheckOItems,arrayListForCheckSItems;
    /**
     * Each tab has a pair of cards: the UnSelect card shows while the tab is closed and the Select
     * card while it is open, and the click handlers keep exactly one card of a pair visible.
     */
    LinearLayout cardViewForUnSelect1,cardViewForUnSelect2,cardViewForUnSelect3,cardViewForUnSelect4,cardViewForSelect1,cardViewForSelect2,cardViewForSelect3,cardViewForSelect4;
    /**
     * One pair of grids serves all three art sections; the category grid lists categories and the
     * item grid lists the items of the tapped category, with back returning from items to
     * categories.
     */
    private TwoWayGridView gridviewForBOSTCatagory,gridviewForBOSTItem;
    private ImageView back,Overlay;
    /**
     * Request code passed to GalleryFinal when picking a background photo;
     * mOnHanlderResultCallbackForBG applies the picked image only when this code comes back.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Request code for replacing the main photo; set to 1000 in onCreate before any gallery call
     * can use it, and compared with the value mOnHanlderResultCallback receives.
     */
    Integer RequestCodeForImageOne;
    Toolbar toolbar;
    /**
     * Set to true only by saveimage; onBackPressed shows its save-or-exit dialog only while this
     * is false.
     */
    Boolean save = false;
    /**
     * Only one of these two interstitials is created in onCreate, depending on the Preferences
     * flag; showInterstitial checks the matching one for null before showing it.
     */
    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Icons animated with the jump animations when tabs open and close; each section has a plain
     * and a text variant.
     */
    ImageView ImageWithoutTextSticker,ImageWithTextSticker,ImageWithoutTextBackground,ImageWithTextBackground,ImageWithoutTextOverlay,ImageWithTextOverlay,smallGear,bigGear,BackgroundBlurLayer;
    Animation JumpForSticker,JumpForText,JumpForBackground,JumpForOverlay;
    /**
     * Progress overlay with two rotating gears, shown in onPreExecute and hidden once img_main
     * reports its image loaded.
     */
    RelativeLayout processLout;
    /**
     * Parent for every StickerView created here; its height and vertical position are used in
     * dispatchTouchEvent to turn screen coordinates into sticker coordinates.
     */
    FrameLayout StickerLayout,TextLayout;
    /**
     * Holds the IDText view of the last tapped category cell; its text is parsed as the database
     * category id for downloaded categories.
     */
    TextView textViewID;
    /**
     * Full display height in pixels from DisplayMetrics, used only to work out the vertical offset
     * of StickerLayout in dispatchTouchEvent.
     */
    int Screenheight;

    /**
     * Row lists that back the grid adapters; they are cleared and rebuilt by the Load methods and
     * cleared again in onResume, onPause and after a text result.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();


    /**
     * Column values read from the category cursors; add(j, ...) inserts at index j, so get(j)
     * returns the value just read even though these lists are never cleared.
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
     * Column values read from the item cursors, filled the same way with add(i, ...) followed by
     * get(i) on the same index.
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
     * Background layer behind the photo; it receives built-in or downloaded backgrounds, a gallery
     * photo, a solid color, or a blurred copy of the main image.
     */
    ImageView img_blur;
    /**
     * Shows the working copy of the photo; long-pressing it opens the option dialog, and its
     * orientation and padding are changed by rotate and by the square check.
     */
    SubsamplingScaleImageView img_main;
    /**
     * Container drawn into a bitmap on save, so everything inside it (photo, layers, stickers)
     * ends up in the written JPEG.
     */
    RelativeLayout rlout_full_img;
    /**
     * Last color picked in the color dialog; ColorSelected marks that a color, not an image, is
     * the current background and is reset when a gallery background is applied.
     */
    int color = 0;
    Boolean ColorSelected =false;

    /**
     * Live list of stickers on StickerLayout, in the order they were added; the delete listener
     * removes a sticker from it and dispatchTouchEvent walks it to pick the touched one.
     */
    List<StickerView> mStickers = new ArrayList<>();



    /**
     * requestWindowFeature must run before any content is set, so the title and fullscreen flags
     * come ahead of super.onCreate and setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_squere);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("InstaSquare");
        // The screen height is captured once here; dispatchTouchEvent depends on it to map touch y
        // into StickerLayout.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Screenheight = displaymetrics.heightPixels;
        // Views must be looked up before ClickBost, because ClickBost attaches listeners to those
        // fields and would hit null references otherwise.
        initilizeVariables();
        ClickBost();

        myDB = new DatabaseHelper(this);
        // Starts the blur layer with the drawable from AllStaticData.BackgroundImage; tapping this
        // layer drops focus from every sticker.
        BackgroundBlurLayer  = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });

        // Path is read before the task starts because doInBackground decodes it directly; the task
        // also shows the progress overlay until img_main finishes loading.
        Path = getIntent().getStringExtra("Path");
        RequestCodeForImageOne = 1000;
        new setImageOnImageView().execute();

        // Place a banner ad view (AdMob or Facebook, alternating)
        MobileAds.initialize(getApplicationContext(),getString(R.string.app_id_admob));
        // The AdMob view stays hidden until onAdLoaded makes it visible, so a failed load leaves
        // no empty space.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout upper_adView = (LinearLayout)findViewById(R.id.banner_container);
        // The flag flips on every onCreate: if the last banner was not AdMob it is set to true and
        // an AdMob banner loads, otherwise it is set to false and a Facebook banner is added to
        // banner_container.
        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }else{
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            upper_adView.addView(adView);
            adView.loadAd();
        }

        // Only one interstitial is created, chosen by the interstitial flag; showInterstitial
        // reads the same flag, so it shows the kind that was loaded here and then flips the flag
        // for the next screen.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(),getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mInterstitialAd.loadAd(adRequest);
        }else{
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();
        }

        // All tabs start closed: only the UnSelect cards are shown, matching the state onResume
        // enforces as well.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        // Holds the latest GalleryFinal result list; both gallery callbacks clear and refill it
        // and then read the first photo.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // Theme for the GalleryFinal picker, using the same background drawable as
        // BackgroundBlurLayer; it is passed into CoreConfig each time a gallery is opened.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(ContextCompat.getDrawable(getApplicationContext(), AllStaticData.BackgroundImage))
                .setPreviewBg(ContextCompat.getDrawable(getApplicationContext(), AllStaticData.BackgroundImage))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK)
                .build();

        // Image loader, scroll listener and function config are built once here and reused by
        // every CoreConfig built before a gallery opens, so they must exist before any tab or
        // dialog can open the gallery.
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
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

        // Each tab gets its own instance of the same jump animation, so an animation running on
        // one icon is not restarted by starting another tab's icon.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // A long press anywhere on img_main opens the option dialog for image 0, the only index
        // the dialog acts on.
        final GestureDetector gestureDetector = new GestureDetector(InstaSquereActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }

        });

        // Every touch on img_main is fed to the gesture detector so it can detect the long press;
        // the returned value is what the touch listener reports as consumed.
        img_main.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Looks up every view field used by the click handlers and touch code; it has to run right
     * after setContentView.
     */
    private void initilizeVariables() {
        img_main= (SubsamplingScaleImageView) findViewById(R.id.img_main);
        img_blur= (ImageView) findViewById(R.id.img_blur);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory  = (TwoWayGridView )findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView )findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        back = (ImageView)findViewById(R.id.back);
        cardViewForSelect1 = (LinearLayout)findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout)findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout)findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout)findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout)findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout)findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout)findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout)findViewById(R.id.card_view_unselect4);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);

        // Each section has an icon without text and one with text; open handlers animate the text
        // icon and close handlers animate the plain one.
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);

        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);

        ImageWithoutTextOverlay  = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay  = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }


    ////////////////// BOST

    private void ClickBost() {
        // Back leaves the item grid: it hides items, shows categories again and reloads the
        // categories of whichever tab is open, checked in the order background, overlay, sticker;
        // with no tab open it does nothing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                }else if(cardViewForSelect2.getVisibility() == View.VISIBLE){
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }else if(cardViewForSelect3.getVisibility() == View.VISIBLE){
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });

        // Tapping an open tab's Select card closes it: all UnSelect cards show, and both grids and
        // the back button are hidden.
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
        // Closes the overlay tab and hides both grids and the back button, like the background
        // tab's close handler.
        cardViewForSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Closes the sticker tab and hides both grids and the back button, like the background
        // tab's close handler.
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

        // Opens the background tab: other open tabs are closed and their icons bounced, the
        // category grid is shown with background categories, and sticker focus is dropped so no
        // sticker stays selected.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons of the tabs about to close are bounced only if those tabs were open,
                // as judged by their Select card being visible.
                if(cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                if(cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Loading rebinds both grid listeners to the background handlers, so this has to
                // happen before the user can tap a cell in the grid just shown.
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

        // Opens the overlay tab, closing any other open tab and bouncing its icon, then loads
        // overlay categories into the shared grid.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if(cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                if(cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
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

        // Opens the sticker tab, closing any other open tab and bouncing its icon, then loads
        // sticker categories into the shared grid.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if(cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                if(cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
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
        // The text tab does its work only when the jump animation ends: the listener closes the
        // other tabs and then launches the text editor through getsText.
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
                        // When both grids are visible at once the item grid and back button are
                        // hidden so only the category grid stays.
                        if(gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }
                        cardViewForUnSelect2.setVisibility(View.VISIBLE);
                        cardViewForUnSelect3.setVisibility(View.VISIBLE);
                        cardViewForUnSelect1.setVisibility(View.VISIBLE);

                        cardViewForSelect2.setVisibility(View.GONE);
                        cardViewForSelect3.setVisibility(View.GONE);
                        cardViewForSelect1.setVisibility(View.GONE);
                        // Opens TextFormatActivity with request code 1; its bitmap result becomes
                        // a new sticker in onActivityResult.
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
     * Builds the background category list as built-in categories first (ids "0", "1", ...), then
     * downloaded categories from the database, then a download tile, and binds both grid listeners
     * for backgrounds. E.g. with 4 built-in and 2 downloaded categories the list has 7 entries and
     * the download tile is at position 6.
     */
    private void LoadCatagoryAndItemBackground() {

        // Clearing first keeps repeated calls (from back or reopening the tab) from doubling the
        // list.
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        // Built-in rows carry a drawable thumb, an empty path and type true; the grid adapter gets
        // the row type to tell drawables from file paths.
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setPathThumb("");
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }

        // The cursor is closed after the loop on every path, including when it returns no rows.
        cursor = myDB.SelectAllDataFormBackgroundCatagory();

        if (cursor.getCount() != 0) {
            int j = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
                // Each cursor row becomes a type-false category that carries the thumb file path
                // and the category id string stored in the database.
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
        // The download tile is appended last, so its position is size()-1, which the click handler
        // compares against.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        // The third argument is 0 here, 1 for overlays and 2 for stickers, the same numbers sent
        // as the "Type" extra to ActivityForTabBOST.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory,0));
        // Fixed positions are matched first: 0 opens the gallery, 1 the color picker, 2 and 3 the
        // built-in sets, the last cell the download screen, and any other cell a downloaded
        // category looked up by id.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                // The cell's IDText view is captured here, before the branch, because the database
                // branch reads the category id from it.
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Items are cleared for every tap, so a branch that adds nothing (gallery, color)
                // leaves an empty item list behind.
                ArrayListForCheckBItems.clear();
                if (position == 0) {

                    // GalleryFinal is initialised again right before opening, with the shared
                    // theme and function config; the picked photo arrives in
                    // mOnHanlderResultCallbackForBG.
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // Opens the color picker as a framework DialogFragment, so it uses
                    // getFragmentManager; the pick returns through onColorSelected.
                    ColorPickerDialogFragment colorCodeDialog = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorCodeDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorCodeDialog.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Built-in set one: every item gets id "0", empty paths and both thumb and
                    // full drawables, so the item click handler treats it as a resource.
                    for (int k = 0; k < AllStaticData.RBackgtoundOneThumb.length; k++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setPathOrignal("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[k]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[k]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    // Switches from categories to items and shows back, which returns to the
                    // category grid.
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {

                    // Built-in set two is built like set one with id "1"; the grid swap runs on
                    // every pass, so it ends showing every item once the loop finishes.
                    for (int k = 0; k < AllStaticData.RBackgtoundTwoThumb.length; k++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[k]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[k]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }

                }else if(position == ArrayListForCheckBCatagory.size()-1){

                    if(HaveNetworkConnection()) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",0);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                else {
                    // The id text must be a number; Integer.parseInt throws NumberFormatException
                    // for anything else.
                    String ID = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(ID));
                    if (cursor.getCount() != 0) {

                        int i = 0;

                        while (cursor.moveToNext()) {

                            arrayListForCheckBItems = new ArrayListForCheckBOSTItem();

                            // Database items get type false and keep thumb and full-size file
                            // paths, so a tap loads the full-size file instead of a resource.
                            BackgroundID.add(i, cursor.getString(cursor.getColumnIndex("BackgroundID")));
                            BackgroundThumb.add(i, cursor.getString(cursor.getColumnIndex("BackgroundThumbPath")));
                            BackgroundOrignal.add(i, cursor.getString(cursor.getColumnIndex("BackgroundOrignalPath")));
                            mBackgroundCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("BackgroundCatagoryID")));

                            arrayListForCheckBItems.setDrawableThumb(null);
                            arrayListForCheckBItems.setPathThumb(BackgroundThumb.get(i));
                            arrayListForCheckBItems.setPathOrignal(BackgroundOrignal.get(i));
                            arrayListForCheckBItems.setType(false);
                            arrayListForCheckBItems.setID(BackgroundID.get(i));
                            ArrayListForCheckBItems.add(arrayListForCheckBItems);
                            i++;
                            // The grid swap sits inside the row loop, so when the category has no
                            // rows the category grid stays visible and no back button appears.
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

        // Applies a background: built-in items (type true with an empty thumb path) are set as
        // resources, everything else is loaded from the full-size file path.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if(ArrayListForCheckBItems.get(position).getType() && ArrayListForCheckBItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    // The drawable is cleared first so the previous image does not stay visible
                    // before the new one is set.
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }else{
                    img_blur.setImageDrawable(null);
                    // NO_CACHE makes Picasso read the file again rather than reuse a cached
                    // bitmap; an unreadable file shows a "Resource not found" toast and leaves
                    // img_blur empty.
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckBItems.get(position).getPathOrignal()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(getApplicationContext(),"Resource not found",Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    /**
     * Builds overlay categories like the background version, with ids "0", "1", ... for built-ins,
     * database rows after them and a download tile last, then binds the overlay grid handlers.
     */
    private void LoadCatagoryAndItemOverlay() {

        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {

            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setPathThumb("");
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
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
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory,1));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                // Position 0 clears the overlay by setting the "none" drawable instead of opening
                // a list.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                }  else if (position == 1) {
                    // Position 1 lists built-in overlay set one with id "0"; the grid swap runs
                    // once per item, so an empty array leaves the category grid shown.
                    for (int k = 0; k < AllStaticData.ROverlayOneThumb.length; k++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setPathOrignal("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[k]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[k]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {

                    // Position 2 lists built-in overlay set two with id "1", filled the same way
                    // as set one.
                    for (int k = 0; k < AllStaticData.ROverlayTwoThumb.length; k++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[k]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[k]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }

                }else if(position == ArrayListForCheckOCatagory.size()-1){

                    if(HaveNetworkConnection()) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",1);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                else {
                    // Downloaded overlay categories are looked up by the id text of the tapped
                    // cell; rows get type false and file paths for thumb and full image.
                    String ID = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(ID));
                    if (cursor.getCount() != 0) {
                        int i = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                            OverlayID.add(i, cursor.getString(cursor.getColumnIndex("OverlayID")));
                            OverlayThumb.add(i, cursor.getString(cursor.getColumnIndex("OverlayThumbPath")));
                            OverlayOrignal.add(i, cursor.getString(cursor.getColumnIndex("OverlayOrignalPath")));
                            mOverlayCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("OverlayCatagoryID")));

                            arrayListForCheckOItems.setPathThumb(OverlayThumb.get(i));
                            arrayListForCheckOItems.setPathOrignal(OverlayOrignal.get(i));
                            arrayListForCheckOItems.setType(false);
                            arrayListForCheckOItems.setID(OverlayID.get(i));
                            ArrayListForCheckOItems.add(arrayListForCheckOItems);
                            i++;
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

        // Applies an overlay to the Overlay view: built-in items use their full drawable resource,
        // others are loaded from the full-size file path without the memory cache.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if(ArrayListForCheckOItems.get(position).getType() && ArrayListForCheckOItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }else{
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckOItems.get(position).getPathOrignal()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(Overlay, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(getApplicationContext(),"Resource not found",Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });
    }


    /**
     * Builds sticker categories like the other two sections; here positions 0 and 1 are the
     * built-in sets, with the download tile last.
     */
    private void LoadCatagoryAndItemSticker() {

        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();

        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {

            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setPathThumb("");
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID("" + i);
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

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory,2));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                // Positions 0 and 1 only fill the item list; the grid swap is done once after the
                // branches.
                if (position == 0) {
                    for (int k = 0; k < AllStaticData.RStickerOneThumb.length; k++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[k]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[k]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int k = 0; k < AllStaticData.RStickerTwoThumb.length; k++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[k]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[k]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if(position == ArrayListForCheckSCatagory.size()-1){
                    if(HaveNetworkConnection()) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",2);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Downloaded sticker categories are read by the id text of the tapped cell,
                    // giving type-false items with file paths.
                    String ID = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(ID));
                    if (cursor.getCount() != 0) {
                        int i = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                            StickerID.add(i, cursor.getString(cursor.getColumnIndex("StickerID")));
                            StickerThumb.add(i, cursor.getString(cursor.getColumnIndex("StickerThumbPath")));
                            StickerOrignal.add(i, cursor.getString(cursor.getColumnIndex("StickerOrignalPath")));
                            mStickerCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("StickerCatagoryID")));

                            arrayListForCheckSItems.setDrawableThumb(null);
                            arrayListForCheckSItems.setPathThumb(StickerThumb.get(i));
                            arrayListForCheckSItems.setPathOrignal(StickerOrignal.get(i));
                            arrayListForCheckSItems.setType(false);
                            arrayListForCheckSItems.setID(StickerID.get(i));
                            ArrayListForCheckSItems.add(arrayListForCheckSItems);
                            i++;
                        }
                    }
                    cursor.close();
                }
                // Every branch but the download tile swaps to the item grid, even when no rows
                // were read, so an empty category shows an empty item grid with back.
                if(position!=ArrayListForCheckSCatagory.size()-1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each tap adds a new sticker rather than replacing one, so tapping the same item twice
        // gives two stickers.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                // Existing stickers lose focus before the new one is added.
                resetStickersFocus();
                if(ArrayListForCheckSItems.get(position).getType() && ArrayListForCheckSItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    StickerView mCurrentView = new StickerView(getApplicationContext());
                    // The sticker fills StickerLayout; its own view code handles moving and
                    // scaling the watermark inside that area.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(mCurrentView,lp);
                    mCurrentView.setWaterMark(BitmapFactory.decodeResource(getResources(),ArrayListForCheckSItems.get(position).getDrawableOrignal()));
                    // Adding to mStickers makes the sticker reachable by dispatchTouchEvent and
                    // resetStickersFocus; the delete listener below removes it again so deleted
                    // stickers are not hit-tested.
                    mStickers.add(mCurrentView);
                    mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView sticker) {
                            if (mStickers.contains(sticker)) {
                                mStickers.remove(sticker);
                            }
                        }
                    });
                }else{
                    // Downloaded stickers are decoded straight from the full-size path; a failed
                    // decode gives null, and then a toast is shown and nothing is added.
                    Bitmap bmImg = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(position).getPathOrignal());

                    if(bmImg!=null) {
                        StickerView mCurrentView = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(mCurrentView,lp);
                        mCurrentView.setWaterMark(bmImg);
                        mStickers.add(mCurrentView);
                        mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                            @Override
                            public void onDelete(StickerView sticker) {
                                if (mStickers.contains(sticker)) {
                                    mStickers.remove(sticker);
                                }
                            }
                        });
                    }else{
                        Toast.makeText(getApplicationContext(),"Resource not found",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    ////////////// Gallery Action
    ImageLoader imageloader;
    /**
     * Shared gallery settings created once in onCreate and reused every time CoreConfig is rebuilt
     * before opening GalleryFinal.
     */
    ThemeConfig theme;
    FunctionConfig functionConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;



    private List<PhotoInfo> mPhotoList;
    CoreConfig coreConfig;



    /**
     * Handles the background gallery pick: the first chosen photo is loaded into img_blur without
     * the memory cache and ColorSelected is cleared, since an image now replaces any picked color.
     * It expects at least one result, as get(0) is read at once.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String ImagePath = mPhotoList.get(0).getPhotoPath();

            // Only the background request code applies the photo; other codes fall through and
            // leave img_blur as it was.
            if(reqeustCode == REQUESTCODEFORBACKGROUND){
                Picasso.with(getApplicationContext())
                        .load(new File(ImagePath))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(img_blur);
                ColorSelected = false;
            }
        }
    };

    /**
     * Handles replacing the main photo from the option dialog: the pick is re-encoded at JPEG
     * quality 100 into .photoshapetemp/IMG1.jpeg on external storage, overwriting the previous
     * copy, and img_main is reloaded.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String ImagePath = mPhotoList.get(0).getPhotoPath();

            if(reqeustCode == RequestCodeForImageOne){

                Bitmap bmImg;
                bmImg = BitmapFactory.decodeFile(ImagePath);
                // The hidden .photoshapetemp folder is created on first use; mkdir makes only the
                // last folder level.
                String mPath = Environment.getExternalStorageDirectory() + File.separator + ".photoshapetemp";
                File file = new File(mPath);
                if(!file.exists()){
                    file.mkdir();
                }
                File f = new File(mPath+File.separator + "IMG1" + ".jpeg");
                FileOutputStream out = null;

                try {
                    out = new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // JPEG quality 100 keeps the copy as close to the source as the format allows; if
                // the stream could not be opened, out is still null here.
                bmImg.compress(Bitmap.CompressFormat.JPEG, 100, out);

                try {
                    if(out != null){
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Square pictures get 30 px padding here directly, other pictures none, without
                // going through the Squrere flag.
                int padding = bmImg.getHeight() == bmImg.getWidth() ? 30 : 0;
                img_main.setPadding(padding, padding, padding, padding);

                img_main.setVisibility(View.VISIBLE);
                // recycle resets img_main and frees its tiles so setImage can load the new file
                // from scratch instead of reusing state from the old image.
                img_main.recycle();
                img_main.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Save returns false after calling saveimage; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            saveimage();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning to this screen (for example from ActivityForTabBOST or the text editor) closes
     * every tab, hides both grids and empties all row lists, so the next tab open rebuilds its
     * lists and picks up newly downloaded categories.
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
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Leaving the screen puts the tabs into the same closed state onResume sets, with grids hidden
     * and lists emptied.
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
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * Back never calls super here: before a save it asks whether to save or exit, and once save is
     * true it does nothing.
     */
    @Override
    public void onBackPressed() {
        if(!save) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            resetStickersFocus();

                            // Sticker focus is cleared before drawing, so the capture is made with
                            // no sticker focused.
                            Bitmap bmp = viewToBitmap(rlout_full_img);
                            Date now = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String strDate = df.format(now);
                            // The name is the current time in yyyy-MM-dd_HH-mm-ss format inside
                            // PhotoShapeEditor on external storage; that folder is not created
                            // here, so if it is missing the stream fails and "Image not saved" is
                            // shown.
                            final String mPath = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + strDate + ".jpeg";
                            FileOutputStream out = null;

                            try {
                                out = new FileOutputStream(mPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }

                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

                            try {
                                if(out != null){
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File toUri = new File(mPath);

                            // The media scanner broadcast makes the new JPEG appear in gallery
                            // apps.
                            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(toUri));
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(),"Image Saved in "+toUri.getAbsolutePath(),Toast.LENGTH_LONG).show();
                            // The same dialog is turned into a success dialog; Share opens
                            // ShareActivitySingle with the saved path, and both choices finish the
                            // screen and then try to show an interstitial.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            sDialog.cancel();
                                            Intent shareIntent = new Intent(getApplicationContext(),ShareActivitySingle.class);
                                            shareIntent.putExtra("ImagePath",mPath);
                                            startActivity(shareIntent);
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    }).setCancelText("Exit").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                // Exit closes the screen without saving and then tries to show an interstitial.
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    finish();
                    showInterstitial();
                }
            }) .show();
        }
    }

    ////////////////////
    private class setImageOnImageView extends AsyncTask<Void , Void ,Void >{
        /**
         * Decodes the source file and writes it as a quality-100 JPEG to
         * .photoshapetemp/IMG1.jpeg, recording in Squrere whether width equals height. AsyncTask
         * publishes what doInBackground writes to onPostExecute, so reading Squrere there is
         * consistent.
         */
        @Override
        protected Void doInBackground(Void... params) {
            Bitmap bmImg;
            bmImg = BitmapFactory.decodeFile(Path);
            String mPath = Environment.getExternalStorageDirectory() + File.separator + ".photoshapetemp";
            File file = new File(mPath);
            if(!file.exists()){
                file.mkdir();
            }
            File f = new File(mPath+File.separator + "IMG1" + ".jpeg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            bmImg.compress(Bitmap.CompressFormat.JPEG, 100, out);

            try {
                if(out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // E.g. a 1080x1080 source gives true and later gets 30 px padding; 1080x1920 gives
            // false and no padding is set here.
            Squrere = bmImg.getHeight() == bmImg.getWidth();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(Squrere){
                img_main.setPadding(30,30,30,30);
            }

            // StoredPath[0] is <ext>/.photoshapetemp/IMG1.jpeg, the copy written in doInBackground.
            img_main.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            // The listener waits for the full image: onImageLoaded blurs the same file into
            // img_blur and removes the progress overlay, while the error callbacks leave the
            // overlay showing.
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                        @Override
                        public void onReady() {
                        }

                        @Override
                        public void onImageLoaded() {

                            // BlurTransformation is given radius 5 and sampling 5; NO_CACHE skips
                            // the memory cache so the file is read fresh.
                            Picasso.with(getApplicationContext())
                                    .load(new File(AllStaticData.StoredPath[0]))
                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(img_blur);
                            bigGear.clearAnimation();
                            smallGear.clearAnimation();
                            processLout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onPreviewLoadError(Exception e) {
                        }

                        @Override
                        public void onImageLoadError(Exception e) {
                        }

                        @Override
                        public void onTileLoadError(Exception e) {
                        }

                        @Override
                        public void onPreviewReleased() {

                        }
                    }
            );
        }

        /**
         * Shows the progress overlay and starts the gears turning in opposite directions before
         * the background work starts; onImageLoaded stops them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation clockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation anticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(clockwise);
            smallGear.startAnimation(anticlockwise);
        }
    }

    /**
     * A picked color replaces any image: the drawable is cleared so the background color set on
     * the view is what shows.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    ////////////////////
    public boolean HaveNetworkConnection() {
        // Walks every network reported by ConnectivityManager and returns true if a WIFI or MOBILE
        // network is connected; other types are not counted, so a connected network of another
        // type alone gives false.
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    /////////////STICKER AND TEXT
    public void getsText() {
        // Request code 1 ties the text editor's result to the sticker branch of onActivityResult;
        // the fade transition replaces the default activity animation.
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);

        startActivityForResult(intent,1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Dispatches results by request code: 1 turns the text editor's bitmap into a sticker, 10
     * loads the returned URI into img_blur, 11 takes the FilterActivity result as the new main
     * image. Each branch acts only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent ImageReturnedIntent) {

        if(requestCode ==1)
        {
            if (resultCode == RESULT_OK) {
                resetStickersFocus();
                // The text bitmap comes as encoded bytes in the "Bitmap" extra; bytes that do not
                // decode give null and no sticker is added, though the tab reset below still runs.
                byte[] byteArray = ImageReturnedIntent.getByteArrayExtra("Bitmap");
                Bitmap bmImg = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                if(bmImg!=null) {
                    StickerView mCurrentView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(mCurrentView,lp);
                    mCurrentView.setWaterMark(bmImg);
                    mStickers.add(mCurrentView);
                    mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView sticker) {
                            if (mStickers.contains(sticker)) {
                                mStickers.remove(sticker);
                            }
                        }
                    });
                }
                // After a text result all tabs show closed, the row lists are emptied and both
                // grids are hidden.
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
        }else if(requestCode ==10) {
            if (resultCode == RESULT_OK) {

                // The "ImageUri" extra is parsed as a URI and shown directly in img_blur after
                // clearing its drawable.
                Uri myUri = Uri.parse(ImageReturnedIntent.getStringExtra("ImageUri"));
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(myUri);
            }
        }else if (requestCode == 11) {
            // The filtered file is read from the URI path and copied to .photoshapetemp/IMG1.jpeg
            // like the other loading paths, then img_main is reloaded.
            if (resultCode == RESULT_OK) {
                Uri myUri = Uri.parse(ImageReturnedIntent.getStringExtra("ImageUri"));
                Bitmap bmImg = BitmapFactory.decodeFile(myUri.getPath());
                int height = bmImg.getHeight();
                int width = bmImg.getWidth();
                String mPath = Environment.getExternalStorageDirectory() + File.separator + ".photoshapetemp";
                File file = new File(mPath);
                if(!file.exists()){
                    file.mkdir();
                }
                File f = new File(mPath+File.separator + "IMG1" + ".jpeg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                bmImg.compress(Bitmap.CompressFormat.JPEG, 100, out);

                try {
                    if(out != null){
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Unlike the first load, padding is set in both cases here, so a non-square result
                // also clears 30 px padding left from an earlier square image.
                Squrere = height == width;

                int padding = Squrere ? 30 : 0;
                img_main.setPadding(padding, padding, padding, padding);

                img_main.setVisibility(View.VISIBLE);
                img_main.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        }
    }


    /**
     * Clears sticker focus, draws rlout_full_img into a bitmap, writes it as a timestamped JPEG in
     * PhotoShapeEditor, asks the media scanner to index it and opens ShareActivitySingle with the
     * path and file name. Any IOException, including a missing folder, only shows "Image not
     * saved" and leaves the screen open.
     */
    private void saveimage() {
        resetStickersFocus();
        try{
            // The bitmap is taken from the laid-out container, so it has the container's on-screen
            // size in pixels.
            Bitmap bmp = viewToBitmap(rlout_full_img);
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strDate = df.format(now);
            final String mPath = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + strDate + ".jpeg";
            FileOutputStream outputStream = new FileOutputStream(mPath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            File toUri = new File(mPath);

            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(toUri));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(),"Image Saved in "+toUri.getAbsolutePath(),Toast.LENGTH_LONG).show();
            // save is set only after the file is written and closed, and the activity is finished
            // right after, so back does not prompt again.
            save = true;
            Intent shareIntent = new Intent(getApplicationContext(),ShareActivitySingle.class);
            shareIntent.putExtra("ImagePath",mPath);
            shareIntent.putExtra("FileName",strDate + ".jpeg");
            startActivity(shareIntent);
            finish();
            // The interstitial is shown after finish and the share screen start, so it appears on
            // top of the next screen if it is loaded.
            showInterstitial();
        }
        catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers four actions for the main image. Edit opens FilterActivity with request 11, Change
     * opens the gallery with RequestCodeForImageOne, the blur option refills img_blur with a
     * blurred copy, and Rotate turns img_main by 90 degrees. The first three act only when Index
     * is 0; Rotate ignores Index.
     */
    public void ShowAlertDialogWithListview(int Index) {
        List<String> options = new ArrayList<String>();
        options.add("Edit");
        options.add("Change");
        options.add("Set as blur background");
        options.add("Rotate");

        // The item positions 0 to 3 in the switch below follow the order the options were added.
        final CharSequence[] items = options.toArray(new String[options.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if(Index == 0)
                        {

                        Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                        intent.putExtra("image", AllStaticData.StoredPath[0]);
                        // Request code 11 returns to the FilterActivity branch of
                        // onActivityResult, which takes the filtered file as the new main image.
                        startActivityForResult(intent, 11);

                        }
                        break;
                    case 1:
                        if(Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            // GalleryFinal is initialised just before opening; the result goes to
                            // mOnHanlderResultCallback, which checks for RequestCodeForImageOne.
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        if(Index == 0) {
                            img_blur.setImageDrawable(null);
                            // Same blur as after the first load, with radius 5 and sampling 5,
                            // bypassing the memory cache so the current file is read.
                            Picasso.with(getApplicationContext())
                                    .load(new File(AllStaticData.StoredPath[0]))
                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(img_blur);
                        }
                        break;
                    case 3:
                        // Adds 90 degrees and wraps at 360, e.g. 270 becomes 0 and 90 becomes 180.
                        int orientation = img_main.getOrientation(); //takes current orientation
                        img_main.setOrientation((orientation + 90) % 360); //set the orientation
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Sets every tracked sticker to not focusable; stickers removed through the delete listener
     * are no longer in the list and are skipped.
     */
    private void resetStickersFocus() {
        for (final StickerView sticker : mStickers) {
            sticker.setFocusable(false);
        }
    }

    /**
     * Picks the touched sticker on each ACTION_DOWN before the touch reaches any view, then passes
     * the event on unchanged so normal dispatch still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            // The subtracted amount is the top edge a layout of StickerLayout's height would have
            // if centred on the screen; e.g. screen 1920 and layout 1080 give an offset of 420, so
            // a touch at y 1000 maps to 580.
            int y = (int) ev.getY() - (Screenheight/2 - StickerLayout.getHeight()/2);
            // Every hit is handled in list order, each one clearing all focus before taking it, so
            // when stickers overlap the last matching one in mStickers ends focused and in front.
            for (StickerView sticker : mStickers)
                if (sticker.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    sticker.setFocusable(true);
                    sticker.bringToFront();
                }
        }

        // The event always goes on to the normal dispatch, so the touched sticker also receives it
        // for dragging.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Flips the interstitial flag and resets the stored count each time; the ad is shown only if
     * the matching interstitial exists and has loaded, otherwise nothing is shown.
     */
    public void showInterstitial(){
        if(!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            Preferences.setInterstitialAdmob(getApplicationContext(), true);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        }else{
            Preferences.setInterstitialAdmob(getApplicationContext(), false);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            if(interstitialAd !=null && interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
        }
    }
    /**
     * Draws the view at its current size into an ARGB_8888 bitmap; the view must be laid out,
     * since a zero width or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bitmap);
        view.draw(c);
        // The BitmapDrawable wraps the same bitmap, so getBitmap returns the bitmap the view was
        // drawn into.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable.getBitmap();
    }
}
