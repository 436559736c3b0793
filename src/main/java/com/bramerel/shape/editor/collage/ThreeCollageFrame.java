/*
 * Builds a three-photo collage on one of 40 layouts picked by the "Position" extra. A background
 * task compresses the incoming "Path" photos into the shared AllStaticData.StoredPath files and
 * shows them in three zoomable cells; later picks, edits and long-press actions rewrite the
 * matching StoredPath file and reload that cell. A bottom bar of tab cards drives a shared
 * category grid and item grid, filled from built-in resource arrays and database rows, for the
 * background, overlay and sticker layers, while the text tab returns a bitmap that becomes a
 * sticker. Stickers are tracked in mStickers, where touch-down hit-testing gives one of them focus
 * and tab changes and saving clear it. Saving draws rlout_full_img to a JPEG on external storage,
 * requests a media scan and opens the share screen.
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
 * Receives the colour picker's result through ColorPickerDialogListener: onColorSelected paints
 * img_blur's background, and the picker is opened from position 1 of the background category grid.
 */
public class ThreeCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Id handed to ColorPickerDialogFragment.newInstance; the id passed back to onColorSelected
     * and onDialogDismissed is not checked, and this is the only picker this class opens.
     */
    private static final int DIALOG_ID = 0;
    /**
     * GalleryFinal request code for picking a background photo; mOnHanlderResultCallbackForBG acts
     * only on results carrying it, and it differs from the cell codes 1000, 2000 and 3000 set in
     * onCreate.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * The three zoomable collage cells. Index 0, 1 and 2 is used everywhere for them: it picks the
     * StoredPath slot, the request codes 1000/2000/3000 and 11/12/13, and the long-press menu
     * argument.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3;
    /**
     * Layer drawn over the cells; overlay items set its image, and overlay category position 0
     * sets R.drawable.none on it.
     */
    ImageView Overlay;
    RelativeLayout rlout_full_img, rlout_background;
    RelativeLayout processLout;
    /**
     * Placeholder for each cell: loading a photo hides it and shows the cell, and Delete hides the
     * cell and shows it again. Tapping it opens the gallery for that cell.
     */
    ImageView img_select1, img_select2, img_select3;
    /**
     * bigGear and smallGear spin inside processLout while setImageOnImageView prepares the photos;
     * clearing their animations and hiding processLout ends the loading display.
     */
    ImageView BackgroundBlurLayer, bigGear, smallGear;
    /**
     * Four separate Animation objects loaded from the same resource, one per tab, so each tab's
     * icon animation runs on its own instance. JumpForText also carries the listener that opens
     * the text editor when it ends.
     */
    Animation JumpForSticker, JumpForText, JumpForBackground, JumpForOverlay;
    FrameLayout TextLayout, StickerLayout;
    /**
     * Icon pairs for the background, overlay and sticker tabs; the tab handlers start the jump
     * animation on these when a tab opens or closes.
     */
    ImageView ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground,
            ImageWithoutTextOverlay, ImageWithTextOverlay;
    /**
     * Background layer behind the cells. It receives a gallery photo, a built-in or downloaded
     * background, a blurred copy of a cell, an image URI from result code 10, or, after its
     * drawable is cleared, a plain colour from the picker.
     */
    ImageView img_blur;
    /**
     * Each tab has a selected card and an unselected card. A visible Select card means that tab's
     * panel is open; the back button and the other tab handlers read these visibilities to decide
     * which list to reload and which icons to animate. The fourth Select card is only ever hidden
     * here.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4,
            cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    ImageView back;
    /**
     * True when the "Position" extra is not 0; chooses the long-press menu that includes "Set as
     * blur background", matching layout 0 having rlout_background hidden.
     */
    Boolean BackgroundNeeded;
    /**
     * IDText view of the category cell last tapped; the database branches parse its text as the
     * category id.
     */
    TextView textViewID;
    /**
     * Last colour from the picker. ColorSelected becomes true when a colour is picked and false
     * when a gallery photo is chosen as background.
     */
    int color = 0;
    /**
     * Source photo paths from the "Path" extra. doInBackground reads Path.length, so the extra
     * must be present; Path[i] is compressed into StoredPath[i], so StoredPath needs at least as
     * many slots, and only the first three are shown.
     */
    String[] Path;
    Boolean ColorSelected = false;
    Toolbar toolbar;
    /**
     * Display height in pixels, used by dispatchTouchEvent to turn window y into StickerLayout y.
     */
    int Screenheight;
    /**
     * One database helper and one shared cursor field; each Load method and each database category
     * tap reassigns cursor and closes it after reading.
     */
    DatabaseHelper myDB;
    Cursor cursor;
    /**
     * Scratch holders: each loop assigns a new entry here, fills it and adds it to the matching
     * capitalised list below. Only the lists are read back.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory, arrayListForCheckOCatagory, arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems, arrayListForCheckOItems, arrayListForCheckSItems;
    /**
     * Set true only by saveimage; onBackPressed shows its save dialog only while this is false.
     * The back dialog's own save path does not set it.
     */
    Boolean save = false;
    /**
     * Stickers added to StickerLayout, in the order added. dispatchTouchEvent hit-tests them and
     * resetStickersFocus clears their focus; each sticker's delete listener removes it from this
     * list.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * Layouts indexed by the "Position" extra, 0 to 39; any other value makes the array access in
     * onCreate throw. Each layout must contain every id that initilizeVariables and onCreate look
     * up.
     */
    public Integer[] mLayoutFrame = {
            R.layout.three_collage_frame1,
            R.layout.three_collage_frame2,
            R.layout.three_collage_frame3,
            R.layout.three_collage_frame4,
            R.layout.three_collage_frame5,
            R.layout.three_collage_frame6,
            R.layout.three_collage_frame7,
            R.layout.three_collage_frame8,
            R.layout.three_collage_frame9,
            R.layout.three_collage_frame10,
            R.layout.three_collage_frame11,
            R.layout.three_collage_frame12,
            R.layout.three_collage_frame13,
            R.layout.three_collage_frame14,
            R.layout.three_collage_frame15,
            R.layout.three_collage_frame16,
            R.layout.three_collage_frame17,
            R.layout.three_collage_frame18, R.layout.three_collage_frame19, R.layout.three_collage_frame20,
            R.layout.three_collage_frame21, R.layout.three_collage_frame22, R.layout.three_collage_frame23,
            R.layout.three_collage_frame24, R.layout.three_collage_frame25, R.layout.three_collage_frame26,
            R.layout.three_collage_frame27, R.layout.three_collage_frame28, R.layout.three_collage_frame29,
            R.layout.three_collage_frame30, R.layout.three_collage_frame31, R.layout.three_collage_frame32,
            R.layout.three_collage_frame33, R.layout.three_collage_frame34, R.layout.three_collage_frame35,
            R.layout.three_collage_frame36, R.layout.three_collage_frame37, R.layout.three_collage_frame38,
            R.layout.three_collage_frame39, R.layout.three_collage_frame40};

    /**
     * The category grid and item grid share the panel: a category tap hides the first and shows
     * the second with the back button, and back reverses it.
     */
    private TwoWayGridView
            gridviewForBOSTCatagory,
            gridviewForBOSTItem;

    /**
     * Adapter data for the panel. The B lists are filled by LoadCatagoryAndItemBackground, the O
     * lists by LoadCatagoryAndItemOverlay and the S lists by LoadCatagoryAndItemSticker; item
     * click handlers index them by grid position, so each must match the adapter currently set.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();

    /**
     * Per-row strings copied from database cursors. They are not cleared here; add(i, value)
     * inserts at i and shifts older entries right, so get(i) just after returns the value just
     * read. Example: one load of two rows gives [r0, r1]; a second load puts its rows in front,
     * giving [s0, s1, r0, r1].
     */
    private ArrayList<String>

            BackgroundCatagoryID = new ArrayList<>(),
            BackgroundName = new ArrayList<>(),
            BackgroundCatagoryThumb = new ArrayList<>(),

    OverlayCatagoryID = new ArrayList<>(),
            OverlayName = new ArrayList<>(),
            OverlayCatagoryThumb = new ArrayList<>(),

    StickerCatagoryID = new ArrayList<>(),
            StickerName = new ArrayList<>(),
            StickerCatagoryThumb = new ArrayList<>(),

    BackgroundThumb = new ArrayList<>(),
            BackgroundOrignal = new ArrayList<>(),
            mBackgroundCatagoryID = new ArrayList<>(),
            BackgroundID = new ArrayList<>(),

    OverlayThumb = new ArrayList<>(),
            mOverlayCatagoryID = new ArrayList<>(),
            OverlayOrignal = new ArrayList<>(),
            OverlayID = new ArrayList<>(),

    StickerThumb = new ArrayList<>(),
            StickerOrignal = new ArrayList<>(),
            mStickerCatagoryID = new ArrayList<>(),
            StickerID = new ArrayList<>();
    /**
     * Holds the last GalleryFinal result; single-photo picks use only element 0. Created in
     * onCreate before any gallery can open.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Request codes for the three cells, assigned 1000, 2000 and 3000 in onCreate; the callback
     * compares them with the int result code by unboxing, so they must be set before any gallery
     * opens.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree;
    /**
     * GalleryFinal pieces built once in onCreate and combined into a fresh CoreConfig before every
     * gallery open.
     */
    ImageLoader imageloader;
    ThemeConfig theme;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    FunctionConfig functionConfig;
    /**
     * Result handler for the three cells. The request code picks the cell; the chosen photo is
     * compressed into that cell's StoredPath file and the cell reloads from that file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Copies the result and uses the first photo; an empty result list would make get(0)
            // throw.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            PhotoInfo photo = mPhotoList.get(0);
            String path = photo.getPhotoPath();
            // 1000 is cell 0, 2000 cell 1 and 3000 cell 2; any other code changes nothing.
            if (reqeustCode == RequestCodeForImageOne) {
                try {
                    // A compression failure gives a toast, but the cell is still switched on and
                    // pointed at StoredPath[0], showing whatever that file holds.
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select1.setVisibility(View.GONE);
                img_main1.setVisibility(View.VISIBLE);
                // recycle() drops the cell's current image before setImage, so the view starts
                // fresh on the same path that held the previous photo.
                img_main1.recycle();
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            } else if (reqeustCode == RequestCodeForImageTwo) {
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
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
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select3.setVisibility(View.GONE);
                img_main3.setVisibility(View.VISIBLE);
                img_main3.recycle();
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));
            }
        }
    };
    /**
     * Result handler for the background gallery pick started from background category position 0.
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
            PhotoInfo photo = mPhotoList.get(0);
            String path = photo.getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                // Loads the picked file into img_blur; NO_CACHE makes Picasso skip its memory
                // cache for this request.
                Picasso.with(getApplicationContext()).load(new File(path)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                // A photo background replaces any picked colour, so the flag is cleared.
                ColorSelected = false;
            }
        }
    };

    /**
     * Only one of these is created in onCreate, depending on the interstitial preference;
     * showInterstitial null-checks both before showing.
     */
    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Wires the tab cards and the back button. It must run after initilizeVariables, since it
     * dereferences those views. onCreate later sets a back listener with the same logic, which
     * replaces the one set here.
     */
    private void ClickBost() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns from items to categories for whichever tab's Select card is
                // visible, reloading that tab's lists and both grids' click handlers.
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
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

        // Tapping the open background tab closes the panel: the unselected cards show and both
        // grids and back hide.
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

        // Closes the overlay tab the same way.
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

        // Closes the sticker tab the same way.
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

        // Opens the background tab. Icons of a tab being left are animated first, then this tab is
        // marked selected, the category grid is shown and loaded, and the other tabs are forced to
        // their unselected cards.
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
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Replaces both grids' adapters and click listeners, so from here item taps go to
                // img_blur until another tab loads.
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                // Clears sticker focus whenever a tab opens.
                resetStickersFocus();
            }
        });

        // Opens the overlay tab with the same steps, loading overlay categories.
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

        // Opens the sticker tab with the same steps, loading sticker categories.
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

        // The text tab waits for its jump animation to end before acting. The listener is set on
        // the shared JumpForText on each tap, replacing any earlier one.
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
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE
                                && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }
                        // Collapses the other tabs to their unselected cards, then opens the text
                        // editor; its result arrives in onActivityResult with code 50.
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
     * Builds the background category list in three parts: one entry per built-in thumb (type true,
     * ids "0", "1", ...), one per database category (type false, id and thumb path from the row),
     * then a trailing download tile. The click handler treats positions 0 to 3 as fixed actions,
     * so built-in thumbs line up with them only when there are four. Example: four built-ins and
     * two database rows give seven entries; positions 4 and 5 query the database and position 6
     * opens the download screen.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setPathThumb("");
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }

        // Database categories follow the built-ins; an empty cursor skips the loop, and the cursor
        // is closed either way.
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
        // Trailing tile: no id or path is set, because taps reach it by position size - 1, not by
        // id.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        // Same adapter class for all three tabs; the last argument is 0 here, 1 for overlay and 2
        // for sticker.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory, 0));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                // Read from the tapped cell; only the database branch uses it, parsing it as an
                // int, so the adapter must show a numeric id there.
                textViewID = (TextView) v.findViewById(R.id.IDText);
                // Emptied on every tap before the branch decides what, if anything, to refill it
                // with.
                ArrayListForCheckBItems.clear();

                if (position == 0) { //select background from internal

                    // GalleryFinal keeps one global configuration, so it is re-initialised with
                    // this screen's loader, theme and functionConfig before each open. The result
                    // comes to mOnHanlderResultCallbackForBG under code 150.
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) { //choose background color
                    // Opens the colour picker starting at black; the chosen colour arrives in
                    // onColorSelected.
                    ColorPickerDialogFragment colorDialog = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorDialog.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Built-in set one: type true with an empty thumb path marks resource items,
                    // which the item handler applies with setImageResource using the paired
                    // original drawable.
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
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // Built-in set two, with id "1"; entries are otherwise built as for set one.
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
                } else if (position == ArrayListForCheckBCatagory.size() - 1) { //more variations
                    // The trailing download tile opens ActivityForTabBOST with Type 0 only when a
                    // connection is available; otherwise a toast.
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {

                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 0);
                        startActivity(intent);

                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // Any other position is a database category: its id text selects rows whose
                    // file paths become type-false items. The grid switch sits inside the loop, so
                    // a category with no rows leaves the category grid showing.
                    String idText = textViewID.getText().toString();  //get click value
                    cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(idText));
                    if (cursor.getCount() != 0) {
                        int i = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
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
        // Background item tap: resource items (type true, empty thumb path) go straight to
        // setImageResource; others load their original file through Picasso, with a toast if it
        // fails. img_blur is cleared first so the previous background is not left showing while
        // Picasso loads.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType() && ArrayListForCheckBItems.get(position).getPathThumb().equalsIgnoreCase("")) {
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
     * Builds the overlay lists with the same three-part layout as the background tab. Here
     * position 0 clears the overlay, positions 1 and 2 are built-in sets, the last position opens
     * the download screen with Type 1, and the rest are database categories.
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
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory, 1));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                textViewID = (TextView) v.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();

                // Clears the overlay by setting the R.drawable.none resource.
                if (position == 0) { //remove overlay
                    Overlay.setImageResource(R.drawable.none);

                } else if (position == 1) {
                    // Built-in overlay set one; set two below uses id "1".
                    for (int i = 0; i < AllStaticData.ROverlayOneThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setPathOrignal("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    for (int i = 0; i < AllStaticData.ROverlayTwoThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }

                } else if (position == ArrayListForCheckOCatagory.size() - 1) { //more variations
                    // Download screen with Type 1, only with a connection.
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 1);
                        startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // Database overlay category, handled as in the background tab.
                    String idText = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(idText));
                    if (cursor.getCount() != 0) {
                        int i = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                            OverlayID.add(i, cursor.getString(cursor.getColumnIndex("OverlayID")));
                            OverlayThumb.add(i, cursor.getString(cursor.getColumnIndex("OverlayThumbPath")));
                            OverlayOrignal.add(i, cursor.getString(cursor.getColumnIndex("OverlayOrignalPath")));
                            mOverlayCatagoryID.add(i, cursor.getString(cursor.getColumnIndex("OverlayCatagoryID")));
                            arrayListForCheckOItems.setDrawableThumb(null);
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
        // Overlay item tap: resource items are set directly on Overlay, file items load through
        // Picasso with a toast on failure. Unlike the background handler, Overlay is not cleared
        // first.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {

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
     * Builds the sticker lists with the same three-part layout. Positions 0 and 1 are built-in
     * sets, the last opens the download screen with Type 2, and the rest are database categories.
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
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory, 2));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
                textViewID = (TextView) v.findViewById(R.id.IDText);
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

                } else if (position == ArrayListForCheckSCatagory.size() - 1) { //more variations
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {

                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 2);
                        startActivity(intent);

                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    String idText = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(idText));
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

                // The grid switch is done once after the branch, for every position but the
                // download tile, so an empty database category still shows an empty item grid.
                if (position != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each sticker item tap adds a new StickerView, so tapping the same item twice gives two
        // stickers. Resource items decode their original drawable; file items decode the original
        // path, and a null decode gives a toast and no sticker.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {

                // Clears focus on existing stickers before the new one is added.
                resetStickersFocus();
                if (ArrayListForCheckSItems.get(position).getType() && ArrayListForCheckSItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    // add new sticker
                    final StickerView sticker = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(sticker, params);
                    sticker.setWaterMark(BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal()));
                    // Tracking the sticker lets dispatchTouchEvent hit-test it and
                    // resetStickersFocus reach it.
                    mStickers.add(sticker);
                    // On delete the sticker leaves mStickers, so it is no longer hit-tested or
                    // refocused.
                    sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });

                } else {
                    // decodeFile returns null for a missing or undecodable file, which the check
                    // below turns into a toast.
                    Bitmap source = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(position).getPathOrignal());
                    if (source != null) {
                        // add new sticker
                        final StickerView sticker = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(sticker, params);
                        sticker.setWaterMark(source);
                        mStickers.add(sticker);
                        sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                            @Override
                            public void onDelete(StickerView stickerView) {
                                if (mStickers.contains(stickerView)) {
                                    mStickers.remove(stickerView);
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
     * Looks up the views this class uses. It must run after setContentView, and each layout in
     * mLayoutFrame must contain these ids, or later calls on a missing view throw.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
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
        rlout_background = (RelativeLayout) findViewById(R.id.rlout_background);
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
     * Clears focusable on each tracked sticker; dispatchTouchEvent then sets it on the touched
     * one. Called before saving, on tab changes and before adding stickers.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : mStickers) {
            stickerView.setFocusable(false);
        }
    }

    /**
     * position must be 0..2, meaning img_main1 to img_main3. Orientation steps through 0, 90,
     * 180 and 270 and wraps: 270 + 90 = 360 gives 0.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView[] rotateArray = {img_main1, img_main2, img_main3};
        SubsamplingScaleImageView RotateImageView = rotateArray[position];
        int angle = RotateImageView.getOrientation();
        RotateImageView.setOrientation((angle + 90) % 360);
    }

    /**
     * Saves the collage and moves on to sharing. Sticker focus is cleared first so no sticker is
     * drawn focused. The file name is a timestamp to the second, so two saves in the same second
     * write the same file.
     */
    private void saveimage() {
        resetStickersFocus();
        String path;
        try {
            // Draws rlout_full_img, with its cells, layers and stickers, into a bitmap.
            Bitmap screenShot = viewToBitmap(rlout_full_img);
            Date date = new Date();
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String NameFile = timeStampFormat.format(date);
            String Name = NameFile + ".jpeg";
            // The PhotoShapeEditor folder must already exist. Otherwise FileOutputStream throws,
            // the exception is logged, the user is told, and nothing is saved or shared.
            path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + Name;
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 100.
            screenShot.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            File file = new File(path);
            // Media scan broadcast so the saved file is added to the media store.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(file));
            sendBroadcast(mediaScanIntent);
            Toast toast = Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG);
            toast.show();
            // Marks the work saved, opens the share screen with path and name, and finishes this
            // activity; the interstitial is shown after finish.
            save = true;
            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath", path);
            intent.putExtra("FileName", Name);
            startActivity(intent);
            finish();
            showInterstitial();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Long-press menu for cells in layouts other than 0. Option index: 0 Edit, 1 Change, 2 Set as
     * blur background, 3 Delete, 4 Rotate. Index is the cell, 0 to 2.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int Index) {
        List<String> listItems = new ArrayList<>();
        listItems.add("Edit");
        listItems.add("Change");
        listItems.add("Set as blur background");
        listItems.add("Delete");
        listItems.add("Rotate");
        CharSequence[] cs = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        Intent intent;
                        // Edit opens FilterActivity on the cell's stored file; request codes 11,
                        // 12 and 13 tell onActivityResult which cell to reload.
                        if (Index == 0) {
                            intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(intent, 11);
                        } else if (Index == 1) {
                            intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[1]);
                            startActivityForResult(intent, 12);
                        } else if (Index == 2) {
                            intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[2]);
                            startActivityForResult(intent, 13);
                        }
                    }
                    break;
                    case 1: {

                        // Change reopens the gallery with the cell's request code, so
                        // mOnHanlderResultCallback replaces that cell.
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
                        }

                    }
                    break;
                    case 2: {
                        // Loads the cell's stored image into img_blur through BlurTransformation.
                        // img_blur is cleared first, so a failed load leaves it empty.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    }
                    break;
                    case 3: {
                        // Delete only hides the cell and shows its placeholder; the StoredPath
                        // file is left as it is.
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case 4: {
                        // Rotate steps the cell's orientation by 90 degrees.
                        rotatePhoto(Index);
                    }
                    break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Long-press menu for layout 0, without the blur option, so indices shift: 2 is Delete and 3
     * is Rotate. Edit and Change behave as in the other menu.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {
        List<String> listItems = new ArrayList<>();
        listItems.add("Edit");
        listItems.add("Change");
        listItems.add("Delete");
        listItems.add("Rotate");
        CharSequence[] cs = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        Intent intent;
                        if (Index == 0) {
                            intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(intent, 11);
                        } else if (Index == 1) {
                            intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[1]);
                            startActivityForResult(intent, 12);
                        } else if (Index == 2) {
                            intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[2]);
                            startActivityForResult(intent, 13);
                        }
                    }
                    break;
                    case 1: {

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
                        }
                    }
                    break;

                    case 2: {
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case 3: {
                        rotatePhoto(Index);
                    }
                    break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Hit-tests stickers on each touch-down before normal dispatch. y is shifted by the gap above
     * StickerLayout, taking it as centred in the screen height. Example: screen 1920 and layout
     * 1080 give an offset of 960 - 540 = 420, so a touch at y 500 tests 80. Each sticker
     * containing the point is focused in turn, so the last hit in mStickers order keeps focus. The
     * event is then passed on to super in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) ev.getX();
                int y = (int) ev.getY() - (Screenheight / 2 - StickerLayout.getHeight() / 2);
                for (StickerView stickerView : mStickers) {
                    if (stickerView.getContentRect().contains(x, y)) {
                        resetStickersFocus();
                        stickerView.setFocusable(true);
                        stickerView.bringToFront();
                    }
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the text editor with request code 50; the fade transition applies to this launch.
     */
    public void getsText() {
        startActivityForResult(new Intent(getApplicationContext(), TextFormatActivity.class), 50);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Routes results by request code: 50 text sticker, 10 background image URI, 11 to 13 edited
     * cell photo. Only RESULT_OK is handled; other results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                resetStickersFocus();
                // The text editor returns its bitmap as bytes under "Bitmap"; bytes that do not
                // decode give null and no sticker, but the panel reset below still runs.
                byte[] byteArray = data.getByteArrayExtra("Bitmap");
                Bitmap source = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                if (source != null) {
                    final StickerView sticker = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(sticker, params);
                    sticker.setWaterMark(source);
                    mStickers.add(sticker);
                    sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });
                }
                // After a text result, the tabs show unselected, panel lists are emptied and both
                // grids hide.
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


                // Code 10: the returned "ImageUri" string becomes img_blur's image, after clearing
                // the old drawable.
                String ImageUri = data.getStringExtra("ImageUri");
                Uri ImagePath = Uri.parse(ImageUri);
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(ImagePath);
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                String ImageUri = data.getStringExtra("ImageUri");
                Uri ImagePath = Uri.parse(ImageUri);
                try {
                    // The edited photo for cell 0 is recompressed into StoredPath[0] and the cell
                    // reloads it; codes 12 and 13 do the same for cells 1 and 2. A compression
                    // error gives a toast but the reload still runs.
                    ImageUtil.compressImage(new File(ImagePath.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        } else if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                String ImageUri = data.getStringExtra("ImageUri");
                Uri ImagePath = Uri.parse(ImageUri);
                try {
                    ImageUtil.compressImage(new File(ImagePath.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                String ImageUri = data.getStringExtra("ImageUri");
                Uri ImagePath = Uri.parse(ImageUri);
                try {
                    ImageUtil.compressImage(new File(ImagePath.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));
            }
        }
    }

    /**
     * Back does not call super, so it never finishes on its own. Before a save it asks whether to
     * save: Save writes the collage as saveimage does and turns the dialog into a success dialog
     * offering Share; Exit finishes. Once save is true, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!save) {
            // dialog type 3: warning
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(final SweetAlertDialog sDialog) {
                    // Clears focus before capture, as in saveimage.
                    resetStickersFocus();
                    // Same capture and file naming as saveimage; a failed open is logged and
                    // told, and nothing follows.
                    Bitmap screenShot = viewToBitmap(rlout_full_img);
                    Date date = new Date();
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String NameFile = timeStampFormat.format(date);
                    String Name = NameFile + ".jpeg";
                    final String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + Name;
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(path);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (out != null) {
                        screenShot.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        try {
                            // A failed close is only logged; the saved toast still follows.
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    File file = new File(path);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(file));
                    sendBroadcast(mediaScanIntent);
                    Toast toast = Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG);
                    toast.show();
                    // switch the dialog to type 2: success
                    sDialog.setTitleText("Image Saved")
                            .setContentText("Share Image?")
                            .setConfirmText("Share")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    // Share passes "ImagePath" only; saveimage also sends
                                    // "FileName".
                                    sDialog.cancel();
                                    Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                    intent.putExtra("ImagePath", path);
                                    startActivity(intent);
                                    finish();
                                    showInterstitial();
                                }
                            })
                            .setCancelText("Not now")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    // Not now and Exit both finish and then show the interstitial.
                                    finish();
                                    showInterstitial();
                                }

                            })
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                }
            }).setCancelText("Exit").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    finish();
                    showInterstitial();
                }
            }).show();
        }
    }

    /**
     * Colour pick: the drawable is removed so the background colour is visible, and the colour is
     * kept in color.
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

    /**
     * Sets up the screen. Window flags are set before super.onCreate and setContentView, as
     * requestWindowFeature must come before content is added. Views are looked up before ClickBost
     * and the listeners need them, and Path is read before the loading task starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // "Position" chooses the layout and defaults to 0 when missing.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Collage");
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Kept for dispatchTouchEvent's offset.
        Screenheight = dm.heightPixels;

        initilizeVariables();
        ClickBost();
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        // Tapping the background layer clears sticker focus, so tapping outside the stickers
        // deselects them.
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();

            }
        });
        // Layout 0 hides the background area; BackgroundNeeded records the same choice for the
        // long-press menus.
        if (getIntent().getIntExtra("Position", 0) == 0) {
            rlout_background.setVisibility(View.GONE);
        }
        BackgroundNeeded = getIntent().getIntExtra("Position", 0) != 0;

        // Compresses and shows the starting photos off the main thread.
        new setImageOnImageView().execute();

        // The stored interstitial flag picks which ads library loads here, and showInterstitial
        // flips it each time it runs, so successive shows alternate between the two.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build());
        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();
        }

        // The banner flag is flipped on every creation: false loads the Google Mobile Ads banner
        // from the layout and stores true; true adds a Facebook ads banner to banner_container and
        // stores false. The AdView is made visible only once an ad loads.
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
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
        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        }

        // Cell request codes checked by mOnHanlderResultCallback.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;

        // Created before any gallery can be opened, as both callbacks clear and refill it.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Start with no tab open.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        // Database helper for the Load methods; ClickBost's listeners only reach it on a tap,
        // after this point.
        myDB = new DatabaseHelper(this);

        // Theme for the GalleryFinal screens.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setPreviewBg(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK)
                .build();

        // Glide-based loader and scroll listener for GalleryFinal; functionConfig below disables
        // the camera, enables edit, crop, rotate and preview, and keeps the source file when
        // cropping or rotating.
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // 配置功能
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false).setEnableEdit(true).setEnableCrop(true)
                .setEnableRotate(true).setEnablePreview(true).setRotateReplaceSource(false)
                .setCropSquare(false).setCropReplaceSource(false).build();

        // The same jump animation loaded four times so each tab has its own instance.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Tapping an empty cell's placeholder opens the gallery with that cell's request code.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });

        // One detector per cell, each routing a long press to the menu for its index, with or
        // without the blur option.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(0);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }
            }
        });
        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(1);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(1);
                }
            }
        });
        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(2);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(2);
                }
            }
        });

        // The detector's return value goes back as the touch result, so events it does not consume
        // still reach the cell's own pan and zoom handling.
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

        // Same logic as ClickBost's back listener; being set later, this one is the listener in
        // effect.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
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
    }

    /**
     * Loads the starting photos. onPreExecute shows the spinning gears, doInBackground compresses
     * each path into its StoredPath file off the main thread, and onPostExecute shows the filled
     * cells. The view arrays are captured when the task is constructed, after initilizeVariables.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        SubsamplingScaleImageView ArrayImagesMain[] = {img_main1, img_main2, img_main3};
        ImageView ArrayImageSelect[] = {img_select1, img_select2, img_select3};

        @Override
        protected Void doInBackground(Void... params) {
            // A failed compression is only logged; onPostExecute still points that cell at its
            // StoredPath file.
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
            // Walks the three cells; cells past Path.length keep their placeholders, and paths
            // beyond the third are compressed but not shown.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled cell hides the loading overlay, when its image loads or
                    // fails to, and earlier cells may still be loading. With an empty Path no
                    // listener is attached and the overlay stays up.
                    if (i == Path.length - 1)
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

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading overlay with its two gears turning in opposite directions.
            processLout.setVisibility(View.VISIBLE);
            Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(anim1);
            smallGear.startAnimation(anim2);
        }
    }




    /**
     * Inflates the save menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Save item: saves and returns false; saveimage finishes the activity on success.
        if (id == R.id.save) {
            saveimage();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Collapses the panel whenever the activity pauses: tabs unselected, lists emptied, grids
     * hidden. onResume repeats it, so returning from the text editor or download screen shows a
     * closed panel.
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
     * Same reset on resume, before super.onResume.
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

    //interstitial ad

    public void showInterstitial() {
        // Shows the interstitial for the current flag and flips the flag, resetting the stored
        // count to 0 either way. An ad that has not finished loading is skipped, and the flag
        // still flips.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            Preferences.setInterstitialAdmob(getApplicationContext(), true);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            {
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

    // take bitmap from view
    public Bitmap viewToBitmap(View view) {
        // Bitmap sized to the view's current width and height; createBitmap throws if either is 0,
        // so the view must be laid out. The BitmapDrawable wrap returns bm itself.
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        view.draw(canvas);
        return new BitmapDrawable(getResources(), bm).getBitmap();
    }
}
