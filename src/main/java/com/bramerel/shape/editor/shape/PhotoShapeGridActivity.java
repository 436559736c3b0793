package com.bramerel.shape.editor.shape;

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

import com.bramerel.shape.editor.ImageAdapter;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;

import java.util.List;

/**
 * Grid of photo shapes. Tapping one opens the gallery, and a successful pick starts
 * PhotoShapeFrameActivity with the photo path and the shape's mask, foreground and background.
 */
public class PhotoShapeGridActivity extends AppCompatActivity {

    /**
     * One entry per shape in each array, in grid order. The photo shows where the mask is opaque;
     * 0 means the shape has no foreground or no background, and that extra is not sent.
     */
    public Integer[] mThumbIds = {R.drawable.shape_thumb_circle, R.drawable.shape_thumb_square,
            R.drawable.shape_thumb_triangle, R.drawable.shape_thumb_diamond};
    public Integer[] mMaskIds = {R.drawable.shape_mask_circle, R.drawable.shape_mask_square,
            R.drawable.shape_mask_triangle, R.drawable.shape_mask_diamond};
    public Integer[] mForgroundIds = {R.drawable.shape_fg_circle, 0, R.drawable.shape_fg_triangle, 0};
    public Integer[] mBackgroundIds = {R.drawable.shape_bg_circle, 0, 0, R.drawable.shape_bg_diamond};

    ThemeConfig theme;
    ImageLoader imageloader;
    FunctionConfig functionConfig;
    Integer RequestCodeForImage;
    int CurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shape_grid);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Shape");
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
        gridView.setAdapter(new ImageAdapter(this, mThumbIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Kept for the result callback, which sends on that shape's drawables.
                CurrentPosition = position;
                CoreConfig coreConfig = new CoreConfig.Builder(PhotoShapeGridActivity.this, imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImage, mOnHanlderResultCallback);
            }
        });
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                Intent intent = new Intent(PhotoShapeGridActivity.this, PhotoShapeFrameActivity.class);
                intent.putExtra("Path", resultList.get(0).getPhotoPath());
                intent.putExtra("Mask", (int) mMaskIds[CurrentPosition]);
                if (mForgroundIds[CurrentPosition] != 0) {
                    intent.putExtra("Forground", (int) mForgroundIds[CurrentPosition]);
                }
                if (mBackgroundIds[CurrentPosition] != 0) {
                    intent.putExtra("Background", (int) mBackgroundIds[CurrentPosition]);
                }
                startActivity(intent);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(PhotoShapeGridActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
