/*
 * Shows a grid of 40 three-photo collage layouts. Tapping one opens the GalleryFinal picker
 * allowing up to 3 photos, and the picked paths plus the tapped index go to ThreeCollageFrame. The
 * theme, image loader and feature options are built once in onCreateView, while the picker
 * configuration is rebuilt per tap. The tapped position is kept in a field until the asynchronous
 * callback reads it. The grid and the background image view are looked up in this fragment's own
 * layout.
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
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CollageTab3 extends Fragment {
    public static final String A3 = "679f46b";

    /**
     * Numeric order with no gaps: grid position n shows thumb_c3_(n+1), so the last cell, position
     * 39, is thumb_c3_40.
     */
    public Integer[] mThumbIds = {R.drawable.thumb_c3_1, R.drawable.thumb_c3_2, R.drawable.thumb_c3_3, R.drawable.thumb_c3_4, R.drawable.thumb_c3_5,
            R.drawable.thumb_c3_6, R.drawable.thumb_c3_7, R.drawable.thumb_c3_8, R.drawable.thumb_c3_9, R.drawable.thumb_c3_10,
            R.drawable.thumb_c3_11, R.drawable.thumb_c3_12, R.drawable.thumb_c3_13, R.drawable.thumb_c3_14, R.drawable.thumb_c3_15,
            R.drawable.thumb_c3_16, R.drawable.thumb_c3_17, R.drawable.thumb_c3_18, R.drawable.thumb_c3_19, R.drawable.thumb_c3_20,
            R.drawable.thumb_c3_21, R.drawable.thumb_c3_22, R.drawable.thumb_c3_23, R.drawable.thumb_c3_24, R.drawable.thumb_c3_25,
            R.drawable.thumb_c3_26, R.drawable.thumb_c3_27, R.drawable.thumb_c3_28, R.drawable.thumb_c3_29, R.drawable.thumb_c3_30,
            R.drawable.thumb_c3_31, R.drawable.thumb_c3_32, R.drawable.thumb_c3_33, R.drawable.thumb_c3_34, R.drawable.thumb_c3_35,
            R.drawable.thumb_c3_36, R.drawable.thumb_c3_37, R.drawable.thumb_c3_38, R.drawable.thumb_c3_39, R.drawable.thumb_c3_40};


    ThemeConfig theme;
    ImageLoader imageloader;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    Integer RequestCodeForImage;

    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageView  BackgroundBlurLayer;

    private List<PhotoInfo> mPhotoList;
    String Path[];
    /**
     * Set by the tap and read in the callback; since the callback only follows a tap, the field is
     * filled by then.
     */
    Integer CurrentPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_grid_three, container, false);
        // Shared with the other tabs and never checked in the callback, so it only has to be
        // handed to the picker.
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
        // With no camera, photos come from the gallery only. Editing, crop, rotate and preview are
        // on, and crop and rotate are set not to replace the source image.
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
        GridView gridView = (GridView) view.findViewById(R.id.art_grid_view);
        // Looked up in the fragment's view rather than the activity's, so it refers to the view
        // inside collage_grid_three.
        BackgroundBlurLayer = (ImageView)view.findViewById(R.id.BackgroundBlurLayer);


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

                // Up to 3 photos may be chosen, and fewer are accepted too, so the frame can
                // receive a shorter array.
                GalleryFinal.openGalleryMuti(RequestCodeForImage, 3,mOnHanlderResultCallback);

            }
        });


        return view;
    }




    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Cleared first so no path from an earlier pick is carried into this one.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                // Sized from the result: picking three photos gives three paths and picking two
                // gives two, each in the order the picker returned them.
                String photoPath[] = new String[mPhotoList.size()];
                for(int i = 0; i < photoPath.length; i++) {
                    photoPath[i] = mPhotoList.get(i).getPhotoPath();
                }
                Intent intent=new Intent(getActivity(),ThreeCollageFrame.class);
                intent.putExtra("Position",CurrentPosition);
                // Sent as a String array under the same key the single-photo tab uses for one
                // String.
                intent.putExtra("Path",photoPath);
                startActivity(intent);

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's error text and opens nothing.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
