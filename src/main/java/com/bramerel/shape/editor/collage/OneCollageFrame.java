/*
 * Runs the single-photo collage editor: the "Position" extra picks a frame layout, a background
 * task re-encodes the source photo into AllStaticData.StoredPath[0], and the photo is shown in a
 * zoomable view, over a blurred copy on frames that have a background. Four tabs drive one shared
 * pair of horizontal grids through the background, overlay and sticker catalogues, each built from
 * bundled resources plus DatabaseHelper rows, while the text tab hands off to TextFormatActivity
 * and gets a bitmap back. Text and stickers become StickerView children of StickerLayout, tracked
 * in mStickers so touch routing and focus resets can reach them. Saving draws rlout_full_img to a
 * JPEG, announces it to the media scanner, opens the share screen and then shows an interstitial
 * from whichever ad library the stored preferences select.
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

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Implements ColorPickerDialogListener so the color picker opened from the background category
 * grid reports its choice back through onColorSelected.
 */
public class OneCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Frame layout for each position, indexed by the "Position" intent extra. It runs parallel to
     * WantBackground and both hold 28 entries, so a position must be 0 to 27. Position 2, for
     * example, inflates one_collage_frame28, and WantBackground[2] is true.
     */
    public Integer[] mLayoutFrame = {R.layout.one_collage_frame26,R.layout.one_collage_frame25,R.layout.one_collage_frame28,R.layout.one_collage_frame27,R.layout.one_collage_frame10,R.layout.one_collage_frame12, R.layout.one_collage_frame9, R.layout.one_collage_frame11, R.layout.one_collage_frame23, R.layout.one_collage_frame21, R.layout.one_collage_frame24, R.layout.one_collage_frame22, R.layout.one_collage_frame15, R.layout.one_collage_frame13, R.layout.one_collage_frame16,
            R.layout.one_collage_frame14, R.layout.one_collage_frame3, R.layout.one_collage_frame2, R.layout.one_collage_frame4,
            R.layout.one_collage_frame1, R.layout.one_collage_frame20, R.layout.one_collage_frame18, R.layout.one_collage_frame19, R.layout.one_collage_frame17, R.layout.one_collage_frame6, R.layout.one_collage_frame7, R.layout.one_collage_frame5 ,
            R.layout.one_collage_frame8};
    /**
     * Display height in pixels, taken in onCreate; dispatchTouchEvent uses it to shift touch y
     * into StickerLayout coordinates.
     */
    int Screenheight;
    ImageView img_select;
    /**
     * Source image path from the "Path" extra. The background task reads it, so onCreate must set
     * it before starting that task.
     */
    String Path;
    /**
     * cardViewForSelectN is the open state of tab N and cardViewForUnSelectN its closed state. The
     * back arrow and the tab handlers tell which catalogue is open only by which select card is
     * visible. Tab 4 never shows its select card.
     */
    LinearLayout cardViewForSelect1;
    LinearLayout cardViewForSelect2;
    LinearLayout cardViewForSelect3;
    LinearLayout cardViewForSelect4;
    LinearLayout cardViewForUnSelect1;
    LinearLayout cardViewForUnSelect2;
    LinearLayout cardViewForUnSelect3;
    LinearLayout cardViewForUnSelect4;

    /**
     * All four are loaded from R.anim.anim_jump in onCreate. JumpForText also carries the listener
     * that opens the text editor when its bounce ends.
     */
    Animation JumpForSticker;
    Animation JumpForText;
    Animation JumpForBackground;
    Animation JumpForOverlay;
    /**
     * Dialog id handed to the color picker and echoed back to onColorSelected and
     * onDialogDismissed.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Last background color from the picker, stored by onColorSelected.
     */
    int color = 0;

    /**
     * Progress overlay with two gear images. setImageOnImageView shows it while the photo is
     * re-encoded and hides it once img_main loads or fails.
     */
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    /**
     * GalleryFinal settings built once in onCreate and reused each time a fresh CoreConfig is
     * built before the picker opens.
     */
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    FunctionConfig functionConfig;
    ThemeConfig  theme;

    /**
     * Receives GalleryFinal results. Both callbacks replace its contents and read only the first
     * entry, matching the single-selection picker.
     */
    private List<PhotoInfo> mPhotoList;




    /**
     * img_main shows the framed photo, img_blur is the background layer behind it, and Overlay
     * sits on top and is filled from the overlay catalogue.
     */
    SubsamplingScaleImageView img_main;
    ImageView img_blur, Overlay;
    /**
     * The composed area. Saving draws only this view to a bitmap, so anything outside it is left
     * out of the JPEG.
     */
    RelativeLayout rlout_full_img;
    /**
     * Shared by all three catalogues. Whichever LoadCatagoryAndItem method ran last owns the
     * adapters and click listeners of both grids.
     */
    private TwoWayGridView gridviewForBOSTCatagory,gridviewForBOSTItem;
    ImageView back;
    /**
     * IDText view of the last tapped category cell. For downloaded categories its text is the
     * database category id.
     */
    TextView textViewID;
    /**
     * One cursor field reused by every catalogue query; each query path closes it when done.
     */
    Cursor cursor;
    ImageView ImageWithoutTextBackground,ImageWithTextBackground,ImageWithoutTextOverlay,ImageWithTextOverlay,ImageWithoutTextSticker,ImageWithTextSticker;
    Toolbar toolbar;
    /**
     * Set by saveimage. onBackPressed offers the save prompt only while it is false.
     */
    Boolean save = false;

    /**
     * Read from WantBackground for the current position. It selects the long-press menu and
     * decides whether the loaded photo is also blurred into img_blur.
     */
    Boolean BackgroundNeeded;
    Boolean ColorSelected = false;
    /**
     * Parallel to mLayoutFrame: true where the frame shows rlout_background. The true positions
     * are 2, 14, 16 to 19, 21, 23 and 27.
     */
    Boolean[] WantBackground = {false,false,true,false,false,false,false,false,false,false,false,false,false,false,true,false,
            true,true,true,true,false,true,false,true,false,false,false,true};
    CoreConfig coreConfig;
    /**
     * Request code for replacing the framed photo through GalleryFinal. onCreate sets it to 1000,
     * and mOnHanlderResultCallback acts only on this code.
     */
    Integer RequestCodeForImageOne;

    /**
     * BackgroundBlurLayer gets a fixed backdrop image and clears sticker focus when tapped.
     * rlout_background is hidden for positions whose WantBackground entry is false.
     */
    ImageView BackgroundBlurLayer;
    RelativeLayout rlout_background;



    /**
     * StickerLayout hosts every StickerView created from the sticker catalogue or from the text
     * editor.
     */
    FrameLayout TextLayout,StickerLayout;

    /**
     * Live stickers in creation order. Delete listeners remove entries, and focus resets and touch
     * hit tests iterate the list.
     */
    List<StickerView> mStickers = new ArrayList<>();



    /**
     * Facebook and AdMob interstitials. onCreate creates only one of them, chosen by the stored
     * interstitial preference, so the other field stays null.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Request code for picking a background image; the background gallery callback ignores any
     * other code.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;


    /**
     * Scratch references reused while building the lists below; each list entry is still a fresh
     * object, created per iteration.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;

    /**
     * Adapter data for the category and item grids, one pair per catalogue. Category lists hold
     * bundled entries first, database entries next and a download tile last.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>(); //Background
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>(); //Overlay
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();//Sticker

    /**
     * Strings read from category rows. They are never cleared, so each load inserts at index i,
     * which shifts earlier entries right, and get(i) returns the row just read.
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




    /**
     * Same pattern for item rows: each row is inserted at k and read back with get(k).
     */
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
     * Created in onCreate after ClickBost. The catalogue loaders reach it only from click
     * handlers, so it exists by the time they run.
     */
    DatabaseHelper myDB;

    /**
     * Wires the tab cards and the back arrow. An unselected card opens its catalogue by loading
     * categories into the shared grid and closing the other tabs, a selected card closes the
     * panel, and the text tab opens TextFormatActivity after its bounce.
     */
    private void ClickBost()
    {
        // Back arrow returns from an item grid to the category grid of the open tab. It reloads
        // that catalogue, which rebinds both grid listeners to the matching handlers.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tabs are checked in order 1, 2, 3; with no select card visible the arrow does
                // nothing.
                if(cardViewForSelect1.getVisibility() == View.VISIBLE)
                {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                }
                else if(cardViewForSelect2.getVisibility() == View.VISIBLE)
                {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
                else if(cardViewForSelect3.getVisibility() == View.VISIBLE)
                {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });


        // Tapping an open tab's selected card closes the panel: both grids and the arrow hide, and
        // unselected cards show again.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        cardViewForSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


        // Opens the background tab. Any other tab that was open bounces its closed-state icon as
        // it closes.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cardViewForSelect2.getVisibility() == View.VISIBLE)
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                if(cardViewForSelect3.getVisibility() == View.VISIBLE)
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);



                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Rebuilds the background category list and rebinds both grids' click listeners to
                // background handling, replacing any overlay or sticker listeners.
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                // Unfocuses all stickers, so opening a catalogue leaves none in its focused state.
                resetStickersFocus();
            }
        });

        // Opens the overlay tab; same steps as the background tab, using the overlay loader.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if(cardViewForSelect1.getVisibility() == View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);

                if(cardViewForSelect3.getVisibility() == View.VISIBLE)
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
        // Opens the sticker tab; same steps as the background tab, using the sticker loader.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if(cardViewForSelect1.getVisibility() == View.VISIBLE)
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);

                if(cardViewForSelect2.getVisibility() == View.VISIBLE)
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
        // Text tab: it bounces, and when the bounce ends it closes the other tabs and opens the
        // text editor.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // The listener is replaced on every tap, so a single tap opens the editor once.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if(gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility()==View.VISIBLE)
                        {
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
                        // Opens TextFormatActivity with request code 1. Its result arrives in
                        // onActivityResult as a bitmap that becomes a sticker.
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
     * Builds the background category list from three sources: bundled thumbnails (type true, id
     * equal to the position), one entry per database category (type false, file thumbnail,
     * database id), and a closing download tile. It then binds both grids. With three bundled
     * thumbs and two database rows, positions 0 to 2 are bundled, 3 and 4 come from the database,
     * and 5 is the download tile.
     */
    private void LoadCatagoryAndItemBackground() {

        // Cleared first because this method runs on every tab open and every back-arrow press.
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
        // Database categories follow the bundled ones, so their positions start after the bundled
        // count.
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
        // Download tile with no id, always added last; the click handler finds it by size()-1.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        // Kind 0 here; the overlay and sticker loaders pass 1 and 2 to the same adapter.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory,0));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Looked up before branching; only the database branch reads it, parsing its text
                // as the category id.
                textViewID  = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                // Fixed positions: 0 picks a gallery photo, 1 opens the color picker, and 2 and 3
                // list the bundled background sets. These tests run before the last-position
                // check.
                if (i == 0) {
                    //Set Blur Image From Gallery
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    // GalleryFinal is re-initialised with a fresh CoreConfig before every open;
                    // the pick is delivered to mOnHanlderResultCallbackForBG.
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                }
                else if(i==1)
                {
                    //Set ColorPicker to Change Color Background
                    ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK,true);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    dialog.show(getFragmentManager(), "d");
                }
                else if(i==2)
                {
                    //Set Blur Image From AllStaticData
                    for(int j=0;j<AllStaticData.RBackgtoundOneThumb.length;j++)
                    {
                        // Bundled items are type true with empty paths. The item click handler
                        // uses that to load the resource id instead of a file.
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setPathOrignal("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);

                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    // The category grid gives way to the item grid, and the back arrow appears.
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
                else if(i==3)
                {
                    //Set Blur Image From AllStaticData
                    for(int j=0;j<AllStaticData.RBackgtoundTwoThumb.length;j++)
                    {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }


                }
                else  if(i==ArrayListForCheckBCatagory.size()-1)
                {
                    // The last position is the download tile. With a connection it opens
                    // ActivityForTabBOST with Type 0, the background kind; without one it only
                    // shows a toast.
                    if(AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",0);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Any other position is a database category. Its id comes from the tapped
                    // cell's IDText, and Integer.parseInt throws NumberFormatException if that
                    // text is not a number.
                    String ID = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(ID));
                    // An empty category leaves the item list empty and the category grid still
                    // showing.
                    if(cursor.getCount()!=0)
                    {
                        int k=0;
                        while (cursor.moveToNext())
                        {
                            arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                            BackgroundID.add(k,cursor.getString(cursor.getColumnIndex("BackgroundID")));
                            BackgroundThumb.add(k,cursor.getString(cursor.getColumnIndex("BackgroundThumbPath")));
                            BackgroundOrignal.add(k,cursor.getString(cursor.getColumnIndex("BackgroundOrignalPath")));
                            mBackgroundCatagoryID.add(k,cursor.getString(cursor.getColumnIndex("BackgroundCatagoryID")));


                            arrayListForCheckBItems.setDrawableThumb(null);
                            arrayListForCheckBItems.setPathThumb(BackgroundThumb.get(k));
                            arrayListForCheckBItems.setPathOrignal(BackgroundOrignal.get(k));
                            arrayListForCheckBItems.setType(false);
                            arrayListForCheckBItems.setID(BackgroundID.get(k));
                            ArrayListForCheckBItems.add(arrayListForCheckBItems);
                            k++;
                            gridviewForBOSTCatagory.setVisibility(View.GONE);
                            gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckBItems));
                            gridviewForBOSTItem.setVisibility(View.VISIBLE);
                            back.setVisibility(View.VISIBLE);

                        }
                    }
                    cursor.close();
                }
            }
        });
        // Item taps put the chosen background into img_blur: bundled entries by resource id,
        // downloaded entries from their original file path.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Type true with an empty thumb path marks a bundled resource; anything else is
                // read from disk.
                if (ArrayListForCheckBItems.get(i).getType() && ArrayListForCheckBItems.get(i).getPathThumb().equalsIgnoreCase("")) {
                    // Clearing the drawable first drops the previous background before the new one
                    // is set.
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(i).getDrawableOrignal());
                }
                else
                {
                    img_blur.setImageDrawable(null);
                    // The load's callback reports an unreadable file with a toast.
                    // MemoryPolicy.NO_CACHE keeps these originals out of the memory cache.
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckBItems.get(i).getPathOrignal())).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur, new Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                        }

                        @Override
                        public void onError()
                        {
                            Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Overlay catalogue, built the same way as the background one: bundled category thumbnails,
     * then database categories, then the download tile. Position 0 clears the overlay, 1 and 2
     * list the bundled sets, the last position opens the download screen with Type 1, and the rest
     * query DatabaseHelper by the cell's id.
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
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory,1));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                textViewID  = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();

                if(i==0)
                {
                    // Position 0 resets the overlay to the none drawable instead of listing items.
                    Overlay.setImageResource(R.drawable.none);
                }
                else if(i==1)
                {
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length ; j++){
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setPathOrignal("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
                else if (i==2)
                {
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length ; j++)
                    {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }

                }
                else  if(i==ArrayListForCheckOCatagory.size()-1)
                {
                    if(AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",1);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Database overlay category: its rows become type-false items carrying thumb
                    // and original file paths.
                    String ID = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(ID));
                    if(cursor.getCount()!=0)
                    {
                        int k=0;
                        while (cursor.moveToNext())
                        {
                            arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                            OverlayID.add(k,cursor.getString(cursor.getColumnIndex("OverlayID")));
                            OverlayThumb.add(k,cursor.getString(cursor.getColumnIndex("OverlayThumbPath")));
                            OverlayOrignal.add(k,cursor.getString(cursor.getColumnIndex("OverlayOrignalPath")));
                            mOverlayCatagoryID.add(k, cursor.getString(cursor.getColumnIndex("OverlayCatagoryID")));


                            arrayListForCheckOItems.setDrawableThumb(null);
                            arrayListForCheckOItems.setPathThumb(OverlayThumb.get(k));
                            arrayListForCheckOItems.setPathOrignal(OverlayOrignal.get(k));
                            arrayListForCheckOItems.setType(false);
                            arrayListForCheckOItems.setID(OverlayID.get(k));
                            ArrayListForCheckOItems.add(arrayListForCheckOItems);
                            k++;

                            gridviewForBOSTCatagory.setVisibility(View.GONE);
                            gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckOItems));
                            gridviewForBOSTItem.setVisibility(View.VISIBLE);
                            back.setVisibility(View.VISIBLE);

                        }
                    }
                    cursor.close();
                }
            }
        });
        // Overlay items replace the Overlay image. A file Picasso cannot load is reported through
        // the error callback's toast.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                if(ArrayListForCheckOItems.get(i).getType() && ArrayListForCheckOItems.get(i).getPathThumb().equalsIgnoreCase(""))
                {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(i).getDrawableOrignal());
                }
                else
                {
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckOItems.get(i).getPathOrignal())).memoryPolicy(MemoryPolicy.NO_CACHE).into(Overlay, new Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                        }

                        @Override
                        public void onError()
                        {
                            Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sticker catalogue: positions 0 and 1 are the bundled sets, the last is the download tile
     * (Type 2), and the others come from the database. Unlike the other two catalogues, the item
     * grid is shown once after the branch.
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
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory,2));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                textViewID  = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();

                if(i==0)
                {
                    for (int j = 0; j < AllStaticData.RStickerOneThumb.length; j++)
                    {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                else if(i==1)
                {
                    for (int j = 0; j < AllStaticData.RStickerTwoThumb.length; j++)
                    {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }
                else  if(i==ArrayListForCheckSCatagory.size()-1)
                {
                    if(AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",2);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    String ID = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(ID));

                    if(cursor.getCount()!=0)
                    {
                        int k=0;
                        while (cursor.moveToNext())
                        {
                            arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                            StickerID.add(k,cursor.getString(cursor.getColumnIndex("StickerID")));
                            StickerThumb.add(k,cursor.getString(cursor.getColumnIndex("StickerThumbPath")));
                            StickerOrignal.add(k,cursor.getString(cursor.getColumnIndex("StickerOrignalPath")));
                            mStickerCatagoryID.add(k, cursor.getString(cursor.getColumnIndex("StickerCatagoryID")));


                            arrayListForCheckSItems.setDrawableThumb(null);
                            arrayListForCheckSItems.setPathThumb(StickerThumb.get(k));
                            arrayListForCheckSItems.setPathOrignal(StickerOrignal.get(k));
                            arrayListForCheckSItems.setType(false);
                            arrayListForCheckSItems.setID(StickerID.get(k));
                            ArrayListForCheckSItems.add(arrayListForCheckSItems);
                            k++;
                        }
                    }
                    cursor.close();
                }
                // Every position except the download tile swaps to the item grid, even when the
                // list came out empty; the download position keeps the category grid.
                if (i != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem( getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }

            }
        });
        // Each item tap adds a new sticker, so tapping the same item twice adds two copies.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Existing stickers lose focus before the new one is added.
                resetStickersFocus();
                 if(ArrayListForCheckSItems.get(i).getType() && ArrayListForCheckSItems.get(i).getPathThumb().equalsIgnoreCase(""))
                {
                    // A new StickerView fills StickerLayout, takes the decoded bitmap as its image
                    // and joins mStickers. Its delete listener removes it from the list, so later
                    // focus resets and hit tests skip it.
                    StickerView iv_sticker = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(iv_sticker, params);
                    iv_sticker.setWaterMark(BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(i).getDrawableOrignal()));
                    mStickers.add(iv_sticker);
                     iv_sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                         @Override
                         public void onDelete(StickerView layout) {
                             if(mStickers.contains(layout))
                             {
                                 mStickers.remove(layout);
                             }
                         }
                     });
                 }
                else
                {
                    // decodeFile returns null for a missing or unreadable file; that case shows a
                    // toast and adds no sticker.
                    Bitmap bitmap  = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(i).getPathOrignal());
                    if (bitmap != null) {
                        StickerView iv_sticker = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(iv_sticker, params);
                        iv_sticker.setWaterMark(bitmap);
                        mStickers.add(iv_sticker);
                        iv_sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                            @Override
                            public void onDelete(StickerView layout) {
                                if(mStickers.contains(layout))
                                {
                                    mStickers.remove(layout);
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
     * Looks up every view and must run after setContentView. Each id has to exist in every frame
     * layout, because these fields are dereferenced without null checks.
     */
    private void initilizeVariables()
    {
        img_main         = (SubsamplingScaleImageView)findViewById(R.id.img_main);
        img_blur         = (ImageView) findViewById(R.id.img_blur);
        img_select = (ImageView) findViewById(R.id.img_main_select);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img   = (RelativeLayout) findViewById(R.id.rlout_full_img);
        back = (ImageView) findViewById(R.id.back);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);

        BackgroundBlurLayer = (ImageView)findViewById(R.id.BackgroundBlurLayer);
        rlout_background = (RelativeLayout) findViewById(R.id.rlout_background);

        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);

        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear   = (ImageView) findViewById(R.id.bigGear);
        smallGear =  (ImageView) findViewById(R.id.smallGear);

        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker    = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground    = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay    = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay  = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }



    /**
     * Makes every tracked sticker unfocusable; dispatchTouchEvent then refocuses at most the one
     * under a touch.
     */
    private void resetStickersFocus() {
        for (StickerView sticker : mStickers) {
            sticker.setFocusable(false);
        }
    }



    /**
     * Saves the composition. It unfocuses stickers, draws rlout_full_img into a bitmap and writes
     * it as a JPEG at quality 100, named after the current time to the second. It then has the
     * media scanner index the file, opens ShareActivitySingle with the path and file name, and
     * finishes.
     */
    private void saveimage()
    {
        resetStickersFocus();
        try
        {
            Bitmap b = viewToBitmap(rlout_full_img);
            Date curDateobj = new Date();
            // The pattern yields one name per second. A second save within the same second opens
            // the same path, and FileOutputStream overwrites the earlier file.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String curdateandtime = formatter.format(curDateobj);
            String filename = curdateandtime + ".jpeg";
            // The folder must already exist. Otherwise FileOutputStream throws
            // FileNotFoundException, which is caught below: the user is told and nothing is shared.
            final String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + filename;

            FileOutputStream out  = new FileOutputStream( path);
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            File file = new File(path);
            // The scan broadcast lets gallery apps list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            save = true;
            Intent intentShare = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intentShare.putExtra("ImagePath", path);
            intentShare.putExtra("FileName",filename);
            startActivity(intentShare);
            // showInterstitial also flips the stored provider preference, so the next editor
            // session loads the other provider's interstitial.
            finish();
            showInterstitial();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Renders a view at its current laid-out size into a new ARGB_8888 bitmap, at 4 bytes per
     * pixel; 1080 x 1080 takes 1080*1080*4 = 4,665,600 bytes. A view that has not been laid out
     * has width or height 0, and Bitmap.createBitmap throws IllegalArgumentException for that.
     */
    public Bitmap viewToBitmap(View view)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        view.draw(c);
        // The BitmapDrawable wrapper hands back the same bitmap that was just drawn.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), returnedBitmap);
        return drawable.getBitmap();
    }

    /**
     * Long-press menu for frames with a background. The switch cases follow the list order (0
     * Edit, 1 Change, 2 blur background, 3 Delete, 4 Rotate), so adding or reordering items means
     * renumbering the cases.
     */
    public void ShowAlertDialogWithListviewWithBackground() {
        //Creating List of String Array
        final List<String> ListElementsArrayList = new ArrayList<String>();

        //Adding elements into array list
        ListElementsArrayList.add("Edit");
        ListElementsArrayList.add("Change");
        ListElementsArrayList.add("Set as blur background");
        ListElementsArrayList.add("Delete");
        ListElementsArrayList.add("Rotate");

        final String[] ListItems = ListElementsArrayList.toArray(new String[ListElementsArrayList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(ListItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Edit sends the working copy to FilterActivity under request code 11;
                        // onActivityResult re-encodes the result back into StoredPath[0].
                        Intent cropIntent = new Intent(getApplicationContext(), FilterActivity.class);
                        cropIntent.putExtra("image", AllStaticData.StoredPath[0]);
                        startActivityForResult(cropIntent, 11);
                        break;
                    case 1:
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        // Change reopens the gallery; mOnHanlderResultCallback handles the result
                        // under RequestCodeForImageOne.
                        GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 2:
                        img_blur.setImageDrawable(null);
                        // Blurs the current working copy with BlurTransformation(context, 5, 5)
                        // into img_blur. Skipping Picasso's memory cache makes a changed file at
                        // the same path get decoded again.
                        Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    case 3:
                        // Delete hides the photo and shows img_select; tapping that placeholder
                        // opens the gallery for a replacement.
                        img_main.setVisibility(View.GONE);
                        img_select.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        // Rotate steps 90 degrees and wraps with % 360, so 270 becomes 0.
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Same menu without the blur option, so here Delete is case 2 and Rotate is case 3.
     */
    public void ShowAlertDialogWithListviewWithoutBackground() {
        //Creating List of String Array
        final List<String> ListElementsArrayList = new ArrayList<String>();

        //Adding elements into array list
        ListElementsArrayList.add("Edit");
        ListElementsArrayList.add("Change");
        ListElementsArrayList.add("Delete");
        ListElementsArrayList.add("Rotate");
        final String[] ListItems = ListElementsArrayList.toArray(new String[ListElementsArrayList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(ListItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which) {
                    case 0:
                        Intent cropIntent = new Intent(getApplicationContext(), FilterActivity.class);
                        cropIntent.putExtra("image", AllStaticData.StoredPath[0]);
                        startActivityForResult(cropIntent, 11);
                        break;
                    case 1:
                        coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 2:
                        img_main.setVisibility(View.GONE);
                        img_select.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }
            }
        });
        builder.create().show();
    }


    /**
     * Handles a replacement of the framed photo. Only the first result is used. The file is
     * re-encoded into StoredPath[0], and img_main is recycled and reloaded from that path. If
     * re-encoding fails, the toast appears and img_main reloads whatever StoredPath[0] already
     * held.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String ImagePath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == (RequestCodeForImageOne)) {
                try {
                    ImageUtil.compressImage(new File(ImagePath), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select.setVisibility(View.GONE);
                img_main.setVisibility(View.VISIBLE);
                // recycle releases the previous image's tiles and bitmaps before setImage loads
                // the new file.
                img_main.recycle();
                img_main.setImage(ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles a background pick. The image loads straight from the gallery file into img_blur, and
     * ColorSelected goes false because an image now fills the layer.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String ImagePath = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == (REQUESTCODEFORBACKGROUND)) {
                Picasso.with(getApplicationContext()).load(new File(ImagePath)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                ColorSelected = false;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Opens the text editor with request code 1 and a fade transition; onActivityResult turns the
     * returned bitmap into a sticker.
     */
    public void getsText()
    {
        Intent i = new Intent(getApplicationContext(),TextFormatActivity.class);
        startActivityForResult(i, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Handles three request codes: 1 is the text bitmap from TextFormatActivity, 10 is an
     * "ImageUri" string for img_blur, and 11 is the FilterActivity result for the framed photo.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            if(resultCode == RESULT_OK)
            {
                resetStickersFocus();
                // The text arrives as encoded image bytes under "Bitmap". decodeByteArray returns
                // null for bytes it cannot decode; then no sticker is added, but the panel still
                // resets.
                byte[] bytes = data.getByteArrayExtra("Bitmap");
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bmp != null) {
                    StickerView iv_sticker = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(iv_sticker, params);
                    iv_sticker.setWaterMark(bmp);
                    mStickers.add(iv_sticker);
                    iv_sticker.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView layout) {
                            if(mStickers.contains(layout))
                            {
                                mStickers.remove(layout);
                            }
                        }
                    });
                }
                // Closes the tab panel and empties every catalogue list, the same reset onPause
                // and onResume perform.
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
        }
        else if (requestCode == 10)
        {


            if(resultCode == RESULT_OK)
            {
                // Request code 10 carries the URI as a string extra; setImageURI loads it directly
                // into the background layer.
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(uri);
            }
        }
        else if (requestCode == 11) {
            if(resultCode == RESULT_OK)
            {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                try {
                    // uri.getPath() takes the URI's path part, which names a local file only for
                    // file URIs. The filtered file is re-encoded into StoredPath[0], and img_main
                    // is pointed at that path again.
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main.setImage(ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        }

    }

    /**
     * Back never calls super, so the activity leaves only through finish in the dialog handlers or
     * in saveimage. Unsaved work raises a warning: Save writes the same JPEG as saveimage, and
     * Exit finishes without saving. Once save is true, the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if(!save)
        {
            // 3: warning style
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog)
                        {
                            resetStickersFocus();
                            Bitmap b = viewToBitmap(rlout_full_img);
                            Date curDateobj = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String curdateandtime = formatter.format(curDateobj);
                            final String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + curdateandtime + ".jpeg";
                            FileOutputStream out = null;

                            try {
                                // A missing folder or unwritable path ends here with a toast, and
                                // the dialog stays open.
                                out = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }

                            if(out!=null)
                            {
                                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                try
                                {
                                    out.close();
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            File file = new File(path);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(),Toast.LENGTH_LONG).show();
                            // The same dialog turns into a success dialog. Share opens
                            // ShareActivitySingle with only the path, and Not now just finishes;
                            // both then show an interstitial.
                            sDialog
                                    .setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog2) {
                                            sDialog.cancel(); //To dismiss the parent dialog
                                            Intent intentShare = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intentShare.putExtra("ImagePath", path);
                                            startActivity(intentShare);
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog)
                                        {
                                            finish();
                                            showInterstitial();

                                        }
                                    })
                                    // 2: switch to success style
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);



                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                            showInterstitial();

                        }
                    })
                    .show();
        }
    }

    /**
     * Color picker result: the image is cleared and the color becomes img_blur's background.
     * Nothing resets that background color, so it stays under any image later loaded into
     * img_blur.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected= true;
    }

    /**
     * Nothing to do on dismissal; the background keeps its previous content.
     */
    @Override
    public void onDialogDismissed(int dialogId) {


    }

    /**
     * Setup order matters here. The window features come before super.onCreate and setContentView.
     * The layout must be inflated before initilizeVariables and ClickBost look up and wire views,
     * and Path is read before the task that uses it starts. Animations, GalleryFinal configs and
     * the database are created after ClickBost, which works because only its click handlers read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before content is set, so it precedes
        // setContentView; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Position defaults to 0 when absent, giving one_collage_frame26 and no background. A
        // value outside 0 to 27 throws ArrayIndexOutOfBoundsException.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position",0)]);
        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position",0)];
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Collage");
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Full display height; dispatchTouchEvent uses it to correct touch y for the centred
        // sticker layer.
        Screenheight = displaymetrics.heightPixels;

        initilizeVariables();
        ClickBost();
        Path = getIntent().getStringExtra("Path");
        RequestCodeForImageOne = 1000;



        // BackgroundBlurLayer gets a fixed image, and tapping it unfocuses all stickers.
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });

        if(!WantBackground[getIntent().getIntExtra("Position",0)]) {
            rlout_background.setVisibility(View.GONE);
        }
        // Starts re-encoding the source photo off the UI thread; img_main is filled in
        // onPostExecute.
        new setImageOnImageView().execute();
        // Interstitial provider: when the stored flag is false the AdMob interstitial is loaded,
        // otherwise the Facebook one. showInterstitial reads the same flag before flipping it, so
        // the ad it tries to show is the one loaded here.
        if(!Preferences.isInterstitialIsAdmob(getApplicationContext()))
        {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build());
        }
        else
        {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();

        }


        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.banner_container);
        // The banner provider alternates. Each onCreate stores the opposite of the flag it read,
        // so consecutive editor launches switch between the AdMob banner in the layout and a
        // Facebook banner added to banner_container.
        if(!Preferences.isBannerIsAdmob(getApplicationContext()))
        {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            mAdView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build());
            // Show the banner once it has loaded.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

        }
        else
        {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);
            final com.facebook.ads.AdView bannerAdView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            layout.addView(bannerAdView);
            bannerAdView.loadAd();
        }

        // Select cards start hidden, so no tab is open when the editor first appears.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);



        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();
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

        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Picker options: camera off; edit, crop, rotate and preview on. Crops and rotations do
        // not replace the source file.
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

        JumpForSticker   = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText      = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay   = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // img_select is the empty-slot placeholder shown after Delete. Tapping it opens the
        // gallery with the same request code and callback as Change.
        img_select.setOnClickListener(new View.OnClickListener() {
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
        myDB = new DatabaseHelper(this);
        // Long press on the photo opens the option menu that matches whether the frame has a
        // background.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if(BackgroundNeeded)
                {
                    ShowAlertDialogWithListviewWithBackground();
                }
                else
                {
                    ShowAlertDialogWithListviewWithoutBackground();

                }
            }
        });
        // Returning the detector's result leaves the image view's own pan and zoom handling in
        // place for events the detector does not consume. SimpleOnGestureListener returns false
        // from onDown, so down events reach the view.
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return  gestureDetector1.onTouchEvent(event);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * The save item runs saveimage; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:
                saveimage();
                return false;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Closes the panel and empties the catalogue lists whenever another screen covers this one,
     * such as the text editor or the download screen, so the editor comes back with every tab
     * closed.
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
     * Repeats the onPause reset before super.onResume, so the first display after onCreate also
     * starts with every tab closed.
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
     * On every finger-down anywhere in the window, this focuses and raises the sticker whose
     * content rectangle holds the touch, before normal dispatch runs. Y is shifted by half the
     * screen height minus half StickerLayout's height, which treats the layer as vertically
     * centred: on a 1920 px screen with a 1080 px layer the shift is 960 - 540 = 420, so a touch
     * at y 600 tests y 180. X is used unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int X = (int) event.getX();
            final int Y = (int) event.getY()-(Screenheight/2 - StickerLayout.getHeight()/2);

            // When stickers overlap the point, each match clears focus again, so the last matching
            // sticker in mStickers ends up focused and on top.
            for(StickerView sticker : mStickers)
            {
                if (sticker.getContentRect().contains(X, Y))
                {
                    resetStickersFocus();
                    sticker.setFocusable(true);
                    sticker.bringToFront();
                }
            }
        }
        // The event always continues to normal dispatch, so stickers and other views still receive
        // it.
        return super.dispatchTouchEvent(event);
    }



    /**
     * Re-encodes the source photo in the background and then shows it. onPreExecute starts the
     * gear spinner, doInBackground writes Path into StoredPath[0], and onPostExecute loads that
     * path into img_main. The spinner stops when the image loads or fails to load.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void ,Void>
    {

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // img_main is pointed at StoredPath[0] even when re-encoding failed; onImageLoadError
            // then stops the spinner.
            img_main.setImage(ImageSource.uri(AllStaticData.StoredPath[0]));
            img_main.setVisibility(View.VISIBLE);
            img_select.setVisibility(View.GONE);
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // The blurred background is made from the same file only after img_main has
                    // loaded it, and only for frames that show a background.
                    if(BackgroundNeeded)
                    {
                        Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[0])).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                    }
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



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation bigGearAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation smallGearAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(bigGearAnim);
            smallGear.startAnimation(smallGearAnim);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // An IOException is only logged; onPostExecute runs either way.
                ImageUtil.compressImage(new File(Path), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }



    /**
     * Shows a loaded interstitial from the provider the stored flag selects, then flips the flag,
     * so sessions alternate between AdMob and Facebook. It also resets the stored interstitial
     * count to 0. An ad that has not finished loading is skipped without notice.
     */
    public void showInterstitial() {
        if(!Preferences.isInterstitialIsAdmob(getApplicationContext()))
        {
            Preferences.setInterstitialAdmob(getApplicationContext(), true);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            // onCreate creates only the provider it selected, so the other field can be null here.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        else
        {
            Preferences.setInterstitialAdmob(getApplicationContext(), false);
            Preferences.setInterstitialCount(getApplicationContext(), 0);
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }




}
