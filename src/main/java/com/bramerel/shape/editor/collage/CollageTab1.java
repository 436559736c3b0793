/*
 * Shows a grid of 28 single-photo collage layouts. Tapping one opens the GalleryFinal picker for
 * one photo, and the picked path and the tapped index go to OneCollageFrame. onCreateView builds
 * the theme, image loader and feature settings once. Each tap records its position, then rebuilds
 * and installs the picker configuration before opening it. The result callback runs later and
 * reads the position saved by the tap, so that field carries state between the two.
 */
package com.bramerel.shape.editor.collage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bramerel.shape.editor.ImageAdapter;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CollageTab1 extends Fragment {

    /**
     * Grid order is the order of this array, not the number in the names: position 0 shows
     * thumb_c1_26 and position 19 shows thumb_c1_1. The Position extra carries this index.
     */
    public Integer[] mThumbIds = {R.drawable.thumb_c1_26, R.drawable.thumb_c1_25, R.drawable.thumb_c1_28, R.drawable.thumb_c1_27, R.drawable.thumb_c1_10, R.drawable.thumb_c1_12,
                            R.drawable.thumb_c1_9, R.drawable.thumb_c1_11, R.drawable.thumb_c1_23, R.drawable.thumb_c1_21, R.drawable.thumb_c1_24, R.drawable.thumb_c1_22,
                            R.drawable.thumb_c1_15, R.drawable.thumb_c1_13, R.drawable.thumb_c1_16, R.drawable.thumb_c1_14, R.drawable.thumb_c1_3, R.drawable.thumb_c1_2,
                            R.drawable.thumb_c1_4, R.drawable.thumb_c1_1, R.drawable.thumb_c1_20, R.drawable.thumb_c1_18, R.drawable.thumb_c1_19, R.drawable.thumb_c1_17,
                            R.drawable.thumb_c1_6, R.drawable.thumb_c1_7, R.drawable.thumb_c1_5, R.drawable.thumb_c1_8};

    ThemeConfig theme;
    ImageLoader imageloader;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    Integer RequestCodeForImage;

    GlidePauseOnScrollListener pauseOnScrollListener;
    /**
     * Set on each tap and read in the result callback, which has no other way to know which layout
     * was chosen.
     */
    Integer CurrentPosition;
    private List<PhotoInfo> mPhotoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.collage_grid_one, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.art_grid_view);

        // The callback ignores the request code, so this value only has to be passed through to
        // the picker.
        RequestCodeForImage = 1000;

        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(ContextCompat.getDrawable(getActivity(), R.drawable.background_image))
                .setPreviewBg(ContextCompat.getDrawable(getActivity(), R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK)
                .build();


        //Imageloader Here: -
        imageloader = new GlideImageLoader();


        //Pause on scroll listener
        pauseOnScrollListener = new GlidePauseOnScrollListener(false,true);
        // With the camera off, photos come only from the gallery. Editing, cropping, rotating and
        // preview are on, and crop and rotate are set not to replace the source image.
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

        mPhotoList = new ArrayList<>();
        gridView.setAdapter(new ImageAdapter(getActivity(), mThumbIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CurrentPosition = position;

                //Configuration Here: -
                coreConfig = new CoreConfig.Builder(getActivity(),
                        imageloader,
                        theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);

                // Opens single-selection mode; the result arrives later in
                // mOnHanlderResultCallback.
                GalleryFinal.openGallerySingle(RequestCodeForImage, mOnHanlderResultCallback);

            }
        });




        return view;
    }




    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Cleared first so photos from an earlier pick cannot linger. get(0) then reads
                // the picked photo and requires the list to be non-empty.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                String photoPath = mPhotoList.get(0).getPhotoPath();
                Intent intent=new Intent(getActivity(),OneCollageFrame.class);
                intent.putExtra("Position",CurrentPosition);
                intent.putExtra("Path",photoPath);
                startActivity(intent);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows the picker's message; no collage screen opens.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


}
