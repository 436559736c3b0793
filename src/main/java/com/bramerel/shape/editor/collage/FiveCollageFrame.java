/*
 * Runs a five-photo collage editor. onCreate inflates one of 32 frame layouts, chosen by the
 * "Position" extra. A background task then compresses the photos named in the "Path" extra into
 * the AllStaticData.StoredPath slots and shows them in up to five zoomable image views. A bottom
 * bar of four cards opens the background, overlay, sticker and text tools: the first three fill
 * one shared pair of horizontal grids from built-in resources, DatabaseHelper rows and a trailing
 * download tile, while text is composed in TextFormatActivity and comes back as a sticker.
 * Long-pressing a photo offers edit, change, blur-as-background, delete and rotate, and the
 * results return by request code through onActivityResult or the GalleryFinal callbacks. Saving
 * renders the collage container to a JPEG on external storage and opens the share screen, with ads
 * alternating between two networks through stored preferences.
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
 * Activity that holds all editor state and also receives the colour chosen in
 * ColorPickerDialogFragment through onColorSelected. Views are looked up once in
 * initilizeVariables, so every layout listed in mLayoutFrame has to contain each ID looked up
 * there; findViewById returns null for a missing ID, and the first use of that field then throws.
 */
public class FiveCollageFrame extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener  {

    /**
     * Frame layouts indexed by the "Position" intent extra, 0 through 31. onCreate falls back to
     * index 0 when the extra is absent, and a value outside that range makes the array access
     * throw before any view exists.
     */
    public Integer[] mLayoutFrame = {
            R.layout.five_collage_frame1,
            R.layout.five_collage_frame2,
            R.layout.five_collage_frame3,
            R.layout.five_collage_frame4,
            R.layout.five_collage_frame5,
            R.layout.five_collage_frame6,
            R.layout.five_collage_frame7,
            R.layout.five_collage_frame8,
            R.layout.five_collage_frame9,
            R.layout.five_collage_frame10,
            R.layout.five_collage_frame11,
            R.layout.five_collage_frame12,
            R.layout.five_collage_frame13,
            R.layout.five_collage_frame14,
            R.layout.five_collage_frame15,
            R.layout.five_collage_frame16,
            R.layout.five_collage_frame17,
            R.layout.five_collage_frame18,
            R.layout.five_collage_frame19,
            R.layout.five_collage_frame20,
            R.layout.five_collage_frame21,
            R.layout.five_collage_frame22,
            R.layout.five_collage_frame23,
            R.layout.five_collage_frame24,
            R.layout.five_collage_frame25,
            R.layout.five_collage_frame26,
            R.layout.five_collage_frame27,
            R.layout.five_collage_frame28,
            R.layout.five_collage_frame29,
            R.layout.five_collage_frame30,
            R.layout.five_collage_frame31,
            R.layout.five_collage_frame32
    };

    /**
     * Display height in pixels, read once in onCreate from the default display metrics.
     * dispatchTouchEvent uses it to shift touch coordinates into the sticker layer's frame.
     */
    int Screenheight;
    /**
     * rlout_full_img is the container that saveimage and the back-press dialog render into the
     * saved JPEG. processLout is the busy overlay shown while the initial photos are compressed
     * and loaded.
     */
    RelativeLayout rlout_full_img,processLout;
    /**
     * Zoomable photo views for the five slots. img_main1 pairs with img_select1,
     * AllStaticData.StoredPath[0], RequestCodeForImageOne and menu index 0, and so on up to
     * img_main5 with StoredPath[4] and index 4.
     */
    SubsamplingScaleImageView img_main1,img_main2,img_main3,img_main4,img_main5;
    /**
     * Placeholders shown in a slot with no photo; tapping one starts a gallery pick for that slot.
     * img_blur is the background layer behind the photos, filled by the blur option, the
     * background grid, a gallery pick or the colour picker.
     */
    ImageView img_select1,img_select2,img_select3,img_select4,img_select5,img_blur;
    /**
     * Paired bottom-bar cards: each UnSelect card is a tool's idle button and the Select card of
     * the same number is its highlighted state. Number 1 is background, 2 overlay, 3 sticker and 4
     * text. When a tool opens, ClickBost shows its Select card and hides the others.
     */
    LinearLayout cardViewForSelect1,cardViewForSelect2,cardViewForSelect3,cardViewForSelect4,
            cardViewForUnSelect1,cardViewForUnSelect2,cardViewForUnSelect3,cardViewForUnSelect4;
    /**
     * Returns from an item grid to the category grid. It is made visible only when an item grid is
     * shown and hidden whenever the grids are reset.
     */
    ImageView back;
    /**
     * GalleryFinal request codes that tell the five slots apart in mOnHanlderResultCallback.
     * onCreate assigns 1000 through 5000. They have to stay distinct from each other and from
     * REQUESTCODEFORBACKGROUND, because the callback picks the slot by comparing the code it gets
     * back.
     */
    Integer RequestCodeForImageOne;
    Integer RequestCodeForImageTwo;
    Integer RequestCodeForImageThree;
    Integer RequestCodeForImageFour;
    Integer RequestCodeForImageFive;
    /**
     * One cursor field reused by every database query in the three loaders. Each query closes it
     * before the next query assigns it again.
     */
    Cursor cursor;
    DatabaseHelper myDB;

    /**
     * color holds the last colour picked in the colour dialog. ColorSelected becomes true after a
     * colour pick and false after a gallery background pick. save becomes true only in saveimage,
     * and while it is true onBackPressed shows no dialog.
     */
    int color =0;
    Boolean ColorSelected =false;
    Boolean save =false;

    /**
     * Each control gets its own Animation instance loaded from the same anim_jump resource, so
     * starting one does not restart another that is running. JumpForText also carries the listener
     * that opens the text editor when the jump ends.
     */
    Animation JumpForSticker,JumpForOverlay,JumpForText,JumpForBackground;
    /**
     * StickerLayout holds every StickerView, whether it comes from the sticker grid or from a text
     * result. dispatchTouchEvent uses its height to convert touch coordinates.
     */
    FrameLayout StickerLayout,TextLayout;
    /**
     * BackgroundBlurLayer receives a fixed drawable in onCreate and clears sticker focus when
     * tapped. Overlay shows the chosen overlay image over the collage.
     */
    ImageView BackgroundBlurLayer,Overlay;
    /**
     * Icon pairs animated by the bar handlers. Whether the "with text" or the "without text" icon
     * jumps depends on whether the tool is being opened or closed.
     */
    ImageView ImageWithoutTextSticker,ImageWithTextSticker;
    ImageView ImageWithoutTextBackground,ImageWithTextBackground;
    ImageView ImageWithoutTextOverlay,ImageWithTextOverlay;
    /**
     * The ID label inside the most recently clicked category cell. The category handlers parse its
     * text as the database category key.
     */
    TextView textViewID;
    /**
     * Stickers currently on the collage, in the order they were added. Each delete listener
     * removes its own entry, so focus resets and hit tests skip stickers that were deleted.
     */
    List<StickerView> mStickers = new ArrayList<>();

    ImageView bigGear,smallGear;
    /**
     * The three loaders share both grids. Each loader swaps in its own adapter and click
     * listeners, so a click always acts on the lists of the tool loaded last.
     */
    private TwoWayGridView gridviewForBOSTCatagory,gridviewForBOSTItem;
    /**
     * Scratch holders for the entry being built in the loader loops; each loop iteration replaces
     * them with a new object before filling it.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory ,arrayListForCheckOCatagory,arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems,arrayListForCheckOItems,arrayListForCheckSItems;
    /**
     * Backing lists for the grid adapters, one category list and one item list per tool. They are
     * cleared at the start of each load, in onResume and onPause, and after a text result.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList();
    /**
     * Column values copied from database rows. Each is filled with add(index, value) and read back
     * at once with get(index), so the value read is always the one just inserted.
     */
    private ArrayList<String> BackgroundCatagoryID = new ArrayList();
    private ArrayList<String> BackgroundName = new ArrayList();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList();
    private ArrayList<String> OverlayCatagoryID = new ArrayList();
    private ArrayList<String> OverlayName = new ArrayList();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList();
    private ArrayList<String> StickerCatagoryID = new ArrayList();
    private ArrayList<String> StickerName = new ArrayList();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList();
    private ArrayList<String> BackgroundThumb = new ArrayList();
    private ArrayList<String> BackgroundOrignal = new ArrayList();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList();
    private ArrayList<String> BackgroundID = new ArrayList();
    private ArrayList<String> OverlayThumb = new ArrayList();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList();
    private ArrayList<String> OverlayOrignal = new ArrayList();
    private ArrayList<String> OverlayID = new ArrayList();
    private ArrayList<String> StickerThumb = new ArrayList();
    private ArrayList<String> StickerOrignal = new ArrayList();
    private ArrayList<String> mStickerCatagoryID = new ArrayList();
    private ArrayList<String> StickerID = new ArrayList();

    /**
     * GalleryFinal setup shared by every gallery launch. functionConfig and theme are built once
     * in onCreate, and coreConfig is rebuilt and passed to GalleryFinal.init right before each
     * openGallerySingle.
     */
    FunctionConfig functionConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    CoreConfig coreConfig;
    ThemeConfig theme;
    /**
     * Holds the result list of the latest gallery pick. Both callbacks clear it, copy the new
     * results in and read only the first element.
     */
    private List<PhotoInfo> mPhotoList;
    Toolbar toolbar;

    /**
     * Photo file paths from the launching intent. The setImageOnImageView task compresses Path[i]
     * into AllStaticData.StoredPath[i] and shows it in slot i.
     */
    String [] Path;

    /**
     * Identifier handed to the colour picker. onColorSelected does not check it, since only one
     * picker is opened here.
     */
    private static final int DIALOG_ID = 0;
    /**
     * Each onCreate creates only one of the two interstitials, picked by the stored interstitial
     * preference. The other stays null, and showInterstitial checks for null before showing.
     */
    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Wires the back button and the bottom bar. Tapping an idle card highlights that tool, hides
     * the other Select cards, shows the category grid and loads the tool's lists. Tapping the
     * highlighted card hides both grids again. The text card never becomes highlighted and opens
     * the text editor instead. Switching tools also clears sticker focus, so no sticker stays
     * active while a grid is in use.
     */
    private void ClickBost()
    {
        // Checks the Select cards in the order background, overlay, sticker. The first visible one
        // decides which category list is rebuilt. If none is visible, the press changes nothing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Tapping the highlighted background card closes the tool. The idle cards come back, and
        // both grids and the back button are hidden.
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

        // Closes the overlay tool the same way, with the overlay icon's jump.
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

        // Closes the sticker tool the same way, with the sticker icon's jump.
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

        // Opens the background tool. Any other highlighted tool first gets its closing jump. Then
        // this card is highlighted, the remaining cards return to idle, the category grid is
        // refilled and sticker focus is cleared.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Opens the overlay tool. The closing jumps play for whichever other tool was highlighted,
        // then the overlay category list is loaded into the shared grid.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Opens the sticker tool in the same sequence. Its items add new StickerViews, so existing
        // sticker focus is cleared first.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The text card only plays its jump; the work happens when the animation ends.
        // setAnimationListener replaces any listener left from an earlier tap, so the end handler
        // below is the only one attached to JumpForText.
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
                        // Only when both grids are visible does it fall back to the category grid.
                        // In other states the grids are left as they are, and the Select cards are
                        // then hidden before the text editor opens.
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
                        FiveCollageFrame.this.getsText();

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
     * Shows the long-press menu for photo slot Index, which runs from 0 to 4. The position of each
     * label in stringList is the which value handled by the switch, so reordering the labels means
     * reordering the cases.
     */
    public void ShowAlertDialogWithListview(final int Index)
    {
        List<String> stringList=new ArrayList<>();
        stringList.add("Edit");
        stringList.add("Change");
        stringList.add("Set as blur background");
        stringList.add("Delete");
        stringList.add("Rotate");

        final CharSequence[] items = stringList.toArray(new String[stringList.size()]);
        AlertDialog.Builder builder=new AlertDialog.Builder(FiveCollageFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        // Edit sends the slot's compressed file to FilterActivity with request
                        // code 11 plus the slot index. For example, slot 2 sends StoredPath[2]
                        // with code 13, and the onActivityResult branch for 13 recompresses the
                        // returned image into StoredPath[2] and reloads img_main3.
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
                    }

                    case 1: {
                        // Change rebuilds the CoreConfig and calls GalleryFinal.init before each
                        // open. The slot's request code comes back in mOnHanlderResultCallback and
                        // selects which slot to refill.
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig,mOnHanlderResultCallback);
                        } else if (Index == 1) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig,mOnHanlderResultCallback);
                        } else if (Index == 2) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig,mOnHanlderResultCallback);
                        } else if (Index == 3) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig,mOnHanlderResultCallback);
                        } else if (Index == 4) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig,mOnHanlderResultCallback);
                        }
                        break;
                    }

                       case 2:
                        // The old background is cleared first, so it does not stay on screen while
                        // the asynchronous load runs.
                        img_blur.setImageDrawable(null);
                        // Loads the slot's compressed file with BlurTransformation into the
                        // background layer. MemoryPolicy.NO_CACHE skips the memory cache lookup,
                        // so a file rewritten at the same StoredPath after an edit is decoded
                        // again.
                        Picasso.with(getApplicationContext())
                                .load(new File(AllStaticData.StoredPath[Index]))
                                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                .memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;

                       case 3:
                           // Delete only hides the zoomable view and shows the placeholder. The
                           // file at StoredPath stays, and tapping the placeholder starts a new
                           // gallery pick for the slot.
                           if (Index==0)
                           {
                               img_main1.setVisibility(View.GONE);
                               img_select1.setVisibility(View.VISIBLE);
                           }
                           else if (Index==1)
                           {
                               img_main2.setVisibility(View.GONE);
                               img_select2.setVisibility(View.VISIBLE);
                           }
                           else if (Index==2)
                           {
                               img_main3.setVisibility(View.GONE);
                               img_select3.setVisibility(View.VISIBLE);
                           }
                           else if (Index==3)
                           {
                               img_main4.setVisibility(View.GONE);
                               img_select4.setVisibility(View.VISIBLE);
                           }
                        else if (Index==4)
                        {
                            img_main5.setVisibility(View.GONE);
                            img_select5.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 4: {
                        // Rotate changes only the view's display orientation; see rotatePhoto.
                        rotatePhoto(Index);
                        break;
                    }

                }
            }
        });
        builder.create().show();
    }

    /**
     * Loads the initial photos. onPreExecute shows the busy overlay on the UI thread,
     * doInBackground compresses each source file off it, and onPostExecute hands the compressed
     * files to the image views. The view arrays are read when the task object is constructed, so
     * it has to be created after initilizeVariables.
     */
    private class setImageOnImageView extends AsyncTask<Void,Void,Void>
    {
        SubsamplingScaleImageView[] ArrayImagesMain = new SubsamplingScaleImageView[]{img_main1, img_main2, img_main3, img_main4, img_main5};
        ImageView[] ArrayImageSelect = new ImageView[]{img_select1, img_select2, img_select3, img_select4, img_select5};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay with the two turning gears stays up until the last slot's image reports
            // that it has loaded or failed to.
            processLout.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            // The two gears spin in opposite directions using two rotate resources, and both are
            // cleared together when the overlay is hidden.
            bigGear.startAnimation(animation1);
            smallGear.startAnimation(animation2);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Compresses each source into the matching StoredPath slot. An IOException is only
            // logged, so the loop goes on with the next photo and that slot keeps whatever file
            // was already at its StoredPath.
            for (int i=0; i<Path.length;i++)
            {
                try {
                    ImageUtil.compressImage(new File(Path[i]), 612, 816, Bitmap.CompressFormat.JPEG,50 , AllStaticData.StoredPath[i]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Walks all five slots but fills only the first Path.length of them. With three paths,
            // slots 0 to 2 get images and slots 3 and 4 keep their placeholders as inflated.
            for (int i=0;i<ArrayImageSelect.length;i++)
            {
                if (i<Path.length)
                {
                    ArrayImagesMain[i].setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);

                    // Only the last filled slot gets the listener, for example index 2 when three
                    // paths were passed. The overlay is hidden when that image loads or fails,
                    // even if earlier slots are still decoding.
                    if (i==Path.length-1)
                    {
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

    /**
     * Binds every view field from the inflated frame layout. It must run after setContentView and
     * before ClickBost, the image task and the listener setup in onCreate, because all of them
     * dereference these fields.
     */
    private void initilizeVariables()
    {
        img_main1= (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2= (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3= (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4= (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_main5= (SubsamplingScaleImageView) findViewById(R.id.img_main5);
        img_blur=findViewById(R.id.img_blur);
        img_select1= (ImageView) findViewById(R.id.img_main_select1);
        img_select2= (ImageView) findViewById(R.id.img_main_select2);
        img_select3= (ImageView) findViewById(R.id.img_main_select3);
        img_select4= (ImageView) findViewById(R.id.img_main_select4);
        img_select5= (ImageView) findViewById(R.id.img_main_select5);

        Overlay=findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back= (ImageView) findViewById(R.id.back);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        cardViewForSelect1= (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2= (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3= (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4= (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1= (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2= (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3= (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4= (LinearLayout) findViewById(R.id.card_view_unselect4);

        BackgroundBlurLayer= (ImageView) findViewById(R.id.BackgroundBlurLayer);
        TextLayout= (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout= (FrameLayout) findViewById(R.id.StickerLayout);
        processLout=findViewById(R.id.processLout);
        bigGear=findViewById(R.id.bigGear);
        smallGear=findViewById(R.id.smallGear);
        ImageWithoutTextSticker= (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker= (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground= (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground= (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay= (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay= (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }

    /**
     * Builds the background category list and installs the category and item click handlers. The
     * list has three parts: built-in categories from AllStaticData with IDs "0", "1" and so on,
     * then downloaded categories read from the database with their stored IDs, then a trailing
     * download tile. For example, four built-in thumbnails and two database rows give seven
     * entries, with the download tile at position 6.
     */
    private void LoadCatagoryAndItemBackground()
    {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        for (int i=0;i<AllStaticData.RBackgtoundCatagoryThumb.length;i++)
        {
            arrayListForCheckBCatagory=new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setPathThumb("");
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(""+i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }

        // Database rows come after the built-in entries. They carry a file-path thumbnail and type
        // false, which marks them as downloaded.
        cursor=myDB.SelectAllDataFormBackgroundCatagory();
        if (cursor.getCount() != 0 ) {
            int i=0;
            while (cursor.moveToNext())
            {
                arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();

                BackgroundCatagoryThumb.add(i,cursor.getString(cursor.getColumnIndex("BackgroundCatagoryThumbPath")));
                BackgroundName.add(i,cursor.getString(cursor.getColumnIndex("BackgroundName")));
                BackgroundCatagoryID.add(i,cursor.getString(cursor.getColumnIndex("mBackgroundCatagoryID")));

                arrayListForCheckBCatagory.setDrawableThumb(null);
                arrayListForCheckBCatagory.setPathThumb(BackgroundCatagoryThumb.get(i));
                arrayListForCheckBCatagory.setType(false);
                arrayListForCheckBCatagory.setID(BackgroundCatagoryID.get(i));

                ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);

                i++;
            }
        }
        cursor.close();

        // The download tile is always added last and gets no ID, so the click handler recognises
        // it only by the position size() - 1.
        arrayListForCheckBCatagory=new ArrayListForCheckBOSTCatagory();
        arrayListForCheckBCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckBCatagory.setType(true);
        ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);

        // The last argument is 0 here; the overlay and sticker loaders pass 1 and 2 to the same
        // adapter class.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory,0));

        // Fixed positions stand for the built-in categories: 0 opens the gallery for a background
        // photo, 1 opens the colour picker, and 2 and 3 show built-in item sets. The last position
        // opens the download screen, and any other position is treated as a downloaded category.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Read from the clicked cell before branching, because the database branch takes
                // the category ID from this label rather than from the backing list.
                textViewID=(TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();

                if (i==0)
                {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    // REQUESTCODEFORBACKGROUND is matched in mOnHanlderResultCallbackForBG, which
                    // loads the picked photo into the background layer.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig,mOnHanlderResultCallbackForBG);
                }
                else if (i==1)
                {
                    ColorPickerDialogFragment colorPicker = ColorPickerDialogFragment.newInstance(DIALOG_ID,null,null,Color.BLACK,true);
                    colorPicker.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    // The chosen colour arrives in onColorSelected, which clears the background
                    // drawable and sets the colour.
                    colorPicker.show(getFragmentManager(),"d");
                }
                else if (i==2)
                {
                    // Built-in items get type true and an empty thumb path. The item click handler
                    // relies on exactly that pair to load the original from resources rather than
                    // from a file.
                    for (int j=0;j<AllStaticData.RBackgtoundOneThumb.length;j++)
                    {
                        arrayListForCheckBItems=new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setPathOrignal("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
                else if (i==3)
                {
                    // Here the adapter and visibility are set inside the loop, which leaves the
                    // same end state as setting them once afterwards. With an empty array, the
                    // grids are left unchanged.
                    for (int j=0;j<AllStaticData.RBackgtoundTwoThumb.length;j++)
                    {
                        arrayListForCheckBItems=new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setPathThumb("");
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }

                else if (i==ArrayListForCheckBCatagory.size()-1)
                {
                    // Opens the download screen with Type 0 for backgrounds; the overlay and
                    // sticker loaders pass 1 and 2. Without a connection, only a toast appears.
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext()))
                    {
                        Intent intent=new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",0);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                    }

                }

                else
                {

                    // Parses the clicked cell's ID text as the key for
                    // SelectAllDataFormBackground. Integer.parseInt throws NumberFormatException
                    // if the text is not a number.
                    String id=textViewID.getText().toString();
                    cursor=myDB.SelectAllDataFormBackground(Integer.parseInt(id));
                    // When the category has no rows, the item grid is not shown and the category
                    // grid stays in place.
                    if (cursor.getCount() != 0 ) {
                        int j=0;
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

        // Built-in items are set straight from their resource ID. Downloaded ones are loaded from
        // the original file through Picasso, and a toast appears if the load fails.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                if (ArrayListForCheckBItems.get(i).getType() && ArrayListForCheckBItems.get(i).getPathThumb().equalsIgnoreCase(""))
                {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(i).getDrawableOrignal());
                }
                else
                {
                    img_blur.setImageDrawable(null);
                    // The failure callback shows a toast when the file cannot be loaded.
                    Picasso.with(getApplicationContext())
                            .load(new File(ArrayListForCheckBItems.get(i).getPathOrignal()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur, new Callback() {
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
     * Builds the overlay category list in the same three parts as the background loader, from the
     * overlay tables. Position 0 clears the overlay to the none drawable, 1 and 2 show built-in
     * sets, the last position opens downloads with Type 1, and the rest are database categories.
     */
    private void LoadCatagoryAndItemOverlay()
    {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i=0;i<AllStaticData.ROverlayCatagoryThumb.length;i++)
        {
            arrayListForCheckOCatagory=new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setPathThumb("");
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(""+i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }

        // Downloaded overlay categories follow the built-in ones, each with the ID stored in its
        // row.
        cursor=myDB.SelectAllDataFormOverlayCatagory();
        if (cursor.getCount() != 0 ) {
            int i=0;
            while (cursor.moveToNext())
            {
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

        arrayListForCheckOCatagory=new ArrayListForCheckBOSTCatagory();
        arrayListForCheckOCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckOCatagory.setType(true);
        ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory,1));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                textViewID=(TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();

                if (i==0)
                {
                    // Setting the none drawable is how an overlay is removed; no item grid opens
                    // for this position.
                    Overlay.setImageResource(R.drawable.none);
                } else if (i==1)
                {
                    for (int j=0;j<AllStaticData.ROverlayOneThumb.length;j++)
                    {
                        arrayListForCheckOItems=new ArrayListForCheckBOSTItem();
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
                }
                else if (i==2)
                {
                    for (int j=0;j<AllStaticData.ROverlayTwoThumb.length;j++)
                    {
                        arrayListForCheckOItems=new ArrayListForCheckBOSTItem();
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
                }

                else if (i==ArrayListForCheckOCatagory.size()-1)
                {
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext()))
                    {
                        Intent intent=new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",1);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                else
                {

                    // As in the background loader, the cell's label supplies the numeric key for
                    // SelectAllDataFormOverlay, and the item grid appears only if that category
                    // has rows.
                    String id=textViewID.getText().toString();
                    cursor=myDB.SelectAllDataFormOverlay(Integer.parseInt(id));
                    if (cursor.getCount() != 0 ) {
                        int j=0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckOItems = new ArrayListForCheckBOSTItem();

                            OverlayID.add(j, cursor.getString(cursor.getColumnIndex("OverlayID")));
                            OverlayThumb.add(j, cursor.getString(cursor.getColumnIndex("OverlayThumbPath")));
                            OverlayOrignal.add(j, cursor.getString(cursor.getColumnIndex("OverlayOrignalPath")));
                            mOverlayCatagoryID.add(j, cursor.getString(cursor.getColumnIndex("OverlayCatagoryID")));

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

        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same test as the background handler: type true with an empty thumb path
                // means a built-in resource, and anything else is loaded from the original file
                // path.
                if (ArrayListForCheckOItems.get(i).getType() && ArrayListForCheckOItems.get(i).getPathThumb().equalsIgnoreCase(""))
                {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(i).getDrawableOrignal());

                }
                else
                {
                    Picasso.with(getApplicationContext())
                            .load(new File(ArrayListForCheckOItems.get(i).getPathOrignal()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(Overlay, new Callback() {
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
     * Builds the sticker category list the same way. Positions 0 and 1 are the two built-in
     * sticker sets, the last position opens downloads with Type 2, and the others are database
     * categories. Unlike the other two loaders, the item grid is switched on once after the branch
     * for every position except the download tile, even when the chosen set is empty.
     */
    private void LoadCatagoryAndItemSticker()
    {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();

        for (int i=0;i<AllStaticData.RStickerCatagoryThumb.length;i++)
        {
            arrayListForCheckSCatagory=new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setPathThumb("");
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID(""+i);
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }

        cursor=myDB.SelectAllDataFormStickerCatagory();
        if (cursor.getCount() != 0 ) {
            int i=0;
            while (cursor.moveToNext())
            {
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

        arrayListForCheckSCatagory=new ArrayListForCheckBOSTCatagory();
        arrayListForCheckSCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckSCatagory.setType(true);
        ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory,2));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                textViewID=(TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();

                if (i==0)
                {
                    for (int j=0;j<AllStaticData.RStickerOneThumb.length;j++)
                    {
                        arrayListForCheckSItems=new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }

                else if (i==1)
                {
                    for (int j=0;j<AllStaticData.RStickerTwoThumb.length;j++)
                    {
                        arrayListForCheckSItems=new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setPathThumb("");
                        arrayListForCheckSItems.setPathOrignal("");
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                    }
                }

                else if (i==ArrayListForCheckSCatagory.size()-1)
                {
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext()))
                    {
                        Intent intent=new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type",2);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                else
                {

                    String id=textViewID.getText().toString();
                    cursor=myDB.SelectAllDataFormSticker(Integer.parseInt(id));
                    if (cursor.getCount() != 0 ) {
                        int j=0;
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

                // Excludes only the download tile, which has opened another screen instead of
                // filling ArrayListForCheckSItems.
                if (i!=ArrayListForCheckSCatagory.size()-1)
                {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });

        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int i, long l) {
                // Clears focus on the existing stickers before each new sticker is added.
                resetStickersFocus();
                if (ArrayListForCheckSItems.get(i).getType() && ArrayListForCheckSItems.get(i).getPathThumb().equalsIgnoreCase(""))
                {
                    // A built-in sticker is decoded from its resource and placed on a new
                    // StickerView added to StickerLayout. The view is recorded in mStickers so
                    // that focus handling and hit tests include it.
                    final StickerView stickerView=new StickerView(getApplicationContext());
                    // MATCH_PARENT in both directions makes each sticker view as large as the
                    // sticker layer it is added to.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);
                    stickerView.setWaterMark(BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(i).getDrawableOrignal()));
                    mStickers.add(stickerView);

                    // Removes the sticker from mStickers when it is deleted, so later loops no
                    // longer touch it.
                    stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });
                }
                else
                {
                    // decodeFile returns null for a missing or unreadable file. That case shows
                    // the toast instead of adding a sticker.
                    Bitmap stickerBitmap=BitmapFactory.decodeFile(ArrayListForCheckSItems.get(i).getPathOrignal());
                    if (stickerBitmap!=null)
                    {
                        final StickerView stickerView=new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(stickerView, params);
                        stickerView.setWaterMark(stickerBitmap);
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
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Resource not found",Toast.LENGTH_SHORT).show();
                    }


                }


            }
        });
    }

    /**
     * Makes every sticker non-focusable. It runs before a sticker is added, when tools are
     * switched, when the background is tapped and before saving, and dispatchTouchEvent then sets
     * focus back only on the touched sticker.
     */
    private void resetStickersFocus()
    {
        for (StickerView stickerView : mStickers) {
            stickerView.setFocusable(false);
        }
    }

    /**
     * On each finger-down anywhere in the window, it finds stickers under the touch before normal
     * dispatch. The y offset assumes the sticker layer is centred vertically on the screen: with
     * Screenheight 1920 and a layer 1080 high, 960 - 540 = 420 is subtracted, so a touch at y 600
     * is tested at y 180. x is used unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            y -= Screenheight/2 - StickerLayout.getHeight()/2;
            // Stickers are tested in list order. When they overlap, the last matching sticker in
            // mStickers ends up focusable and in front, because each match resets all the others
            // first.
            for (StickerView stickerView : mStickers) {
                if (stickerView.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    stickerView.setFocusable(true);
                    stickerView.bringToFront();
                }
            }
        }
        // The event always goes on to normal dispatch, so the stickers and the other views still
        // receive it.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Opens the text editor with request code 1. Its rendered bitmap comes back in
     * onActivityResult and becomes a sticker.
     */
    public void getsText()
    {
        Intent intent1=new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent1,1);
        overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
    }

    /**
     * Routes results by request code. 1 is a text result, 10 sets the background from an image
     * URI, and 11 to 15 are edited photos for slots 0 to 4. Any other code is ignored, as is any
     * result code other than RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                resetStickersFocus();
                // The text comes back as encoded image bytes in the "Bitmap" extra.
                // decodeByteArray gives null if the bytes cannot be decoded, and then no sticker
                // is added.
                byte[] byteArrayExtra = data.getByteArrayExtra("Bitmap");
                Bitmap returnBitmap = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);

                if (returnBitmap != null) {
                    final StickerView stickerView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(stickerView, params);
                    stickerView.setWaterMark(returnBitmap);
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

                // Whether or not a sticker was added, the bar returns to idle cards and the grid
                // data is emptied, which matches what onResume does.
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
        else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // Expects an "ImageUri" string extra and shows that URI directly in the background
                // layer, with the old drawable cleared first.
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(uri);
            }
        }
        else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Request codes 11 to 15 come from the Edit option and map to slots 0 to 4. Each
                // branch recompresses the file at the returned URI's path into the slot's
                // StoredPath and reloads the view. If compression fails, a toast appears, but
                // setImage still runs with whatever file is at that path.
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));

                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));

            }
        }
        else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));

                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));

            }
        }
        else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));

                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));

            }
        }
        else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                Uri uri  = Uri.parse(data.getStringExtra("ImageUri"));

                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[3]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main4.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[3]));

            }
        }
        else if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("ImageUri"));

                try {
                    ImageUtil.compressImage(new File(uri.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[4]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_main5.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[4]));
            }
        }
    }

    /**
     * Steps the slot's display orientation through 0, 90, 180 and 270; (270 + 90) % 360 wraps back
     * to 0. Only the view turns; the file at StoredPath is not rewritten, so Edit later sends the
     * unrotated image. position must be 0 to 4.
     */
    private void rotatePhoto(int position) {
        SubsamplingScaleImageView[] images = {img_main1, img_main2, img_main3, img_main4, img_main5};
        images[position].setOrientation((images[position].getOrientation() + 90) % 360);
    }

    /**
     * Saves the collage and moves to sharing. Sticker focus is cleared first, then the collage
     * container is rendered to a bitmap and written as a timestamped JPEG. The media scanner is
     * notified, save is set, and the share screen is opened before this activity finishes.
     */
    private void saveimage()
    {
        resetStickersFocus();
        try {
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // The timestamp makes each save's name unique down to the second. Two saves within the
            // same second would target the same file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String dateOnly = dateFormat.format(date);
            String fileName = dateOnly + ".jpeg";
            // The folder is not created here. FileOutputStream needs it to exist already, and any
            // IOException skips the rest of this method, including the share screen, and is told.
            String root = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/";
            String path = root + fileName;
            FileOutputStream outStream = new FileOutputStream(path);
            // Quality 100 is the highest setting Bitmap.compress accepts for JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            File f = new File(path);
            // The scan broadcast asks the media scanner to index the new file so that gallery apps
            // can list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(f));
            sendBroadcast(mediaScanIntent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
            save =true;
            // Passes both the full path and the file name to the share screen, then finishes this
            // editor. showInterstitial runs after finish() and uses the interstitial loaded in
            // onCreate.
            Intent intent=new Intent(getApplicationContext(), ShareActivitySingle.class);
            intent.putExtra("ImagePath",path);
            intent.putExtra("FileName",fileName);
            startActivity(intent);
            finish();
            showInterstitial();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles gallery picks for the five slots. openGallerySingle yields one photo, so only the
     * first result is used; it is compressed into the slot chosen by the request code and shown
     * there. Failures from GalleryFinal arrive as a message and are shown as a toast.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            // An empty result list would make get(0) throw before any slot is touched.
            String path=mPhotoList.get(0).getPhotoPath();

            if (requestCode==RequestCodeForImageOne)
            {
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG,50 , AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                // The placeholder is hidden and the zoomable view shown, so a slot emptied with
                // Delete comes back. recycle() resets the view's previous image state before the
                // new source is set.
                img_select1.setVisibility(View.GONE);
                img_main1.setVisibility(View.VISIBLE);
                img_main1.recycle();
                img_main1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[0]));
            }

            else if (requestCode==RequestCodeForImageTwo)
            {
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG,50 , AllStaticData.StoredPath[1]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select2.setVisibility(View.GONE);
                img_main2.setVisibility(View.VISIBLE);
                img_main2.recycle();
                img_main2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[1]));
            }

            else if (requestCode==RequestCodeForImageThree)
            {
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG,50 , AllStaticData.StoredPath[2]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select3.setVisibility(View.GONE);
                img_main3.setVisibility(View.VISIBLE);
                img_main3.recycle();
                img_main3.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[2]));
            }

            else if (requestCode==RequestCodeForImageFour)
            {
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG,50 , AllStaticData.StoredPath[3]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select4.setVisibility(View.GONE);
                img_main4.setVisibility(View.VISIBLE);
                img_main4.recycle();
                img_main4.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[3]));
            }

            else if (requestCode==RequestCodeForImageFive)
            {
                try {
                    ImageUtil.compressImage(new File(path), 612, 816, Bitmap.CompressFormat.JPEG,50 , AllStaticData.StoredPath[4]);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Resource not found", Toast.LENGTH_SHORT).show();
                }
                img_select5.setVisibility(View.GONE);
                img_main5.setVisibility(View.VISIBLE);
                img_main5.recycle();
                img_main5.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(AllStaticData.StoredPath[4]));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Request code for a gallery-picked background; being static, it is shared by all instances.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;

    /**
     * Handles the background gallery pick and ignores any other request code. The photo is loaded
     * from its original path, without compression, into the background layer, and ColorSelected is
     * reset because an image now sets the background.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG= new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            String path=mPhotoList.get(0).getPhotoPath();
            if (requestCode==REQUESTCODEFORBACKGROUND)
            {
                Picasso.with(getApplicationContext())
                        .load(new File(path))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(img_blur);
                ColorSelected=false;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sets up the editor in order: window flags, layout, toolbar, screen height, view lookup, bar
     * listeners, the photo task, ads, request codes, database, gallery configs, and touch handling
     * for the five slots. Listeners registered before myDB and the gallery configs exist use them
     * only after a tap, by which time onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set. The full-screen flag hides
        // the status bar for the editor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Everything after this line relies on views from the layout chosen here.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position",0)]);

        toolbar= findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!= null)
            getSupportActionBar().setTitle("Photo Collage");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only the height is kept, because dispatchTouchEvent shifts only the y coordinate.
        Screenheight=metrics.heightPixels;

        initilizeVariables();
        ClickBost();

        // Path has to be assigned before the task starts, since doInBackground and onPostExecute
        // read it.
        Path=getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetStickersFocus();
            }
        });

        // onPreExecute runs at once on this thread, so processLout is showing before the rest of
        // onCreate. Compression then runs in the background while ads, configs and listeners are
        // set up.
        new setImageOnImageView().execute();


        // Interstitial ad
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext()))
        {
            // The stored interstitial flag picks which network is loaded here, and
            // showInterstitial reads the same flag and flips it. With the flag false, an AdMob
            // interstitial is loaded here and shown later, and the next launch loads the Facebook
            // one.
            MobileAds.initialize(getApplicationContext(),getString(R.string.app_id_admob));

            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build());
        }
        else
        {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(),getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();
        }

        // Banner ad
        MobileAds.initialize(getApplicationContext(),getString(R.string.app_id_admob));
        // The banner flag is flipped on every onCreate. With the flag false, the AdMob banner is
        // loaded and the flag set true, so the next launch builds a Facebook banner inside
        // banner_container and sets the flag back to false. The AdMob view becomes visible only in
        // onAdLoaded.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        if (!Preferences.isBannerIsAdmob(getApplicationContext()))
        {
            Preferences.setBannerAdmob(getApplicationContext(),true);
            mAdView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build());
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

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        }

        // Values compared in mOnHanlderResultCallback to find the slot.
        RequestCodeForImageOne=1000;
        RequestCodeForImageTwo=2000;
        RequestCodeForImageThree=3000;
        RequestCodeForImageFour=4000;
        RequestCodeForImageFive=5000;

        // Created before any gallery can open, because both callbacks clear and refill this list.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // All Select cards start hidden, so the bar opens with only the idle cards showing.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);

        // The database helper is ready before any category list loads, because the loaders run
        // only from card taps.
        myDB=new DatabaseHelper(this);
        // Theme for the GalleryFinal screens, built once and reused in every CoreConfig created in
        // this activity.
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

        JumpForSticker=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_jump);
        JumpForText=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_jump);
        JumpForBackground=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_jump);
        JumpForOverlay=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_jump);
        imageloader=new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // Gallery options shared by every openGallerySingle call here, for the slots and for the
        // background alike.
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

        // Tapping an empty slot's placeholder starts a gallery pick with that slot's request code.
        // Each listener rebuilds the CoreConfig and calls GalleryFinal.init first, just like the
        // Change option.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig,mOnHanlderResultCallback);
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
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig,mOnHanlderResultCallback);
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
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig,mOnHanlderResultCallback);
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
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig,mOnHanlderResultCallback);
            }
        });

        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig,mOnHanlderResultCallback);
            }
        });

        // One detector per slot, each fixed to its menu index, so a long press on a slot opens the
        // menu for that slot.
        final GestureDetector gestureDetector = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });

        final GestureDetector gestureDetector2 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }
        });

        final GestureDetector gestureDetector3 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }
        });
        final GestureDetector gestureDetector4 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }
        });
        final GestureDetector gestureDetector5 = new GestureDetector(FiveCollageFrame.this, new GestureDetector.SimpleOnGestureListener() {

            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);
            }
        });

        // Each slot's touch events go through its own detector. For example, a long press on
        // img_main3 opens the menu with index 2. The listener returns the detector's result as the
        // touch listener's result.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector2.onTouchEvent(event);
            }
        });
        img_main3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector3.onTouchEvent(event);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector4.onTouchEvent(event);
            }
        });
        img_main5.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector5.onTouchEvent(event);
            }
        });

    }

    /**
     * Inflates the menu that holds the save action handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the save item is handled here; any other item goes to the superclass.
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        saveimage();
        return false;
    }

    /**
     * Until a save has happened, back shows a dialog offering Save or Exit. When save is true the
     * press does nothing, since super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        if (!save)
        {
            // 3 is the warning dialog type
            new SweetAlertDialog(FiveCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // Repeats saveimage's steps inline. If the file cannot be opened, it
                            // toasts and returns. A failure while closing is only logged, and the
                            // success message still shows.
                            resetStickersFocus();
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String DateOnly = dateFormat.format(date);
                            String fileName = DateOnly + ".jpeg";
                            String root = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/";
                            final String path = root + fileName;
                            FileOutputStream outStream = null;
                            try {
                                outStream = new FileOutputStream(path);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (outStream != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            File f = new File(path);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(Uri.fromFile(f));
                            sendBroadcast(mediaScanIntent);

                            Toast.makeText(getApplicationContext(), "Image Saved in " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // 2 is the success dialog type
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        // The same dialog turns into its success state. Share
                                        // passes only the path, without the file name that
                                        // saveimage also sends, and then finishes the editor.
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            sDialog.cancel();
                                            Intent intent=new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intent.putExtra("ImagePath",path);
                                            startActivity(intent);
                                            finish();
                                            showInterstitial();

                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        // "Not now" finishes without sharing; the file has already
                                        // been written by this point.
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            finish();
                                            showInterstitial();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // Exit leaves without saving; the collage exists only on screen and is
                        // lost.
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            finish();
                            showInterstitial();
                        }
                    })
                    .show();
        }
    }

    /**
     * Required by the colour picker listener; nothing needs to happen when the picker closes.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Clears any background image so the chosen colour, set as the view's background, is what
     * shows. It also records the colour and marks that a colour now sets the background.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        this.color = color;
        ColorSelected=true;

    }

    /**
     * Runs on first start and after returning from any screen opened here. It collapses the bar to
     * idle cards and empties the grid data, so a tool has to be reopened, and reopening reloads
     * its categories, including ones just downloaded.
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
     * Applies the same collapse when leaving, so the bar is already reset while this screen is
     * hidden.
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
     * Shows the interstitial of the network chosen by the stored flag and then flips the flag so
     * the next launch uses the other network; the count preference is reset to 0 either way. The
     * ad shows only if its object exists and has finished loading, so a slow load means no ad.
     */
    public void showInterstitial() {

        if (!Preferences.isInterstitialIsAdmob(getApplicationContext()))
        {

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

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. createBitmap throws
     * if the view has not been laid out and its width or height is zero.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // getBitmap returns the same bitmap that was drawn into, so the wrapper adds no copy.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable.getBitmap();
    }
}
