/*
 * Runs the photo-shape editor screen. onCreate reads the source photo path and the optional mask,
 * foreground and background drawables from the launching intent. setImageOnImageView then writes a
 * working copy to StoredPath[0] off the main thread and shows it in img_main, with a blurred copy
 * in img_blur. Four toolbar cards share one category grid and one item grid, which switch between
 * background, overlay and sticker pickers filled from built-in resource arrays and from rows read
 * through DatabaseHelper; the text card opens TextFormatActivity, and the bitmap it returns
 * becomes one more StickerView. Every sticker is tracked in mStickers, which dispatchTouchEvent,
 * resetStickersFocus and the delete listeners keep in step. Saving draws rlout_full_img into a
 * bitmap, writes it as a JPEG under PhotoShapeEditor on external storage, asks the media scanner
 * to index it, then opens ShareActivitySingle and calls showInterstitial.
 */
package com.bramerel.shape.editor.shape;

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
import com.bramerel.shape.editor.MaskableFrameLayout;
import com.bramerel.shape.editor.Preferences;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;
import com.bramerel.shape.editor.bost.ActivityForTabBOST;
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

import static com.bramerel.shape.editor.bost.AllStaticData.BackgroundImage;
import static com.bramerel.shape.editor.bost.AllStaticData.HaveNetworkConnection;
import static com.bramerel.shape.editor.bost.AllStaticData.RBackgtoundCatagoryThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.RBackgtoundOneOrignal;
import static com.bramerel.shape.editor.bost.AllStaticData.RBackgtoundOneThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.RBackgtoundTwoOrignal;
import static com.bramerel.shape.editor.bost.AllStaticData.RBackgtoundTwoThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.ROverlayCatagoryThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.ROverlayOneOrignal;
import static com.bramerel.shape.editor.bost.AllStaticData.ROverlayOneThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.ROverlayTwoOrignal;
import static com.bramerel.shape.editor.bost.AllStaticData.ROverlayTwoThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.RStickerCatagoryThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.RStickerOneOrignal;
import static com.bramerel.shape.editor.bost.AllStaticData.RStickerOneThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.RStickerTwoOrignal;
import static com.bramerel.shape.editor.bost.AllStaticData.RStickerTwoThumb;
import static com.bramerel.shape.editor.bost.AllStaticData.StoredPath;

/**
 * Editor screen that shows one photo inside a mask, with a background layer (img_blur), an overlay
 * and any number of sticker and text layers, and saves the composed rlout_full_img as a JPEG. It
 * receives onColorSelected and onDialogDismissed from the ColorPickerDialogFragment opened at background position
 * 1.
 */
public class PhotoShapeFrameActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Id handed to ColorPickerDialogFragment.newInstance. onColorSelected ignores the id it
     * receives, so the value matters only while a single picker is opened from this screen.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Request code for the background gallery pick. mOnHanlderResultCallbackForBG acts only when
     * the reported code equals this value, so it must stay different from RequestCodeForImageOne,
     * which onCreate sets to 1000.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Full-screen image behind the editor, filled with BackgroundImage in onCreate; tapping it
     * clears focus on every sticker.
     */
    ImageView BackgroundBlurLayer;
    /**
     * The WithText and WithoutText icons belong to the unselected and selected forms of the
     * background, overlay and sticker cards; the card listeners play a jump animation on whichever
     * form the tap involves.
     */
    ImageView ImageWithTextBackground;
    ImageView ImageWithTextOverlay;
    ImageView ImageWithTextSticker;
    ImageView ImageWithoutTextBackground;
    ImageView ImageWithoutTextOverlay;
    ImageView ImageWithoutTextSticker;
    /**
     * Filled in onCreate from the Background and Forground drawable ids in the launching intent,
     * and left untouched when those extras are absent.
     */
    ImageView ImgBackground;
    ImageView ImgForground;
    /**
     * Four separate Animation instances loaded from the same anim_jump resource in onCreate.
     * JumpForText also carries the listener that opens the text editor once its jump ends.
     */
    Animation JumpForBackground;
    Animation JumpForOverlay;
    Animation JumpForSticker;
    Animation JumpForText;
    /**
     * Receives the drawable named by the intent's Mask extra through setMask; without that extra
     * no mask is set.
     */
    MaskableFrameLayout MaskLayout;
    /**
     * Source photo path from the intent extra "Path". It must be assigned before
     * setImageOnImageView runs, because doInBackground reads it once to build the working copy at
     * StoredPath[0].
     */
    String Path;
    /**
     * Progress overlay with two gears turning in opposite directions. It is shown in
     * setImageOnImageView.onPreExecute and hidden when img_main reports the image loaded or failed
     * to load.
     */
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    /**
     * Display height in pixels, read once in onCreate. dispatchTouchEvent uses it to turn raw
     * touch y into StickerLayout coordinates.
     */
    int Screenheight;
    /**
     * Holds one StickerView per added sticker or text, and is the parent that every entry of
     * mStickers is added to.
     */
    FrameLayout StickerLayout;
    /**
     * Cards 1 to 3 stand for background, overlay and sticker, card 4 for text. A card's Select
     * view is visible while its picker is open and its UnSelect view otherwise; the back arrow
     * checks which Select view is visible to decide which category list to reload.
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
     * The composed view that viewToBitmap renders when saving, so everything drawn inside it ends
     * up in the JPEG.
     */
    RelativeLayout rlout_full_img;
    /**
     * Tiled image view that shows the working copy at StoredPath[0]. A long press on it opens
     * ShowAlertDialogWithListview(0) through the gesture detector set up in onCreate.
     */
    SubsamplingScaleImageView img_main;
    /**
     * Background layer behind the masked photo. It is filled by the initial blur, the blur option,
     * a gallery pick, the color picker, a built-in background or a downloaded one; each path
     * clears the current drawable first.
     */
    ImageView img_blur;
    private ImageView Overlay;
    /**
     * IDText view of the last tapped category cell. For downloaded categories its text is parsed
     * as the category id passed to the database query.
     */
    TextView textViewID;
    private ImageView back;
    /**
     * Interstitial used when the interstitial preference is not set to AdMob at onCreate;
     * interstitialAd is its counterpart from the Facebook ads library, and only one of the two is
     * created per launch.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate and reused by both gallery callbacks, which clear it and refill it with
     * each result.
     */
    private List<PhotoInfo> mPhotoList;
    DatabaseHelper myDB;
    /**
     * Both grids are shared by the three pickers. Each LoadCatagoryAndItem method replaces their
     * adapters and click listeners, so the listeners in force always belong to the last picker
     * loaded.
     */
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    /**
     * Scratch references to the entry being built inside the loops; each pass assigns a fresh
     * instance before filling it, and only the plural lists below keep the entries.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    /**
     * Rebuilt and passed to GalleryFinal.init right before every gallery open, from imageloader,
     * theme and functionConfig made in onCreate.
     */
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    /**
     * Request code for replacing the main photo, set to 1000 in onCreate. The comparison in
     * mOnHanlderResultCallback unboxes it, so it must be assigned before the gallery can return.
     */
    Integer RequestCodeForImageOne;

    /**
     * Drawable resource ids taken from the intent extras of the same names; each stays null when
     * its extra is missing.
     */
    Integer Forground;
    Integer Background;
    Integer Mask;
    GlidePauseOnScrollListener pauseOnScrollListener;

    ImageLoader imageloader;

    ThemeConfig theme;

    /**
     * One cursor field shared by every query in this class; each query assigns it and the same
     * block closes it after reading.
     */
    Cursor cursor;

    Toolbar toolbar;

    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Last color chosen in the picker. ColorSelected is set to true by onColorSelected and back to
     * false by a background gallery pick.
     */
    int color = 0;
    Boolean ColorSelected = false;
    /**
     * Set to true by saveimage. While false, onBackPressed shows the save prompt; once true,
     * onBackPressed does nothing, since it never calls super.
     */
    Boolean save = false;
    /**
     * Every StickerView currently added to StickerLayout, in the order added. Entries are removed
     * only through each sticker's delete listener.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * Entry lists behind the category and item grids, one pair per picker (B background, O
     * overlay, S sticker). Each loader clears its pair before refilling, and onPause, onResume and
     * the text result clear all six.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();
    /**
     * Columns read from the database, one list per column. Each read loop inserts at index i
     * counting from 0 and reads back get(i) in the same pass, so the value used is always the row
     * just read even when entries from earlier loads remain further down the list.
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
     * Result handler for the Change option, which replaces the main photo with one picked from the
     * gallery.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first returned photo is used; the gallery is opened in single-pick mode,
            // and resultList must hold at least one entry for get(0).
            String pathPhoto = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                try {

                    // Re-encodes the picked photo over the working copy at StoredPath[0], so later
                    // Edit and blur actions work on the new photo. On IOException the trace is
                    // printed and img_main still reloads whatever StoredPath[0] then holds.
                    ImageUtil.compressImage(new File(pathPhoto), 612, 816, Bitmap.CompressFormat.JPEG, 50, StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main.setVisibility(View.VISIBLE);
                // Releases the image currently held by img_main before the new source is set.
                img_main.recycle();
                img_main.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(StoredPath[0]));

            }

        }

        @Override
        public void onHanlderFailure(int resultCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * Result handler for the gallery tile of the background picker; it puts the picked image into
     * img_blur.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String pathPhoto = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                // Loads the picked file as it is, without the blur applied to the main photo, and
                // skips Picasso's memory cache so a file changed at the same path is read again.
                Picasso.with(getApplicationContext()).load(new File(pathPhoto))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(img_blur);
                ColorSelected = false;
            }

        }

        @Override
        public void onHanlderFailure(int resultCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Wires the back arrow and the eight card views. Tapping an UnSelect card opens that card's
     * picker and closes any other; tapping a Select card closes its picker and hides both grids.
     */
    private void ClickBost() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes from the item grid back to the category grid of whichever picker is open.
                // Categories are reloaded because loading is also what reinstalls that picker's
                // grid listeners.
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
        // Closes the background picker: plays the jump on its selected icon, swaps the Select card
        // for the UnSelect card, and hides both grids and the back arrow.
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
        // Closes the overlay picker in the same way as the background card above.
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
        // Closes the sticker picker in the same way as the background card above.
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
        // Opens the background picker. A Select card of another picker that is still visible gets
        // its jump animation first, and all other Select cards are then hidden, so only one picker
        // is open at a time.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // Clears focus on all stickers, so no sticker stays focused while the picker is in
                // use.
                resetStickersFocus();
            }
        });
        // Opens the overlay picker, following the same steps as the background card: animate any
        // other open card, show this Select card, load overlay categories and close the others.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Opens the sticker picker, following the same steps as the background card.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The text editor opens only when the jump animation ends. setAnimationListener replaces
        // any earlier listener on JumpForText, so repeated taps never stack several listeners.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cardViewForUnSelect4.startAnimation(JumpForText);
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // If both grids are visible at once, the item grid and back arrow are
                        // hidden, leaving only the category grid.
                        if (gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }
                        // Closes any open picker before the text editor starts, so the toolbar
                        // shows all four UnSelect cards when the editor returns.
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
     * Builds the background category list in a fixed order: built-in tiles from
     * RBackgtoundCatagoryThumb, then downloaded categories from the database, then one download
     * tile at the end. It then installs the listeners that turn a tapped tile into an action or an
     * item list. For example, with four built-in tiles and two stored categories, positions 0 to 3
     * are built-in, 4 and 5 come from the database and 6 is the download tile.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(RBackgtoundCatagoryThumb[i]);
            // Type true with an empty path marks a built-in entry; the item click listeners test
            // the same pair to choose between a drawable resource and a file.
            arrayListForCheckBCatagory.setPathThumb("");
            arrayListForCheckBCatagory.setType(true);
            // A built-in tile's id is its index as text, for example "2" for the third tile.
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        // Downloaded background categories; with zero rows only the built-in tiles and the
        // download tile are shown.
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
        // The trailing download tile gets only a drawable and type true, with no id or path; it is
        // recognised purely by being the last position.
        arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        // The last argument is 0 here, 1 in the overlay loader and 2 in the sticker loader, the
        // same numbers sent as the Type extra to ActivityForTabBOST.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory, 0));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Read before branching, because the database branch needs the id shown in the
                // tapped cell.
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Item entries are cleared on every category tap, so an item grid never mixes
                // entries from two categories.
                ArrayListForCheckBItems.clear();
                // Tiles are matched by position: 0 opens the gallery, 1 the color picker, 2 and 3
                // the two built-in sets, the last one the download screen, and any other position
                // a downloaded category.
                if (position == 0) {
                    // GalleryFinal is re-initialised before every open, as in the Change option of
                    // ShowAlertDialogWithListview, and the result goes to
                    // mOnHanlderResultCallbackForBG under REQUESTCODEFORBACKGROUND.
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // The chosen color reaches onColorSelected; Color.BLACK is the color the
                    // picker opens with.
                    ColorPickerDialogFragment colorPickerDialog = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    colorPickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    colorPickerDialog.show(getFragmentManager(), "d");

                } else if (position == 2) {
                    // Built-in set one: each entry pairs a thumbnail with its full-size drawable
                    // at the same index of RBackgtoundOneThumb and RBackgtoundOneOrignal, so both
                    // arrays must be at least as long as the thumbnail array.
                    for (int j = 0; j < RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setPathOrignal("");
                        arrayListForCheckBItems.setDrawableThumb(RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // Built-in set two, read the same way from RBackgtoundTwoThumb and
                    // RBackgtoundTwoOrignal. Here the grids switch inside the loop, so an empty
                    // set leaves the category grid showing.
                    for (int k = 0; k < RBackgtoundTwoThumb.length; k++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setDrawableThumb(RBackgtoundTwoThumb[k]);
                        arrayListForCheckBItems.setDrawableOrignal(RBackgtoundTwoOrignal[k]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == ArrayListForCheckBCatagory.size() - 1) {
                    if (HaveNetworkConnection(getApplicationContext()) == true) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 0);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Downloaded category: the cell's IDText must hold a whole number, since
                    // Integer.parseInt throws on anything else.
                    String catagoryId = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormBackground(Integer.parseInt(catagoryId));
                    // With zero rows the grids are never switched, so the category grid stays on
                    // screen.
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
        // Applies a tapped background item to img_blur, from a drawable resource for built-in
        // entries or from a file for downloaded ones.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // A built-in item is one with type true and an empty thumbnail path, as set by the
                // position 2 and 3 branches above.
                if (ArrayListForCheckBItems.get(position).getType() == true && ArrayListForCheckBItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource((ArrayListForCheckBItems.get(position).getDrawableOrignal()));
                } else {
                    img_blur.setImageDrawable(null);
                    // This request's failure callback shows the toast.
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckBItems.get(position).getPathOrignal()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_blur, new Callback() {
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
     * Builds the overlay category list in the same order as the background loader: built-in tiles,
     * downloaded categories, then a download tile. Position 0 clears the overlay, 1 and 2 open
     * built-in sets, the last opens downloads with Type 1, and any other position lists a
     * downloaded category.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setPathThumb("");
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(i + "");
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        // Downloaded overlay categories; with zero rows only the built-in tiles and the download
        // tile are listed.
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
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    // Position 0 removes the overlay by showing the none drawable instead of
                    // opening an item list.
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // Built-in overlay set one, paired by index between ROverlayOneThumb and
                    // ROverlayOneOrignal; the grids switch inside the loop, so an empty set leaves
                    // the category grid showing.
                    for (int j = 0; j < ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setPathOrignal("");
                        arrayListForCheckOItems.setDrawableThumb(ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    // Built-in overlay set two, paired by index between ROverlayTwoThumb and
                    // ROverlayTwoOrignal.
                    for (int j = 0; j < ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setPathThumb("");
                        arrayListForCheckOItems.setDrawableThumb(ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == ArrayListForCheckOCatagory.size() - 1) {
                    if (HaveNetworkConnection(getApplicationContext()) == true) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The tapped cell's id text must parse as an integer before the overlay rows
                    // for that category are read.
                    String catagoryId = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormOverlay(Integer.parseInt(catagoryId));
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
        // Applies a tapped overlay item to the Overlay view, from a resource for built-in entries
        // or from a file otherwise, with a toast when Picasso cannot load the file.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType() == true && ArrayListForCheckOItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    Overlay.setImageResource((ArrayListForCheckOItems.get(position).getDrawableOrignal()));
                } else {
                    Picasso.with(getApplicationContext()).load(new File(ArrayListForCheckOItems.get(position).getPathOrignal()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(Overlay, new Callback() {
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
     * Builds the sticker category list in the same order as the other loaders. Positions 0 and 1
     * are the two built-in sets, with no gallery or color tiles, and the last position opens
     * downloads with Type 2.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setPathThumb("");
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID(i + "");
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        // Downloaded sticker categories, read the same way as the background and overlay ones.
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
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (position == 0) {
                    for (int j = 0; j < RStickerOneThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(RStickerOneOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                } else if (position == 1) {
                    for (int j = 0; j < RStickerTwoThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(RStickerTwoOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }

                } else if (position == ArrayListForCheckSCatagory.size() - 1) {
                    if (HaveNetworkConnection(getApplicationContext()) == true) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 2);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The tapped cell's id text must parse as an integer before the sticker rows
                    // for that category are read.
                    String catagoryId = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(catagoryId));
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
                // Unlike the other loaders, the sticker loader switches grids once after all
                // branches, for every tile but the download one, so an empty set or an empty
                // category still shows the (empty) item grid.
                if (position != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });
        // Adds a new sticker for the tapped item; every tap adds another StickerView, even for an
        // item already placed.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Clears focus on the existing stickers before the new one is added.
                resetStickersFocus();
                if (ArrayListForCheckSItems.get(position).getType() == true && ArrayListForCheckSItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    final StickerView mCurrentView = new StickerView(getApplicationContext());
                    // Each sticker view is sized to match StickerLayout in both directions, so all
                    // stickers share the layout's coordinate space, which dispatchTouchEvent
                    // relies on when it tests getContentRect against layout-relative coordinates.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(mCurrentView, lp);
                    mCurrentView.setWaterMark(BitmapFactory.decodeResource(getResources(), (ArrayListForCheckSItems.get(position).getDrawableOrignal())));
                    // The sticker joins mStickers so that touch hit-testing and focus resets reach
                    // it. The delete listener removes it from the list, and the contains check
                    // makes a repeated delete callback harmless.
                    mStickers.add(mCurrentView);
                    mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });
                } else {
                    // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                    // decoded; in that case no sticker is created and a toast is shown.
                    Bitmap bitmap = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(position).getPathOrignal());
                    if (bitmap != null) {
                        final StickerView mCurrentView = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(mCurrentView, lp);
                        mCurrentView.setWaterMark(bitmap);
                        mStickers.add(mCurrentView);
                        mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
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
     * Looks up every view used by the listeners. It must run after setContentView and before
     * ClickBost, which dereferences these fields.
     */
    private void initilizeVariables() {

        ImgBackground = (ImageView) findViewById(R.id.Background);
        ImgForground = (ImageView) findViewById(R.id.Forground);
        MaskLayout = (MaskableFrameLayout) findViewById(R.id.MaskLayout);
        img_main = (SubsamplingScaleImageView) findViewById(R.id.img_main);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        back = (ImageView) findViewById(R.id.back);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
    }

    /**
     * Sets every sticker in mStickers to not focusable; dispatchTouchEvent then gives focus back
     * to the sticker that is touched.
     */
    private void resetStickersFocus() {
        for (StickerView sticker : mStickers) {
            sticker.setFocusable(false);
        }
    }

    /**
     * Saves the current composition and leaves the screen. The steps run in order: clear sticker
     * focus, render rlout_full_img, write the JPEG, broadcast the scan, mark the screen saved,
     * open ShareActivitySingle, finish, then call showInterstitial.
     */
    private void saveimage() {
        // Focus is cleared before rendering, so the captured image shows every sticker in its
        // unfocused state.
        resetStickersFocus();
        try {
            Bitmap bitmap = viewToBitmap(rlout_full_img);

            Date date = new Date();
            // The name is the date, an underscore, then hour-minute-second, so it is unique only
            // to the second; two saves within the same second write to the same file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String filename = sdf.format(date) + ".jpeg";
            // FileOutputStream creates no parent directories, so the PhotoShapeEditor folder must
            // already exist; if it does not, FileNotFoundException is raised, which the
            // IOException handler below catches.
            String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + filename;
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 100, the highest setting Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            File file = new File(path);
            // The media scanner broadcast lets gallery apps list the new file without waiting for
            // a full rescan.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            save = true;
            // The share screen gets both the full path and the bare file name.
            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath", path);
            intent.putExtra("FileName", filename);
            startActivity(intent);
            finish();
            showInterstitial();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Options dialog for a long press on the photo. Index 0 is the only value passed here; Edit,
     * Change and Set as blur background act only when Index is 0, while Rotate acts for any Index.
     */
    public void ShowAlertDialogWithListview(final int Index) {

        final List<String> ListElementsArrayList = new ArrayList<>();
        ListElementsArrayList.add("Edit");
        ListElementsArrayList.add("Change");
        ListElementsArrayList.add("Set as blur background");
        ListElementsArrayList.add("Rotate");

        final CharSequence[] items = ListElementsArrayList.toArray(new String[ListElementsArrayList.size()]);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                switch (item) {
                    case 0:
                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", StoredPath[0]);
                            // Opens FilterActivity on the working copy; the filtered result comes
                            // back in onActivityResult under request code 11.
                            startActivityForResult(intent, 11);

                        }
                        break;
                    case 1:
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme).setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            // Replaces the main photo through the gallery; the result is handled
                            // by mOnHanlderResultCallback under RequestCodeForImageOne.
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        if (Index == 0) {

                            // Rebuilds the blurred background from the current working copy with
                            // the same BlurTransformation settings used at first load, skipping
                            // Picasso's memory cache so a changed file is read again.
                            img_blur.setImageDrawable(null);
                            Picasso.with(getApplicationContext()).load(new File(StoredPath[0]))
                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(img_blur);

                        }
                        break;
                    case 3:
                        // Turns the displayed photo a quarter turn clockwise, wrapping at a full
                        // turn: an orientation of 270 becomes (270 + 90) % 360 = 0.
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }

            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the first touch of a gesture chooses a sticker; move and up events pass through
        // untouched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Hit-testing assumes StickerLayout sits centred vertically on the screen, so the raw
            // touch y is shifted by the gap above it. For example, Screenheight 1920 and a layout
            // 1080 tall give layoutTop 960 - 540 = 420, and a touch at y 600 becomes 180 inside
            // the layout. x is used unchanged, so the layout is taken to start at the left edge.
            int layoutTop = Screenheight / 2 - StickerLayout.getHeight() / 2;
            y = y - layoutTop;
            // Every sticker whose content rectangle holds the point is focused in turn, and each
            // hit first resets all focus, so among overlapping stickers the one added last wins.
            // For example, with A added before B and both hit, A is focused and then unfocused,
            // leaving B focused. bringToFront changes the drawing order inside StickerLayout but
            // not the order of mStickers.
            for (StickerView sticker : mStickers) {
                if (sticker.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    sticker.setFocusable(true);
                    sticker.bringToFront();
                }
            }
        }

        // The event is always passed on, so stickers and other views still get their own touch
        // handling after focus is chosen.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the text editor under request code 1; the rendered text returns as a byte array to
     * onActivityResult.
     */
    public void getsText() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Handles three request codes: 1 adds the text bitmap from TextFormatActivity as a sticker, 10
     * puts an image URI into img_blur, and 11 replaces the working copy with the FilterActivity
     * result. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                resetStickersFocus();
                // The text bitmap arrives as encoded bytes under the "Bitmap" extra.
                // decodeByteArray returns null for undecodable data, in which case no sticker is
                // added but the toolbar is still reset.
                byte[] byteArray = intent.getByteArrayExtra("Bitmap");
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                if (bmp != null) {
                    final StickerView mCurrentView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(mCurrentView, lp);
                    mCurrentView.setWaterMark(bmp);
                    mStickers.add(mCurrentView);
                    mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });
                }
                // Puts the toolbar back in its closed state: all UnSelect cards shown, all six
                // picker lists cleared and both grids hidden.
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
                // The image to load comes back as URI text under the "ImageUri" extra and is set
                // straight into img_blur.
                String imageUri = intent.getStringExtra("ImageUri");
                Uri selectedImage = Uri.parse(imageUri);
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(selectedImage);
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The filter result is also sent as URI text under "ImageUri"; its path is
                // re-encoded over StoredPath[0] and img_main reloads it. An IOException is only
                // printed, so img_main then shows whatever StoredPath[0] already held.
                String imagePath = intent.getStringExtra("ImageUri");
                Uri selectedImageuri = Uri.parse(imagePath);
                try {
                    ImageUtil.compressImage(new File(selectedImageuri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(StoredPath[0]));

            }
        }
    }

    /**
     * Offers to save before leaving while the composition is unsaved. Save writes the file and
     * turns the same dialog into a success dialog with Share and Not now; Exit leaves without
     * saving.
     */
    @Override
    public void onBackPressed() {
        if (!save) {
            // 3: warning dialog type
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Are you sure?").setContentText("Won't be able to recover this file!").setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            resetStickersFocus();
                            // Repeats saveimage's render-and-write steps but keeps the dialog
                            // open, so the outcome can be shown in the same dialog.
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            final String path = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + sdf.format(date) + ".jpeg";
                            FileOutputStream out = null;
                            // If the file cannot be opened, a toast is shown and the dialog stays
                            // in its warning state, so the user can still choose Exit.
                            try {
                                out = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (out != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            File file = new File(path);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            // The same dialog is switched to the success type and given new
                            // buttons, rather than a second dialog being opened.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog confirmDialog) {
                                            // Share passes only ImagePath to ShareActivitySingle,
                                            // whereas saveimage also passes FileName.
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
                                        public void onClick(SweetAlertDialog confirmDialog) {
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    // 2: success dialog type
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // Exit finishes without writing anything and then calls showInterstitial.
                        @Override
                        public void onClick(SweetAlertDialog confirmDialog) {
                            finish();
                            showInterstitial();
                        }
                    })
                    .show();

        }
    }

    /**
     * Called by the color picker. Clearing the drawable first is what lets the background color
     * show, since an image in img_blur would otherwise be drawn over it; dialogId is not checked.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected = true;
    }

    /**
     * Setup order matters: window flags before the content view, views before listeners, Path
     * before the image task, and the gallery config, animations and touch handling last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before content is added to the window, which is
        // why it precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_shape_frame);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Shape");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Full display height in pixels, kept for dispatchTouchEvent's vertical offset.
        Screenheight = displayMetrics.heightPixels;
        initilizeVariables();
        ClickBost();
        Path = getIntent().getStringExtra("Path");
        // Each of the three drawable extras is optional; when an extra is missing the matching
        // view keeps whatever the layout gives it.
        if (getIntent().hasExtra("Mask")) {
            Mask = getIntent().getIntExtra("Mask", 0);
            MaskLayout.setMask(ContextCompat.getDrawable(getApplicationContext(), Mask));
        }
        if (getIntent().hasExtra("Forground")) {
            Forground = getIntent().getIntExtra("Forground", 0);
            ImgForground.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), Forground));
        }
        if (getIntent().hasExtra("Background")) {
            Background = getIntent().getIntExtra("Background", 0);
            ImgBackground.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), Background));
        }
        // The decorative layer also clears sticker focus when tapped, which is a way to deselect
        // every sticker by touching empty space.
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(BackgroundImage);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });
        RequestCodeForImageOne = 1000;
        myDB = new DatabaseHelper(PhotoShapeFrameActivity.this);

        // Starts the background copy of the source photo; Path was read above, so doInBackground
        // has its input.
        new setImageOnImageView().execute();

        // The interstitial network is chosen from a preference that showInterstitial flips each
        // time it runs, so the network alternates between launches: with the flag false, AdMob
        // loads here; after showInterstitial sets it to true, the next launch loads the Facebook
        // ad instead.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            String deviceId = getString(R.string.test_device_id_admob);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(deviceId)
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            String deviceId = getString(R.string.test_device_id_fb);
            AdSettings.addTestDevice(deviceId);
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();
        }
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);
        // The banner network alternates the same way, but the preference is flipped right here in
        // onCreate: a launch that finds it false loads the AdMob banner and sets it true, and the
        // next launch loads the Facebook banner and sets it false.
        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            String deviceId = getString(R.string.test_device_id_admob);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The AdMob banner is made visible only once an ad has actually loaded.
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            String deviceId = getString(R.string.test_device_id_fb);
            AdSettings.addTestDevice(deviceId);
            Preferences.setBannerAdmob(getApplicationContext(), false);
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            banner_container.addView(adView);
            // Request an ad
            adView.loadAd();

        }
        // The screen starts with every picker closed.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        theme = new ThemeConfig.Builder().setEditPhotoBgTexture(ContextCompat.getDrawable(getApplicationContext(), BackgroundImage)).setPreviewBg(ContextCompat.getDrawable(getApplicationContext(), BackgroundImage))
                .setTitleBarTextColor(R.color.transpent).setCheckSelectedColor(R.color.transpent).setTitleBarBgColor(R.color.transpent).setTitleBarTextColor(R.color.white).setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK)
                .build();
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Gallery options shared by both picks: the camera is off; edit, crop, rotate and preview
        // are on; and crop and rotate do not replace the source file.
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
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // A long press anywhere on the photo opens the options dialog for the main image, Index 0.
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        };
        final GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Dismissing the color picker without a choice leaves img_blur as it was.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Save runs saveimage; the toolbar home arrow finishes at once, without the unsaved-changes
     * prompt that onBackPressed shows.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.save:
                saveimage();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Resets the pickers whenever the screen is covered, for example by the text editor, the
     * gallery or the download screen, so a picker must be reopened and its categories reloaded,
     * which picks up categories downloaded meanwhile.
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
     * Repeats the onPause reset when the screen returns, so every picker starts closed and empty.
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
     * Flips the interstitial preference and resets the interstitial count before trying to show an
     * ad, so the network alternates even when no ad was loaded; an ad appears only if the chosen
     * one has finished loading.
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
     * Renders the view at its current size into an ARGB_8888 bitmap, four bytes per pixel, so a
     * 1080 by 1080 view takes 1080 * 1080 * 4 = 4,665,600 bytes. The view must already be laid
     * out, since createBitmap rejects a width or height of 0.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        // Wrapping in a BitmapDrawable and calling getBitmap returns the same bitmap that was
        // drawn into.
        return new BitmapDrawable(getResources(), bmp).getBitmap();
    }
    /**
     * Builds the working copy at StoredPath[0] from Path in the background and shows it, keeping
     * the gear spinner up until the image has loaded or failed to load.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * Runs the file re-encoding off the main thread. An IOException is only printed, and
         * onPostExecute still loads StoredPath[0].
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                ImageUtil.compressImage(new File(Path), 612, 816, Bitmap.CompressFormat.JPEG, 50, StoredPath[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground, and points img_main at the fresh
            // working copy.
            img_main.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(StoredPath[0]));
            img_main.setVisibility(View.VISIBLE);
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // The blurred background is built only after the sharp image has loaded, so
                    // both come from the same working copy.
                    Picasso.with(getApplicationContext()).load(new File(StoredPath[0]))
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

                // On a load error the spinner is removed so the screen is not left blocked;
                // img_blur gets no blurred copy in this case.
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

        /**
         * Runs on the main thread before doInBackground, showing the gear overlay while the copy
         * is made.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation rotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation rotateAntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(rotateClockwise);
            smallGear.startAnimation(rotateAntiClockWise);
        }
    }
}
