/*
 * Lets the user place one photo into a chosen picture-in-picture frame layout, lay sticker and
 * text bitmaps over it, and save the composed view as a JPEG. onCreate inflates the layout picked
 * by the "position" extra. It then starts setImageOnImageView, which writes a working copy of the
 * "Path" image to AllStaticData.StoredPath[0] and shows that copy in the zoomable img_main and,
 * blurred, in img_blur. Every added StickerView is kept in mStickers, and dispatchTouchEvent and
 * resetStickersFocus move focus among them. Built-in sticker sets come from AllStaticData and
 * downloaded ones from DatabaseHelper. The long-press menu and the save paths both reread
 * StoredPath[0] or render rlout_full_img.
 */
package com.bramerel.shape.editor.pip;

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
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PIPFrame extends AppCompatActivity

{SubsamplingScaleImageView img_main;
    ImageView img_blur,back;
    RelativeLayout rlout_full_img;
    LinearLayout cardViewForSelect1,cardViewForSelect2,cardViewForUnSelect1,cardViewForUnSelect2;
    DatabaseHelper myDB;
    TextView textViewID;
    FrameLayout StickerLayout,TextLayout;
    int Screenheight;
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    ImageView BackgroundBlurLayer;
    ImageView ImageWithoutTextSticker,ImageWithTextSticker;
    Animation JumpForSticker,JumpForText;
    /**
     * Indexed in onCreate by the "position" intent extra, so valid extras are 0 to 23: 0 (the
     * default) inflates pip_frame10 and 4 inflates pip_frame23. Every layout listed must contain
     * all the ids looked up in initilizeVariables and the tool_bar id, because each of those
     * fields is used without a null check.
     */
    public Integer[] mLayoutFrame = {R.layout.pip_frame10, R.layout.pip_frame12,
            R.layout.pip_frame9,
            R.layout.pip_frame11,
            R.layout.pip_frame23,
            R.layout.pip_frame21,
            R.layout.pip_frame24,
            R.layout.pip_frame22,


            R.layout.pip_frame15,
            R.layout.pip_frame13,
            R.layout.pip_frame16,
            R.layout.pip_frame14,
            R.layout.pip_frame3,
            R.layout.pip_frame2,
            R.layout.pip_frame4,
            R.layout.pip_frame1,
            R.layout.pip_frame20,
            R.layout.pip_frame18,
            R.layout.pip_frame19,
            R.layout.pip_frame17,
            R.layout.pip_frame6,
            R.layout.pip_frame7,
            R.layout.pip_frame5,
            R.layout.pip_frame8



    };

    //TODO::ALL BOST STUFF ARE HERE
    Boolean save=false;
    /**
     * Holds every StickerView currently added to StickerLayout; the delete listeners remove
     * entries, so touch hit-testing and focus resets only see live stickers. List order decides
     * which of several overlapping stickers ends up focused in dispatchTouchEvent.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * Shared by the category and the item queries; each loop closes it before the field is reused.
     */
    Cursor cursor;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;

    private TwoWayGridView gridviewForBOSTItem,gridviewForBOSTCatagory;
    /**
     * Adapter data for the category grid, in a fixed order: built-in categories first, then
     * database categories, then one trailing download tile. The click handler depends on that
     * order, treating positions 0 and 1 as the first two built-ins and the last position as
     * download.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();
    /**
     * These parallel lists are filled with add(counter, value) and read back at once with
     * get(counter), so each cursor row uses its own value. They are not cleared between loads, so
     * older entries stay and shift right.
     */
    private ArrayList<String>  StickerCatagoryID = new ArrayList<String>();
    private ArrayList<String>  StickerName = new ArrayList<String>();
    private ArrayList<String>  StickerCatagoryThumb = new ArrayList<String>();
    private ArrayList<String>  StickerThumb = new ArrayList<String>();
    private ArrayList<String>  StickerOrignal = new ArrayList<String>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerID = new ArrayList<>();


    //TODO::ALL IMAGE PICKER ARE HERE
    String Path;
    /**
     * Only one of the two interstitials is created per session, chosen by the preference in
     * onCreate; the other stays null, which showInterstitial checks before showing.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd mInterstitialAd;
    Toolbar toolbar;
    CoreConfig coreConfig;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ThemeConfig theme;
    private List<PhotoInfo> mPhotoList;
    FunctionConfig functionConfig;
    /**
     * Set to 1000 in onCreate, passed to openGallerySingle and compared, after unboxing, in the
     * gallery callback.
     */
    Integer RequestCodeForImageOne;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Replaces the previous pick, so mPhotoList holds only the latest result; resultList
            // must hold at least one entry for get(0) to succeed.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String pathPhoto = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                try {
                    // Rewrites the shared working copy in place. An IOException is only logged,
                    // and img_main then reloads whatever StoredPath[0] holds.
                    ImageUtil.compressImage(new File(pathPhoto), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main.setVisibility(View.VISIBLE);
                // Drops the tiles of the old image before loading the new file from the same path.
                // img_blur is not refreshed here; the "Set as blur background" option does that.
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
     * Wires the bottom bar. back returns from the item grid to the category grid. The select1 and
     * unselect1 cards close and open the sticker panel, and unselect2 opens the text editor once
     * its jump animation ends. Must run after initilizeVariables, since every listener target is
     * one of its fields.
     */
    private void ClickBost() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Rebuilds the category list and both grid listeners, which also picks up
                // categories downloaded since the panel was last opened.
                LoadCatagoryAndItemSticker();
            }
        });
        // Closes the sticker panel: hides both grids and the back arrow and shows the unselected
        // sticker card again.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextSticker.startAnimation(JumpForSticker);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Opens the sticker panel, marks sticker mode as selected, clears any text selection card
        // and drops sticker focus so no sticker stays active while browsing.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithTextSticker.startAnimation(JumpForSticker);

                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);

                resetStickersFocus();
            }
        });
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect2.startAnimation(JumpForText);
                // Each click installs a new listener on the shared JumpForText animation,
                // replacing the previous one, so a single text editor opens per animation end.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    // Opens TextFormatActivity (request code 1, handled in onActivityResult), then
                    // closes every panel so the bar is idle while the editor runs.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Take any action after completing the animation
                        getsText();
                        gridviewForBOSTItem.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        cardViewForSelect1.setVisibility(View.GONE);
                        resetStickersFocus();
                    }
                });
            }
        });
    }
 /**
  * Built-in categories get type true, a drawable thumb and their index as ID. Database rows get
  * type false, a file-path thumb and the mStickerCatagoryID column as ID. A final type-true tile
  * with the download drawable and no ID ends the list. With 2 built-ins and 3 database rows, the
  * size is 6 and position 5 is download.
  */
 private void LoadCatagoryAndItemSticker()
    {
        // Both lists are emptied first so repeated calls do not append a second copy of every
        // tile.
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
        // An empty category table skips the loop and leaves only built-ins plus the download tile.
        if (cursor.getCount() != 0) {
            int counter = 0;
            while (cursor.moveToNext()) {
                arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
                StickerCatagoryThumb.add(counter, cursor.getString(cursor.getColumnIndex("StickerCatagoryThumbPath")));
                StickerName.add(counter, cursor.getString(cursor.getColumnIndex("StickerName")));
                StickerCatagoryID.add(counter, cursor.getString(cursor.getColumnIndex("mStickerCatagoryID")));
                arrayListForCheckSCatagory.setDrawableThumb(null);
                arrayListForCheckSCatagory.setPathThumb(StickerCatagoryThumb.get(counter));
                arrayListForCheckSCatagory.setType(false);
                arrayListForCheckSCatagory.setID(StickerCatagoryID.get(counter));
                ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
                counter++;
            }
        }
        cursor.close();
        arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
        arrayListForCheckSCatagory.setDrawableThumb(R.drawable.ic_download);
        arrayListForCheckSCatagory.setType(true);
        ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory, 2));
        // Re-registered on each rebuild. Position 0 and 1 fill items from the two built-in arrays,
        // the last position opens the downloader, and any other position queries the database by
        // the ID shown in the tapped cell.
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long rowId) {

                // The IDText view of the tapped cell is read only in the database branch, where
                // Integer.parseInt needs numeric text.
                textViewID = (TextView) v.findViewById(R.id.IDText);


                // Cleared before refilling so the item grid shows only the tapped category.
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
                    // Built-in items are type true with empty path fields; the item click handler
                    // relies on that pair to decode the drawable resource rather than a file.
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
                    // The download screen is opened with Type 2 only when a connection is
                    // available; otherwise a toast is shown and the grids stay as they are.
                    if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), ActivityForTabBOST.class);
                        intent.putExtra("Type", 2);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Database items are type false and carry the thumb and original file paths;
                    // the original path is what the item click handler decodes.
                    String id = textViewID.getText().toString();
                    cursor = myDB.SelectAllDataFormSticker(Integer.parseInt(id));
                    if (cursor.getCount() != 0) {
                        int counter = 0;
                        while (cursor.moveToNext()) {
                            arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                            StickerID.add(counter, cursor.getString(cursor.getColumnIndex("StickerID")));
                            StickerThumb.add(counter, cursor.getString(cursor.getColumnIndex("StickerThumbPath")));
                            StickerOrignal.add(counter, cursor.getString(cursor.getColumnIndex("StickerOrignalPath")));
                            mStickerCatagoryID.add(counter, cursor.getString(cursor.getColumnIndex("StickerCatagoryID")));
                            arrayListForCheckSItems.setDrawableThumb(null);
                            arrayListForCheckSItems.setPathThumb(StickerThumb.get(counter));
                            arrayListForCheckSItems.setPathOrignal(StickerOrignal.get(counter));
                            arrayListForCheckSItems.setType(false);
                            arrayListForCheckSItems.setID(StickerID.get(counter));
                            ArrayListForCheckSItems.add(arrayListForCheckSItems);
                            counter++;
                        }
                    }
                    cursor.close();
                }
                // The download tile leaves the category grid in place; every other tile swaps it
                // for the item grid and shows back.
                if (position != ArrayListForCheckSCatagory.size() - 1) {
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each tap adds a new sticker, so tapping the same item twice gives two independent
        // stickers.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, final int position, long id) {
                // Clears focus on the existing stickers before the new one is added.
                resetStickersFocus();
                // Built-in items (type true with an empty thumb path) are decoded from their
                // drawable resource; all others are decoded from the original file path.
                if (ArrayListForCheckSItems.get(position).getType() && ArrayListForCheckSItems.get(position).getPathThumb().equalsIgnoreCase("")) {
                    final StickerView mCurrentView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    // Added on top of StickerLayout and registered in mStickers so touches can
                    // focus it and saving includes it.
                    StickerLayout.addView(mCurrentView, layoutParams);
                    mCurrentView.setWaterMark(BitmapFactory.decodeResource(getResources(), ArrayListForCheckSItems.get(position).getDrawableOrignal()));
                    mStickers.add(mCurrentView);
                    // Keeps mStickers in step with the views when the user deletes a sticker, so
                    // hit-testing never reaches a removed view.
                    mCurrentView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                        @Override
                        public void onDelete(StickerView stickerView) {
                            if (mStickers.contains(stickerView)) {
                                mStickers.remove(stickerView);
                            }
                        }
                    });
                } else {
                    Bitmap bm = BitmapFactory.decodeFile(ArrayListForCheckSItems.get(position).getPathOrignal());
                    // decodeFile returns null for a missing or unreadable file; in that case no
                    // view is created and a toast is shown instead.
                    if (bm != null) {
                        final StickerView mCurrentView = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(mCurrentView, layoutParams);
                        mCurrentView.setWaterMark(bm);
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
     * Looks up views in the layout inflated by setContentView, so it must run after that call and
     * before ClickBost, which attaches listeners to these fields.
     */
    private void initilizeVariables() {
        img_main = (SubsamplingScaleImageView)findViewById(R.id.img_main);
        img_blur = (ImageView)findViewById(R.id.img_blur);
        rlout_full_img = (RelativeLayout)findViewById(R.id.rlout_full_img);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back=(ImageView)findViewById(R.id.back);
        cardViewForSelect1=(LinearLayout)findViewById(R.id.card_view_select1);
        cardViewForSelect2=(LinearLayout)findViewById(R.id.card_view_select2);
        cardViewForUnSelect1=(LinearLayout)findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2=(LinearLayout)findViewById(R.id.card_view_unselect2);

        //TODO::SET THE STICKER AND TEXT
        BackgroundBlurLayer=(ImageView)findViewById(R.id.BackgroundBlurLayer);
        TextLayout=(FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout=(FrameLayout) findViewById(R.id.StickerLayout);

        //TODO::SET THE PROG


        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);

        //TODO::SELECT VIEW FOR BOST
        ImageWithoutTextSticker=(ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker=(ImageView) findViewById(R.id.ImageWithTextSticker);
    }

    /**
     * Focus is the marker dispatchTouchEvent uses for the active sticker. This clears it on every
     * tracked sticker and is called before adding a sticker, before saving and when the background
     * is tapped.
     */
    private void resetStickersFocus() {
        for (StickerView textSticker : mStickers) {
            textSticker.setFocusable(false);
        }
    }
    /**
     * Only ACTION_DOWN is inspected. x is used unchanged and y is shifted into layout space: with
     * Screenheight 1920 and a layout height of 1200 the offset is 960 - 600 = 360, so a raw y of
     * 500 is tested as 140.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            // Shift the touch into sticker layout coordinates, treating the layout as vertically centred on screen
            int y = (int)ev.getY() - (Screenheight/2 - (StickerLayout.getHeight()/2));
            // Every sticker whose content rect contains the point is focused and raised in turn,
            // so among overlapping stickers the last one in mStickers ends up focused and on top.
            for (StickerView textSticker : mStickers) {

                if (textSticker.getContentRect().contains(x, y)) {
                    resetStickersFocus();
                    textSticker.setFocusable(true);
                    textSticker.bringToFront();
                }
            }
        }
        // The event is always passed on, so views still receive the touch after focus has moved.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Saves the composed frame and moves on to sharing; the activity is finished only when writing
     * succeeds.
     */
    private void saveimage() {
            resetStickersFocus();
            FileOutputStream out = null;
            try {
                // Renders the whole frame container, so the photo, blur layer, stickers and text
                // all end up in the one bitmap.
                Bitmap b=viewToBitmap(rlout_full_img);
                Date curDate = new Date();
                // The name has one-second resolution, so two saves within the same second write to
                // the same file and the second overwrites the first.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                String date = df.format(curDate);
                String filename = date + ".jpeg";
                String mPath = Environment.getExternalStorageDirectory() + "/" + "PhotoShapeEditor" + "/" + filename;
                // The PhotoShapeEditor directory under external storage must already exist;
                // otherwise FileOutputStream throws FileNotFoundException, which the catch below
                // turns into the "Image not saved" toast.
                out = new FileOutputStream(mPath);
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                File imageFile = new File(mPath);
                // The media scan broadcast asks the system to index the new file so it appears in
                // gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(imageFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                // Marks the work as saved so onBackPressed no longer offers the save prompt.
                save=true;
                Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                intent.putExtra("ImagePath", mPath);
                intent.putExtra("FileName", filename);
                startActivity(intent);
                // The editor is finished after the share screen is started, and the interstitial
                // is shown last.
                PIPFrame.this.finish();
                showInterstitial();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            }
        }
    /**
     * Index names the image slot the menu acts on. Only slot 0 handles Edit, Change and Blur,
     * while Rotate applies whatever Index is. Choice positions follow the option list order, so
     * which 0 to 3 map to Edit, Change, blur and Rotate.
     */
    public void ShowAlertDialogWithListview(final int Index) {

        List<String> optionList = null;
        String[] options = null;

        optionList = new ArrayList<String>();
        optionList.add("Edit");
        optionList.add("Change");
        optionList.add("Set as blur background");
        optionList.add("Rotate");
        options = optionList.toArray(new String[optionList.size()]);


        final AlertDialog.Builder builder = new AlertDialog.Builder(PIPFrame.this);
        builder.setTitle("Choose Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        // Sends the working copy to FilterActivity with request code 11;
                        // onActivityResult recompresses the result into StoredPath[0].
                        if (Index == 0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("image", AllStaticData.StoredPath[0]);
                            startActivityForResult(intent, 11);

                        }
                    }
                    break;

                    case 1: {
                        if (Index == 0) {
                            // GalleryFinal is initialised with a fresh config before each pick,
                            // using the loader, theme and function config prepared in onCreate.
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        }
                    }
                    break;

                    case 2: {
                         if (Index == 0) {


                                 img_blur.setImageDrawable(null);
                                 // Clears the old drawable first, then loads the file with
                                 // MemoryPolicy.NO_CACHE, so a working copy rewritten at the same
                                 // path is read from disk and not served from Picasso's memory
                                 // cache.
                                 Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[0]))
                                         .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                         .memoryPolicy(MemoryPolicy.NO_CACHE)
                                         .into(img_blur);

                         }
                    }
                    break;
                    case 3: {

                        // Adds a quarter turn and wraps at 360, for example 270 becomes (270 + 90)
                        // % 360 = 0.
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Sets up the window, layout, bottom bar, ads and gallery picker, then starts preparing the
     * working copy in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView adds content; after that
        // point requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A missing "position" extra falls back to frame index 0.
        setContentView(mLayoutFrame[getIntent().getIntExtra("position",0)]);
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("PIP Photo");

        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Full display height in pixels, used only by dispatchTouchEvent to shift touches into
        // sticker layout coordinates.
        Screenheight=(displaymetrics.heightPixels);
        initilizeVariables();
        ClickBost();
        // Path must be set before the AsyncTask below starts, because doInBackground reads it.
        Path = getIntent().getStringExtra("Path");
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        new setImageOnImageView().execute();
        // When the preference reads false, the Google Mobile Ads interstitial is loaded; when it
        // reads true, the Facebook one is. showInterstitial shows the loaded one and flips the
        // preference, so successive editor sessions alternate between the two networks.
        if (!Preferences.isInterstitialIsAdmob(getApplicationContext())) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))

                    .build();
            mInterstitialAd.loadAd(adRequest);

        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();

        }
        // Created after ClickBost, which is fine because the database is only queried from click
        // handlers that run later.
        myDB=new DatabaseHelper(this);
        // Must exist before the gallery callback runs, since the callback clears and refills it.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        RequestCodeForImageOne = 1000;
        theme = new ThemeConfig.Builder().setEditPhotoBgTexture(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image)).setPreviewBg(ContextCompat.getDrawable(getApplicationContext(), R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent).setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white).setFabPressedColor(R.color.transpent).setTitleBarIconColor(Color.BLACK)
                .build();
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        functionConfig = new FunctionConfig.Builder().setEnableCamera(false).setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).setEnablePreview(true).setRotateReplaceSource(false).setCropSquare(false).setCropReplaceSource(false).build();
        // A long press on the main image opens the options menu for slot 0; onTouch returns the
        // detector's result for each event.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        //TODO::ANIMAATION FOR STICKER
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        // Both animations are loaded after the listeners that use them, which is safe because
        // those listeners only run on later clicks.
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item writes the frame through saveimage.
        if (item.getItemId() == R.id.save) {
            saveimage();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows whichever interstitial onCreate loaded, only if it has finished loading. It flips the
     * preference for the next session and resets the stored interstitial count to 0.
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
     * Request code 1 routes the returned text bitmap to the first branch of onActivityResult.
     */
    public void getsText() {
        startActivityForResult(new Intent(getApplicationContext(), TextFormatActivity.class), 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
    /**
     * Code 1 turns the returned text bitmap into a new sticker, code 10 puts a returned image URI
     * into img_blur, and code 11 recompresses the FilterActivity result into the working copy.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                resetStickersFocus();
                // The text editor returns its rendered bitmap as a byte array extra; if it cannot
                // be decoded, no sticker is added but the bar is still reset.
                byte[] byteArray = data.getByteArrayExtra("Bitmap");
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                if (bmp != null) {
                    final StickerView mCurrentView = new StickerView(getApplicationContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                    StickerLayout.addView(mCurrentView, layoutParams);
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

                // Returns the bottom bar to its idle state with both lists emptied; reopening the
                // sticker panel rebuilds them.
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                ArrayListForCheckSItems.clear();
                ArrayListForCheckSCatagory.clear();
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        }
       else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                String cropimagestring = data.getStringExtra("ImageUri");
                Uri CropImage = Uri.parse(cropimagestring);
                img_blur.setImageDrawable(null);
                img_blur.setImageURI(CropImage);
            }
        }
       else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                String editedImageString = data.getStringExtra("ImageUri");
                Uri editedImage = Uri.parse(editedImageString);
                try {
                    // The edited image replaces the working copy at StoredPath[0], and img_main
                    // reloads it; img_blur keeps its previous blur until the blur option is used
                    // again.
                    ImageUtil.compressImage(new File(editedImage.getPath()), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                img_main.setImage(ImageSource.uri(AllStaticData.StoredPath[0]));

            }
        }
    }
    /**
     * Prepares the working copy off the main thread while the gear overlay spins. The overlay is
     * hidden in onImageLoaded, or in onImageLoadError when the working copy cannot be shown.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the gear overlay with the two gears spinning in opposite directions while the
            // copy is prepared.
            processLout.setVisibility(View.VISIBLE);
            Animation rotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation rotateAnticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(rotateClockwise);
            smallGear.startAnimation(rotateAnticlockwise);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Runs off the UI thread. An IOException is only logged, and onPostExecute still
                // tries to load StoredPath[0].
                ImageUtil.compressImage(new File(Path), 612, 816, Bitmap.CompressFormat.JPEG, 50, AllStaticData.StoredPath[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
                return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
                // Runs on the UI thread after the copy is written, so img_main always reads the
                // finished file.
                img_main.setImage(ImageSource.uri(AllStaticData.StoredPath[0]));
                img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onImageLoaded() {

                        // The blurred background is built from the same working copy only once the
                        // main image has loaded, so both layers show the same file; NO_CACHE
                        // forces a fresh read of that reused path.
                        Picasso.with(getApplicationContext()).load(new File(AllStaticData.StoredPath[0]))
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

    /**
     * Draws the view and all of its children into a new ARGB_8888 bitmap of the view's current
     * size. The view must already be laid out, because createBitmap throws for a zero width or
     * height. Wrapping the bitmap in a BitmapDrawable and calling getBitmap returns the same
     * bitmap object.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }
    @Override
    protected void onPause() {
        // Closes the sticker panel and empties its lists whenever the editor leaves the
        // foreground, for example for the text editor or the download screen.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Applies the same idle bottom-bar state on every return, so the panel always starts
        // closed and is rebuilt on demand.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }
    @Override
    public void onBackPressed() {
// Back shows the prompt only while save is false. When save is true the method returns without
// calling super, so Back does nothing; in the shown code save becomes true only in saveimage,
// which finishes the activity at once.
if (!save) {
    // 3 = warning dialog type
    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText("Are you sure?")
            .setContentText("Won't be able to recover this file!")
            .setConfirmText("Save")
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(final SweetAlertDialog sDialog) {
                    // Writes the frame the same way saveimage does but reuses the open dialog for
                    // the result. This path does not set save to true.
                    resetStickersFocus();
                    Bitmap b = viewToBitmap(rlout_full_img);
                    FileOutputStream out = null;
                    Date curDate = new Date();
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String date = df.format(curDate);
                    String filename = date + ".jpeg";
                    // The PhotoShapeEditor directory must exist; otherwise the open fails, a toast
                    // is shown and the early return leaves the warning dialog up.
                    final String mPath = Environment.getExternalStorageDirectory() + "/" + "PhotoShapeEditor" + "/" + filename;
                    try {
                        out = new FileOutputStream(mPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only opening the file is guarded here; the compress result is not checked,
                    // and a failure while closing is just logged before the success message is
                    // shown.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    File imageFile = new File(mPath);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imageFile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                    Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

                    // switches the same dialog to the success type (2)
                    sDialog.setTitleText("Image Saved")
                            .setContentText("Share Image?")
                            .setConfirmText("Share")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    // The dialog is dismissed before leaving. Only ImagePath is
                                    // passed here, unlike saveimage, which also passes FileName.
                                    sDialog.cancel();
                                    Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                    intent.putExtra("ImagePath", mPath);
                                    startActivity(intent);
                                    PIPFrame.this.finish();
                                    showInterstitial();
                                }
                            })
                            .setCancelText("Not now")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {

                                    // The file is already written, so "Not now" simply finishes
                                    // the editor and shows the interstitial.
                                    PIPFrame.this.finish();
                                    showInterstitial();
                                }
                            })

                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                }
            })
            .setCancelText("Exit")
            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    // "Exit" leaves without writing anything, discarding the unsaved frame.
                    PIPFrame.this.finish();
                    showInterstitial();
                }
            })
            .show();


}

    }}
