/*
 * Base screen for choosing a template from a thumbnail grid and then a photo; subclasses supply
 * the title, the thumbnail ids and the editor Intent. A tap stores the cell position in
 * CurrentPosition, configures GalleryFinal and opens its single-photo picker. The shared callback
 * later reads that position together with the picked photo's path to start the editor. The
 * toolbar's up arrow finishes the screen.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;

import java.util.List;

/**
 * Grid of thumbnails (PIP frames, photo shapes). Tapping one opens the gallery, and a successful
 * pick starts the editor that the subclass makes for the tapped position and the photo path.
 */
public abstract class PickGridActivity extends AppCompatActivity {

    protected abstract String title();

    /**
     * Index k of this array is the position later passed to editor, so a subclass must keep its
     * thumbnails and its editors in the same order.
     */
    protected abstract Integer[] thumbIds();

    /**
     * Returns the Intent to start for the tapped position and the chosen photo's file path; it is
     * called from the gallery callback, after onCreate.
     */
    protected abstract Intent editor(int position, String path);

    ThemeConfig theme;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    /**
     * This is passed to the gallery as the request code; the callback receives it back but does
     * not check it.
     */
    Integer RequestCodeForImage;
    /**
     * Written on each tap and read in onHanlderSuccess, so it holds the last tapped cell when the
     * pick comes back.
     */
    int CurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_grid);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((ImageView) findViewById(R.id.BackgroundBlurLayer)).setImageResource(AllStaticData.BackgroundImage);

        RequestCodeForImage = 1000;
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(ContextCompat.getDrawable(this, AllStaticData.BackgroundImage))
                .setPreviewBg(ContextCompat.getDrawable(this, AllStaticData.BackgroundImage))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK)
                .build();
        imageloader = new GlideImageLoader();
        // The camera is off; in the gallery the picked photo can be edited, cropped, rotated and
        // previewed, and the crop is free-form rather than square.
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

        GridView gridView = (GridView) findViewById(R.id.art_grid_view);
        gridView.setAdapter(new ImageAdapter(this, thumbIds()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Kept for the result callback, which opens the editor for the tapped cell.
                CurrentPosition = position;
                CoreConfig coreConfig = new CoreConfig.Builder(PickGridActivity.this, imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                // init runs on each tap rather than once, so the gallery is configured with this
                // activity as its context, and with this screen's theme and options, right before
                // it opens.
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImage, mOnHanlderResultCallback);
            }
        });
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first entry is read, since openGallerySingle is a one-photo pick; a null
            // list starts nothing.
            if (resultList != null) {
                startActivity(editor(CurrentPosition, resultList.get(0).getPhotoPath()));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the gallery's own error text and changes nothing else, so the grid stays open
            // for another try.
            Toast.makeText(PickGridActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate finishes this screen and returns to the one that
        // started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
