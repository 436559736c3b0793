/*
 * Runs the editor for a two-photo collage. onCreate inflates one of the frame layouts chosen by
 * the "Position" extra, and a background task compresses the photos from the "Path" extra into
 * AllStaticData.StoredPath before showing them in two zoomable slots. A bottom bar of four tool
 * tabs drives a shared category strip and item grid; each tab is a select/unselect card pair whose
 * visibility is the tab state. The strip is refilled for backgrounds, overlays or stickers from
 * built-in resources plus DatabaseHelper rows, and the fourth tab opens a text editor whose result
 * comes back as a sticker. Stickers are StickerViews in StickerLayout, tracked in mStickers so
 * touches can focus them, and long-pressing a slot opens a menu whose edit and change entries
 * write back to that slot's StoredPath entry. Saving renders rlout_full_img to a JPEG on external
 * storage, hands it to the share screen and shows an interstitial from whichever ad network the
 * preferences select.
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

public class TwoCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Frame layouts indexed by the "Position" intent extra in onCreate: index 0 is
     * two_collage_frame1 and the last of the 44 is two_collage_frame44. WantBackground is read
     * with the same index, so both arrays must keep the same length and order. A position outside
     * 0 to 43 throws ArrayIndexOutOfBoundsException.
     */
    public Integer[] mLayoutFrame = {R.layout.two_collage_frame1, R.layout.two_collage_frame2, R.layout.two_collage_frame3, R.layout.two_collage_frame4
            , R.layout.two_collage_frame5, R.layout.two_collage_frame6, R.layout.two_collage_frame7, R.layout.two_collage_frame8, R.layout.two_collage_frame9
            , R.layout.two_collage_frame10, R.layout.two_collage_frame11, R.layout.two_collage_frame12, R.layout.two_collage_frame13, R.layout.two_collage_frame14
            , R.layout.two_collage_frame15, R.layout.two_collage_frame16, R.layout.two_collage_frame17, R.layout.two_collage_frame18, R.layout.two_collage_frame19
            , R.layout.two_collage_frame20, R.layout.two_collage_frame21, R.layout.two_collage_frame22, R.layout.two_collage_frame23, R.layout.two_collage_frame24
            , R.layout.two_collage_frame25, R.layout.two_collage_frame26, R.layout.two_collage_frame27, R.layout.two_collage_frame28, R.layout.two_collage_frame29
            , R.layout.two_collage_frame30, R.layout.two_collage_frame31, R.layout.two_collage_frame32, R.layout.two_collage_frame33, R.layout.two_collage_frame34
            , R.layout.two_collage_frame35, R.layout.two_collage_frame36, R.layout.two_collage_frame37, R.layout.two_collage_frame38, R.layout.two_collage_frame39
            , R.layout.two_collage_frame40, R.layout.two_collage_frame41, R.layout.two_collage_frame42, R.layout.two_collage_frame43, R.layout.two_collage_frame44
    };

    /**
     * Request codes, set to 1000 and 2000 in onCreate, that the gallery picker hands back to
     * mOnHanlderResultCallback so it knows whether to fill slot 0 (img_main1) or slot 1
     * (img_main2).
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo;
    /**
     * Tool tabs are card pairs. For tabs 1 to 4 (background, overlay, sticker, text) the Select
     * card marks the open state and the UnSelect card the closed one. No flag records which tab is
     * open: the back button and the open handlers read Select card visibility instead, so every
     * handler that opens or closes a tab sets both cards of each pair it touches.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4;
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    /**
     * Picker placeholders shown in place of a slot while it has no photo; tapping one opens the
     * gallery for that slot.
     */
    ImageView img_select1, img_select2;
    /**
     * Zoomable photo slots 0 and 1; the index matches AllStaticData.StoredPath, the long-press
     * menu Index and rotatePhoto's position.
     */
    SubsamplingScaleImageView img_main1, img_main2;
    /**
     * Background layer behind the photos. It receives a built-in or downloaded background, a
     * gallery photo, or a blurred copy of a slot; after a colour pick it holds an empty drawable
     * over a background colour.
     */
    ImageView img_blur;
    /**
     * Image drawn over the collage; the overlay tab sets it, and its first category resets it to
     * R.drawable.none.
     */
    ImageView Overlay;
    RelativeLayout rlout_background, rlout_full_img;
    /**
     * Display height in pixels, read once in onCreate and used by dispatchTouchEvent to shift
     * touch points into StickerLayout coordinates.
     */
    int Screenheight;
    /**
     * Jump animations played on the tab icons when a tab opens or closes.
     */
    Animation JumpForSticker, JumpForText, JumpForBackground, JumpForOverlay, JumpForView, JumpforCatagory;
    /**
     * Scratch entries: each loop assigns a fresh object here before adding it to the matching list
     * below, so these fields only point at the last entry built.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    /**
     * Lists backing the strip and item grid adapters, one pair per tab (B background, O overlay, S
     * sticker). Each load method clears and rebuilds its own pair, and onResume, onPause and the
     * text result clear all six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    /**
     * Raw database columns kept beside the adapter entries. Rows are added with add(i, …), and i
     * restarts at 0 for each query. Each new value is therefore inserted at position i and read
     * straight back by the get(i) that follows, while values from earlier queries shift towards
     * the end instead of being removed.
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
     * Hidden ID label of the last tapped category cell; its text is parsed as the category id for
     * the database query.
     */
    TextView textViewID;
    /**
     * Progress overlay with two rotating gears, shown while setImageOnImageView prepares the
     * photos.
     */
    RelativeLayout processLout;
    ImageView bigGear, smallGear, back;
    /**
     * Shared cursor, reassigned by every database query in the load methods and closed right after
     * its rows are read.
     */
    Cursor cursor;
    DatabaseHelper myDB;
    /**
     * color holds the last colour from the picker dialog. ColorSelected becomes true after a
     * colour pick and false again once a gallery photo becomes the background. save turns true
     * when saveimage succeeds, and it decides whether onBackPressed shows its dialog.
     */
    int color = 0;
    Boolean ColorSelected = false, save = false;
    FrameLayout TextLayout, StickerLayout;
    /**
     * Photo paths from the "Path" intent extra; entry i is compressed into
     * AllStaticData.StoredPath[i] and shown in slot i.
     */
    String[] Path;
    ImageView ImageWithTextOverlay, ImageWithoutTextOverlay, BackgroundBlurLayer, ImageWithTextBackground, ImageWithoutTextBackground, ImageWithTextSticker, ImageWithoutTextSticker;
    /**
     * Copy of WantBackground for the current layout; it picks which long-press menu a slot opens.
     */
    Boolean BackgroundNeeded;
    /**
     * Per-layout flags aligned with mLayoutFrame. The first three layouts are false: their
     * background layer is hidden in onCreate, and the blur option is left out of their slot menu.
     */
    Boolean[] WantBackground = {
            false, false, false, true, true, true, true, true, true, true, true, true, true, true, true
            , true, true, true, true, true, true, true, true, true, true, true, true, true, true, true
            , true, true, true, true, true, true, true, true, true, true, true, true, true, true
    };

    /**
     * StickerViews currently inside StickerLayout, in the order they were added. Each sticker's
     * delete listener removes it again, and the list drives focus resets and the hit test in
     * dispatchTouchEvent.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * Request code for the background photo picker, checked again in
     * mOnHanlderResultCallbackForBG.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * GalleryFinal settings built in onCreate; coreConfig is rebuilt from them each time a picker
     * opens.
     */
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    ThemeConfig theme;
    CoreConfig coreConfig;
    Toolbar toolbar;

    /**
     * onCreate creates only one of these interstitials, depending on the interstitial preference;
     * showInterstitial checks for null before showing.
     */
    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Id handed to the colour picker; onColorSelected does not check it.
     */
    private static final int DIALOG_ID = 0;

    /**
     * Registers the click handlers for the back button and the eight tab cards. It only sets
     * listeners, so it can run in onCreate before myDB exists; the load methods it triggers query
     * myDB later, on a click.
     */
    private void ClickBost() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the item grid for the category strip of whichever tab is open, found
                // from its visible Select card. The tab is reloaded rather than just shown,
                // because each load method reassigns the strip adapter and both grids' click
                // listeners.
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
        // Tapping an open tab closes it: its Select card gives way to the UnSelect card, and both
        // grids and the back button are hidden, leaving no tab open.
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

        // Opens the background tab. The checks on Select2 and Select3 run before those cards are
        // hidden further down, so the icon of whichever tab is being closed still gets its jump
        // animation.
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
                // Rebuilds the strip with background categories and rebinds the item grid
                // listener, which reads ArrayListForCheckBItems, to the background list.
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                // Closes any other open tab so that only the background tab's Select card stays
                // visible.
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                // Unfocuses every sticker so that opening a tab leaves none focused.
                resetStickersFocus();
            }
        });

        // Opens the overlay tab the same way as the background handler. Other tab icons jump only
        // when their Select card shows them open, and then the strip is refilled with overlay
        // categories.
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

        // Opens the sticker tab in the same way, refilling the strip with sticker categories.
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

        // The text tab has no strip of its own. When its jump animation ends, it resets the bar to
        // all tabs closed and starts TextFormatActivity through getsText. The result arrives in
        // onActivityResult with request code 50.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // The listener is attached after startAnimation and still gets onAnimationEnd,
                // because the animation only begins running on a later frame. Each tap replaces
                // the previous listener on JumpForText.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // When both grids are visible, the item grid and back button are hidden so
                        // only the strip remains.
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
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
     * Builds the background strip in three parts. First come the built-in categories from
     * AllStaticData.RBackgtoundCatagoryThumb (Type true, ID is the index), then the downloaded
     * categories from the database (Type false, thumbnail file path, database ID), then a trailing
     * download tile. With 4 built-ins and 2 rows the strip has 7 tiles, and the download tile sits
     * at position 6, which is size() - 1. The method then replaces the click listeners of both
     * grids.
     */
    private void LoadCatagoryAndItemBackground() {
        // Both lists are cleared first, so reopening the tab does not append a second copy of
        // every tile.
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

        cursor = myDB.SelectAllDataFormBackgroundCatagory();
        // An empty result skips the loop, leaving only the built-in tiles and the download tile.
        if (cursor.getCount() != 0) {
            int i = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();

                BackgroundCatagoryThumb.add(i, cursor.getString(cursor
                        .getColumnIndex("BackgroundCatagoryThumbPath")));

                BackgroundName.add(i, cursor.getString(cursor
                        .getColumnIndex("BackgroundName")));

                BackgroundCatagoryID.add(i, cursor.getString(cursor
                        .getColumnIndex("mBackgroundCatagoryID")));

                arrayListForCheckBCatagory.setDrawableThumb(null);
                arrayListForCheckBCatagory.setPathThumb(BackgroundCatagoryThumb.get(i));
                arrayListForCheckBCatagory.setType(false);
                arrayListForCheckBCatagory.setID(BackgroundCatagoryID.get(i));
                ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
                i++;
            }
        }
        cursor.close();

        // Download tile, added last. The click handler recognises it by comparing the position
        // with size() - 1, so nothing may be added after it.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        // The third adapter argument is the same number this tab passes as the "Type" extra to
        // ActivityForTabBOST: 0 for backgrounds, 1 for overlays and 2 for stickers.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory, 0));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                // The category id comes from the label inside the tapped cell, not from the list
                // entry, so it is whatever the adapter wrote into R.id.IDText.
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Clearing here means that any tap, even one that only opens a dialog, drops the
                // item list of the previous category.
                ArrayListForCheckBItems.clear();

                // Positions 0 to 3 are wired to fixed actions and follow the order of
                // AllStaticData.RBackgtoundCatagoryThumb, which is put first in the strip. 0
                // starts the photo picker for a background, 1 shows the colour picker dialog, and 2 and 3
                // fill the item grid from the two built-in sets. Reordering that array changes
                // what each tile does.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                            setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    // The chosen photo arrives in mOnHanlderResultCallbackForBG, which loads it
                    // into img_blur.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // Opens the colour picker starting at black; the chosen colour arrives in
                    // onColorSelected, which paints img_blur.
                    ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    dialog.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    for (int i = 0; i < AllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        // Built-in items carry Type true and an empty thumbnail path. The item
                        // click handler tests that pair to decide that drawable ids, not file
                        // paths, hold the image.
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
                } else {

                    // Download tile: with a network connection it opens ActivityForTabBOST for
                    // backgrounds (Type 0); otherwise it only shows a toast. On return onResume
                    // closes all tabs, so new categories appear the next time the tab is opened.
                    if (position == ArrayListForCheckBCatagory.size() - 1) {
                        if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                            Intent ActivityForTabBOST = new Intent(getApplicationContext(), com.bramerel.shape.editor.bost.ActivityForTabBOST.class);
                            ActivityForTabBOST.putExtra("Type", 0);
                            startActivity(ActivityForTabBOST);

                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A downloaded category's label text must parse as an int, which becomes
                        // the id passed to SelectAllDataFormBackground.
                        String idText = textViewID.getText().toString();

                        cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(idText));
                        if (cursor.getCount() != 0) {
                            int i = 0;
                            while (cursor.moveToNext()) {
                                arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                                BackgroundID.add(i, cursor.getString(cursor
                                        .getColumnIndex("BackgroundID")));

                                BackgroundThumb.add(i, cursor.getString(cursor
                                        .getColumnIndex("BackgroundThumbPath")));

                                BackgroundOrignal.add(i, cursor.getString(cursor
                                        .getColumnIndex("BackgroundOrignalPath")));

                                mBackgroundCatagoryID.add(i, cursor.getString(cursor
                                        .getColumnIndex("BackgroundCatagoryID")));

                                arrayListForCheckBItems.setDrawableThumb(null);
                                arrayListForCheckBItems.setPathThumb(BackgroundThumb.get(i));
                                arrayListForCheckBItems.setPathOrignal(BackgroundOrignal.get(i));
                                arrayListForCheckBItems.setType(false);
                                arrayListForCheckBItems.setID(BackgroundID.get(i));
                                ArrayListForCheckBItems.add(arrayListForCheckBItems);
                                i++;

                                // The switch to the item grid happens inside the row loop, so a
                                // category with no rows leaves the strip in place.
                                gridviewForBOSTCatagory.setVisibility(View.GONE);
                                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                            }
                        }
                        cursor.close();

                    }

                }
            }
        });

        // An item tap sets the background. Built-in items (Type true, empty thumbnail path) are
        // set from their drawable id; any other item is loaded from its PathOrignal file.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (ArrayListForCheckBItems.get(position).getType() && ArrayListForCheckBItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                } else {

                    img_blur.setImageDrawable(null);

                    // Picasso loads the file asynchronously with MemoryPolicy.NO_CACHE, so the
                    // bitmap is neither read from nor kept in Picasso's memory cache. A missing or
                    // unreadable file reaches onError and shows a toast, leaving img_blur empty.
                    Picasso.with(getApplicationContext()).
                            load(new File(ArrayListForCheckBItems.get(position).getPathOrignal())).
                            memoryPolicy(MemoryPolicy.NO_CACHE).
                            into(img_blur, new Callback() {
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
     * Builds the overlay strip the same way as the background one, with built-ins from
     * AllStaticData.ROverlayCatagoryThumb, then database rows, then a trailing download tile, and
     * rebinds both grids to the overlay lists. Here the first built-in tile clears the overlay and
     * the next two open built-in sets.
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

                OverlayCatagoryThumb.add(i, cursor.getString(cursor
                        .getColumnIndex("OverlayCatagoryThumbPath")));

                OverlayName.add(i, cursor.getString(cursor
                        .getColumnIndex("OverlayName")));

                OverlayCatagoryID.add(i, cursor.getString(cursor
                        .getColumnIndex("mOverlayCatagoryID")));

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
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();

                // Position 0 removes the overlay by showing R.drawable.none.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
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
                } else {

                    // Download tile for overlays; it opens ActivityForTabBOST with Type 1 when a
                    // network connection exists.
                    if (position == ArrayListForCheckOCatagory.size() - 1) {

                        if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                            Intent ActivityForTabBOST = new Intent(getApplicationContext(), com.bramerel.shape.editor.bost.ActivityForTabBOST.class);
                            ActivityForTabBOST.putExtra("Type", 1);
                            startActivity(ActivityForTabBOST);

                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String idText = textViewID.getText().toString();

                        cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(idText));
                        if (cursor.getCount() != 0) {
                            int i = 0;
                            while (cursor.moveToNext()) {
                                arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                                OverlayID.add(i, cursor.getString(cursor
                                        .getColumnIndex("OverlayID")));

                                OverlayThumb.add(i, cursor.getString(cursor
                                        .getColumnIndex("OverlayThumbPath")));

                                OverlayOrignal.add(i, cursor.getString(cursor
                                        .getColumnIndex("OverlayOrignalPath")));

                                mOverlayCatagoryID.add(i, cursor.getString(cursor
                                        .getColumnIndex("OverlayCatagoryID")));

                                arrayListForCheckOItems.setDrawableThumb(null);
                                arrayListForCheckOItems.setPathThumb(OverlayThumb.get(i));
                                arrayListForCheckOItems.setPathOrignal(OverlayOrignal.get(i));
                                arrayListForCheckOItems.setType(false);
                                arrayListForCheckOItems.setID(OverlayID.get(i));
                                ArrayListForCheckOItems.add(arrayListForCheckOItems);
                                i++;

                                // As with backgrounds, the grid switches only when the category
                                // has at least one row.
                                gridviewForBOSTCatagory.setVisibility(View.GONE);
                                gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                                gridviewForBOSTItem.setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                            }
                        }
                        cursor.close();

                    }
                }
            }
        });

        // An overlay item tap sets the drawable id on Overlay for built-in items. Downloaded items
        // are loaded from file through Picasso without memory caching, with a toast if the file
        // cannot be loaded.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (ArrayListForCheckOItems.get(position).getType() && ArrayListForCheckOItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                } else {

                    Picasso.with(getApplicationContext()).
                            load(new File(ArrayListForCheckOItems.get(position).getPathOrignal())).
                            memoryPolicy(MemoryPolicy.NO_CACHE).
                            into(Overlay, new Callback() {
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
     * Builds the sticker strip with two built-in categories at positions 0 and 1, database
     * categories after them and the download tile last. Unlike the other tabs, the switch to the
     * item grid happens once, after the branches. A downloaded category with no rows therefore
     * still opens an empty item grid.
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

                StickerCatagoryThumb.add(i, cursor.getString(cursor
                        .getColumnIndex("StickerCatagoryThumbPath")));

                StickerName.add(i, cursor.getString(cursor
                        .getColumnIndex("StickerName")));

                StickerCatagoryID.add(i, cursor.getString(cursor
                        .getColumnIndex("mStickerCatagoryID")));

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
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();

                // Built-in sticker sets only fill the item list here; the check at the end of this
                // handler shows the grid.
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
                } else {

                    // Download tile for stickers; it opens ActivityForTabBOST with Type 2 when a
                    // network connection exists.
                    if (position == ArrayListForCheckSCatagory.size() - 1) {

                        if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                            Intent ActivityForTabBOST = new Intent(getApplicationContext(), com.bramerel.shape.editor.bost.ActivityForTabBOST.class);
                            ActivityForTabBOST.putExtra("Type", 2);
                            startActivity(ActivityForTabBOST);

                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        String idText = textViewID.getText().toString();

                        cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(idText));
                        if (cursor.getCount() != 0) {
                            int i = 0;
                            while (cursor.moveToNext()) {
                                arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                                StickerID.add(i, cursor.getString(cursor
                                        .getColumnIndex("StickerID")));

                                StickerThumb.add(i, cursor.getString(cursor
                                        .getColumnIndex("StickerThumbPath")));

                                StickerOrignal.add(i, cursor.getString(cursor
                                        .getColumnIndex("StickerOrignalPath")));

                                mStickerCatagoryID.add(i, cursor.getString(cursor
                                        .getColumnIndex("StickerCatagoryID")));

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
                }

                // Every tile except the download tile swaps the strip for the item grid. For
                // example, with 2 built-ins and 3 database categories size() is 6, so taps at 0 to
                // 4 show items and a tap at 5 opens the download screen.
                if (position != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        // A sticker item tap adds a new StickerView rather than replacing one, so repeated taps
        // stack stickers. Focus is reset first so no older sticker stays focused.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                resetStickersFocus();
                if (ArrayListForCheckSItems.get(position).getType() && ArrayListForCheckSItems.get(position).getPathThumb().equalsIgnoreCase("")) {

                    // In the built-in branch the view is added to StickerLayout before the
                    // resource is decoded; setWaterMark then makes the decoded bitmap the sticker
                    // image.
                    StickerView stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);

                    Bitmap b = BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal());

                    stickerView.setWaterMark(b);
                    // Registering the view in mStickers adds it to hit testing and focus resets.
                    // The delete listener takes it out again, so a removed sticker is no longer
                    // hit-tested.
                    mStickers.add(stickerView);
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {

                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }

                        }
                    });
                } else {
                    // The downloaded branch decodes the file first and creates the view only when
                    // decodeFile returns a bitmap. BitmapFactory returns null for a missing or
                    // undecodable file, which leads to the toast.
                    Bitmap b = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(position).getPathOrignal());

                    if (b != null) {

                        StickerView stickerView = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(stickerView, params);

                        stickerView.setWaterMark(b);
                        mStickers.add(stickerView);
                        stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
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
     * Background task that prepares the launch photos. onPreExecute shows the gear overlay,
     * doInBackground compresses each Path entry into its StoredPath file, and onPostExecute points
     * the slots at those files. Both arrays are filled when the task object is constructed, so it
     * must be created after initilizeVariables has assigned the views.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2};
        ImageView[] ArrayImageSelect = {img_select1, img_select2};

        @Override
        protected Void doInBackground(Void... params) {

            for (int i = 0; i < Path.length; i++) {
                try {
                    // Each photo goes through ImageUtil.compressImage with 612 and 816 as size
                    // arguments and JPEG quality 50, and lands in the StoredPath file of the same
                    // index, so Path[0] ends up in StoredPath[0].
                    ImageUtil.compressImage(new File(Path[i]), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[i]);

                } catch (IOException e) {
                    // A failure is only logged, so the loop moves on to the next photo, and
                    // onPostExecute still points that slot at its StoredPath file.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs over both slots but fills only those that have a path. With one path, slot 0
            // shows its photo and hides its picker, while slot 1 keeps img_select2 visible.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);

                    // Only the last loaded slot gets the listener, and its onImageLoaded (or
                    // onImageLoadError) hides the progress overlay started in onPreExecute. With
                    // an empty Path no listener is attached and the overlay stays visible.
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

        /**
         * Runs on the main thread before doInBackground, so the overlay and gear rotations are
         * visible during compression; the image listener set in onPostExecute stops them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation rotat_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation rotat_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);

            bigGear.startAnimation(rotat_left);
            smallGear.startAnimation(rotat_right);
        }
    }

    /**
     * Looks up every view the handlers use. It must run after setContentView, because findViewById
     * searches the inflated frame layout; any id that a layout lacks leaves its field null.
     */
    private void initilizeVariables() {
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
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
     * Clears focus on every sticker. It runs when a tab opens, before a new sticker is added, on
     * taps on the background layer and before the collage is rendered for saving.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : mStickers) {
            stickerView.setFocusable(false);
        }
    }


    /**
     * Hit-tests stickers on each touch-down before normal dispatch. Every sticker whose content
     * rectangle holds the point is focused and brought to front after all others are reset, so
     * when stickers overlap, the last match in mStickers ends up focused. The event is then always
     * passed to super, so the views below still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // x is used unchanged, which assumes StickerLayout starts at the left edge. For y:
            // with Screenheight 1920 and a StickerLayout 1080 high, the offset is 960 - 540 = 420,
            // so a touch at y 500 becomes 80.
            int x = (int) ev.getX();
            // convert the touch point into the sticker layout's vertical coordinates
            int y = (int) ev.getY() - (Screenheight / 2 - StickerLayout.getHeight() / 2);

            for (StickerView sticker : mStickers) {
                if (sticker.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    sticker.setFocusable(true);
                    sticker.bringToFront();
                }
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Turns a slot by 90 degrees per call and wraps with modulo 360, so from 270 the next call
     * gives 360 % 360 = 0. Only the view's orientation changes; the StoredPath file is left as it
     * is.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView[] ArrayImage = {img_main1, img_main2};
        ArrayImage[position].setOrientation((ArrayImage[position].getOrientation() + 90) % 360);
    }

    /**
     * Renders the collage container to a bitmap and writes it as a JPEG under the PhotoShapeEditor
     * folder of external storage. It then asks the media scanner to index the file and moves on to
     * ShareActivitySingle. Stickers are unfocused first, so none is drawn in the focused state.
     */
    private void saveimage() {
        resetStickersFocus();
        try {


            Bitmap bitmap = viewToBitmap(rlout_full_img);

            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String fileName = format.format(date) + ".jpeg";
            // FileOutputStream throws FileNotFoundException when the folder does not exist. It is
            // caught below as an IOException, the user is told, and nothing after this point runs.
            // The name has one-second resolution, so two saves within the same second write to
            // the same file.
            String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + fileName;

            FileOutputStream out = new FileOutputStream(path);

            // Encodes the rendered bitmap as a full-quality JPEG into the open stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();
            File file = new File(path);

            // The scan broadcast lets the system media index pick up the new file, so it shows up
            // in gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // Marks the work as saved, so onBackPressed no longer shows its save prompt.
            save = true;


            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath", path);
            intent.putExtra("FileName", fileName);
            startActivity(intent);
            // finish() only schedules the teardown, so showInterstitial still runs after it.
            finish();

            showInterstitial();


        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up the editor for the frame chosen by the launcher. requestWindowFeature must run
     * before any content is set, which is why it comes ahead of super.onCreate and setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Position picks both the layout and the WantBackground entry, and a missing extra means
        // 0. For example, Position 5 inflates two_collage_frame6 and, because WantBackground[5] is
        // true, keeps the background layer.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position", 0)];

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Collage");
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Screenheight = metrics.heightPixels;

        initilizeVariables();
        ClickBost();
        // Path must be non-null before the task below runs, because doInBackground reads
        // Path.length.
        Path = getIntent().getStringArrayExtra("Path");

        // Default background image; tapping it only unfocuses stickers.
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });

        if (!WantBackground[getIntent().getIntExtra("Position", 0)]) {
            rlout_background.setVisibility(View.GONE);
        }

        // Created before any picker can open, because both gallery callbacks clear and refill this
        // list.
        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();
        new setImageOnImageView().execute();


        // A preference picks the interstitial network, and showInterstitial flips it on every
        // call. While it is false the Google Mobile Ads interstitial is loaded; otherwise the
        // Facebook one is. Both requests register a test device.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob)).build();
            mInterstitialAd.loadAd(adRequest);

        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();

        }

        // The banner network alternates on each creation because the preference is flipped right
        // here. If this run shows the Google AdView (preference false, then set true), the next
        // run adds a Facebook banner to banner_container and sets the preference back to false.
        // The Google AdView is made visible only once an ad has loaded.
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);

        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build();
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
            com.facebook.ads.AdView mAdView1 = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            banner_container.addView(mAdView1);
            mAdView1.loadAd();
        }

        // Fixed codes that route gallery results to slot 0 or slot 1.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;

        // All tabs start closed, and onResume repeats this reset every time the screen comes to
        // the front.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        // Created after ClickBost, since the database is first queried only when a tab card is
        // tapped.
        myDB = new DatabaseHelper(this);

        // Look of every gallery picker opened from this screen.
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
        // Picker options: camera off; editing, cropping, rotation and preview on; crop and rotate
        // set not to replace the source file.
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


        // Each tab gets its own Animation instance from the same resource, so the listener that
        // the text tab sets on JumpForText does not fire for the other tabs.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpforCatagory = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Picker for slot 0. GalleryFinal is configured through a static init, so each opener
        // builds a fresh CoreConfig and calls init before openGallerySingle. The request code
        // tells mOnHanlderResultCallback which slot to fill.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                        setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Picker for slot 1, using RequestCodeForImageTwo.
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                        setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });


        // One detector per slot, so a long press on either photo opens the slot menu with that
        // slot's index; BackgroundNeeded decides whether the menu offers the blur option.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(0);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }
            }
        });

        final GestureDetector detector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(1);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(1);
                }
            }
        });

        // The touch listener returns the detector's result, which is false for events this
        // SimpleOnGestureListener leaves unhandled, so SubsamplingScaleImageView still gets them
        // for panning and zooming.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector2.onTouchEvent(event);
            }
        });
    }

    /**
     * Slot menu for layouts with a background layer. The switch cases follow the order of the
     * list, so Edit is 0, Change 1, blur 2, Delete 3 and Rotate 4; inserting an entry means
     * renumbering the cases. Index is the slot, 0 or 1.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int Index) {

        List<String> list = new ArrayList<String>();

        list.add("Edit");
        list.add("Change");
        list.add("Set as blur background");
        list.add("Delete");
        list.add("Rotate");
        final CharSequence[] items = list.toArray(new String[list.size()]);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Choose Option");

        alert.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                switch (position) {

                    case 0:
                        // Edit sends the slot's StoredPath file to FilterActivity with request
                        // code 10 for slot 0 or 11 for slot 1. onActivityResult compresses the
                        // edited image back into the same StoredPath entry.
                        if (Index == 0) {
                            Intent FilterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            FilterActivity.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(FilterActivity, 10);
                        } else {
                            Intent FilterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            FilterActivity.putExtra("image", AllStaticData.StoredPath[1]);
                            startActivityForResult(FilterActivity, 11);
                        }
                        break;

                    case 1:
                        // Change reopens the gallery with the slot's request code, and
                        // mOnHanlderResultCallback replaces the slot with the result.
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                                    setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                                    setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        // Blur copies the slot's StoredPath file into the background layer through
                        // Picasso with BlurTransformation(5, 5). It bypasses the memory cache, so
                        // an updated file at the same path is read from disk again.
                        img_blur.setImageDrawable(null);
                        Picasso.
                                with(getApplicationContext()).
                                load(new File(AllStaticData.StoredPath[Index])).
                                transform(new BlurTransformation(getApplicationContext(), 5, 5)).
                                memoryPolicy(MemoryPolicy.NO_CACHE).
                                into(img_blur);
                        break;
                    case 3:
                        // Delete only hides the slot and shows its picker again; the StoredPath
                        // file stays. A hidden slot is not drawn into the saved image.
                        if (Index == 0) {

                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else {

                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        rotatePhoto(Index);
                        break;
                }

            }
        });
        alert.create().show();
    }

    /**
     * The same menu without the blur entry, so Delete moves to case 2 and Rotate to case 3.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {

        List<String> list = new ArrayList<String>();

        list.add("Edit");
        list.add("Change");
        list.add("Delete");
        list.add("Rotate");
        final CharSequence[] items = list.toArray(new String[list.size()]);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Choose Option");

        alert.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                switch (position) {

                    case 0:
                        if (Index == 0) {
                            Intent FilterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            FilterActivity.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(FilterActivity, 10);
                        } else {
                            Intent FilterActivity = new Intent(getApplicationContext(), FilterActivity.class);
                            FilterActivity.putExtra("image", AllStaticData.StoredPath[1]);
                            startActivityForResult(FilterActivity, 11);
                        }
                        break;

                    case 1:
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                                    setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).
                                    setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:

                        if (Index == 0) {

                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else {

                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        rotatePhoto(Index);
                        break;

                }

            }
        });
        alert.create().show();
    }

    /**
     * Holds the result list of the latest gallery pick; only its first photo is used.
     */
    private List<PhotoInfo> mPhotoList;

    /**
     * Result for the two photo slots. The request code picks the slot, the first photo is
     * compressed into that slot's StoredPath file, and the view is pointed at that file. An empty
     * resultList would make get(0) throw, so the picker is expected to return at least one photo.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String path = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {

                // If compression fails, the toast shows but the slot is still switched to its
                // StoredPath file, which keeps whatever it held before.
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select1.setVisibility(View.GONE);
                img_main1.setVisibility(View.VISIBLE);
                // recycle() releases the previous image before setImage loads the new file, even
                // though the path is the same.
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

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Result for the background picker. The chosen photo is loaded straight from its own path into
     * img_blur, without compression, and ColorSelected goes back to false because a photo now
     * fills the background.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String path = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {

                Picasso.with(getApplicationContext()).
                        load(new File(path)).
                        memoryPolicy(MemoryPolicy.NO_CACHE).
                        into(img_blur);
                ColorSelected = false;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Handles the results of the activities this screen starts: 50 from TextFormatActivity for
     * rendered text, and 10 and 11 from FilterActivity for an edited slot 0 or 1. Other codes and
     * results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                resetStickersFocus();
                // The text comes back as encoded image bytes under "Bitmap". decodeByteArray
                // returns null for bytes it cannot decode, and in that case no sticker is added.
                byte[] byteArray = data.getByteArrayExtra("Bitmap");
                Bitmap bitmapTemp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                if (bitmapTemp != null) {

                    StickerView stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);

                    stickerView.setWaterMark(bitmapTemp);
                    mStickers.add(stickerView);
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {

                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });
                }

                // Resets the tab bar and clears the tab lists, the same reset onResume performs,
                // since onActivityResult is delivered just before onResume.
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
            if (resultCode == RESULT_OK) {
                // FilterActivity returns a URI string. Its path is compressed into StoredPath[0]
                // with the same 612, 816 and quality 50 settings as the launch photos, then
                // reloaded into slot 0.
                String ImagePath = data.getStringExtra("ImageUri");
                Uri ImageUri = Uri.parse(ImagePath);
                try {
                    ImageUtil.compressImage(new File(ImageUri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The same for slot 1, writing StoredPath[1].
                String ImagePath = data.getStringExtra("ImageUri");
                Uri ImageUri = Uri.parse(ImagePath);
                try {
                    ImageUtil.compressImage(new File(ImageUri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));
            }
        }
    }


    /**
     * Starts the text editor with request code 50, whose result onActivityResult turns into a
     * sticker, and fades between the two screens.
     */
    public void getsText() {
        Intent TextFormatActivity = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(TextFormatActivity, 50);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Only the save action is handled here; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.save:
                saveimage();
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return false;
    }

    /**
     * Back shows a save prompt only while the collage is unsaved. super.onBackPressed is not
     * called on any path, so the screen is left through one of the dialog buttons.
     */
    @Override
    public void onBackPressed() {

        if (!save) {
            // warning-style dialog
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TwoCollageFrame.this, SweetAlertDialog.WARNING_TYPE);
            // Save on the prompt repeats saveimage's rendering and writing inline but keeps the
            // user on this screen; the same dialog then switches to a success state that offers
            // Share or Not now.
            sweetAlertDialog.setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            resetStickersFocus();

                            Bitmap bitmap = viewToBitmap(rlout_full_img);

                            Date date = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

                            final String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/"
                                    + format.format(date) + ".jpeg";

                            FileOutputStream out = null;
                            try {
                                // If the file cannot be opened, the toast shows and the handler
                                // returns early, leaving the prompt open with nothing written.
                                out = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Writes a full-quality JPEG; the stream is closed right after.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File file = new File(path);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // reuse the same dialog, switched to the success style
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")

                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog s) {
                                            sDialog.cancel();

                                            // Share passes only ImagePath to ShareActivitySingle,
                                            // without the FileName extra that saveimage sends,
                                            // then finishes and tries to show an interstitial.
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
                                        public void onClick(SweetAlertDialog s) {
                                            // Not now finishes the screen without sharing; the
                                            // file is already written.
                                            finish();
                                            showInterstitial();
                                        }
                                    })

                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                               // Exit leaves without saving and then tries to show an
                               // interstitial.
                               @Override
                               public void onClick(SweetAlertDialog s) {
                                   finish();
                                   showInterstitial();

                               }
                           }
                    )
                    .show();
        }
    }

    /**
     * Draws a view and its children into a new ARGB_8888 bitmap of the view's current size, at 4
     * bytes a pixel, so a 1080 by 1080 collage takes 1080 × 1080 × 4 = 4,665,600 bytes. The view
     * must already be laid out, because a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException. The BitmapDrawable wrapper hands back the same bitmap.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        view.draw(c);
        BitmapDrawable d = new BitmapDrawable(getResources(), returnedBitmap);
        return d.getBitmap();
    }

    /**
     * Colour picker result. The image is cleared so the background colour of img_blur shows
     * through, the colour is stored, and ColorSelected is set to true; dialogId is not checked.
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
     * Runs each time the screen returns to the front, including after the filter, text and
     * download screens. It closes every tab, hides both grids and empties the tab lists, so a
     * reopened tab reloads categories that may have been downloaded in the meantime.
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
     * The same reset when the screen leaves the front, so no tab is left half open.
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
     * Shows the interstitial of the network the preference currently names, then flips the
     * preference so the next onCreate loads the other network, and resets the count preference to
     * 0 in both branches. Nothing is shown when that ad is missing or not yet loaded. For example,
     * with the preference false the Google ad shows if it has loaded, and the preference becomes
     * true.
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
