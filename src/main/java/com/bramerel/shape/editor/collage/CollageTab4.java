/*
 * Shows a grid of four-photo collage thumbnails and turns a tap into a multi-photo gallery pick,
 * then opens the FourCollageFrame screen. onCreateView builds the grid and the gallery theme and
 * function settings once per view. Each tap records the tapped position, rebuilds and installs the
 * GalleryFinal configuration, and opens selection with a limit of 4. The shared result callback
 * then reads that recorded position together with the chosen photo paths and packs both into the
 * launching Intent. The callback uses mPhotoList, which onCreateView creates, so results are
 * expected only after the view has been built.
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
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.FunctionConfig;

import com.bramerel.shape.editor.ImageAdapter;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CollageTab4 extends Fragment {
    /**
     * Grid index of the last tapped thumbnail. onItemClick writes it before the gallery opens and
     * onHanlderSuccess reads it back, so it is null until the first tap.
     */
    Integer CurrentPosition;

    /**
     * Thumbnail drawables in grid order, which is not numeric: index 11 shows thumb_c4_33 and
     * index 19 shows thumb_c4_12. Only the index, from 0 to 39, is forwarded, so reordering this
     * array changes which layout a given position means.
     */
    public Integer[] mThumbIds = {
            R.drawable.thumb_c4_1, R.drawable.thumb_c4_2, R.drawable.thumb_c4_3,
            R.drawable.thumb_c4_4, R.drawable.thumb_c4_5, R.drawable.thumb_c4_6,
            R.drawable.thumb_c4_7, R.drawable.thumb_c4_8, R.drawable.thumb_c4_9,
            R.drawable.thumb_c4_10, R.drawable.thumb_c4_11,
            R.drawable.thumb_c4_33, R.drawable.thumb_c4_34, R.drawable.thumb_c4_35,
            R.drawable.thumb_c4_36, R.drawable.thumb_c4_37, R.drawable.thumb_c4_38,
            R.drawable.thumb_c4_39, R.drawable.thumb_c4_40, R.drawable.thumb_c4_12,
            R.drawable.thumb_c4_13, R.drawable.thumb_c4_14, R.drawable.thumb_c4_15,
            R.drawable.thumb_c4_16, R.drawable.thumb_c4_17, R.drawable.thumb_c4_18,
            R.drawable.thumb_c4_19, R.drawable.thumb_c4_20, R.drawable.thumb_c4_21,
            R.drawable.thumb_c4_22, R.drawable.thumb_c4_23, R.drawable.thumb_c4_24,
            R.drawable.thumb_c4_25, R.drawable.thumb_c4_26,R.drawable.thumb_c4_27,R.drawable.thumb_c4_28,R.drawable.thumb_c4_29,R.drawable.thumb_c4_30,
            R.drawable.thumb_c4_31, R.drawable.thumb_c4_32
    };

    ImageView BackgroundBlurLayer;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    ThemeConfig theme;
    FunctionConfig functionConfig;
    Integer RequestCodeForImage;
    /**
     * Holds the photos from the latest successful pick and is refilled on every success; it must
     * exist before any gallery result arrives.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * One instance serves every tap. It ignores the request code, so any result that reaches it is
     * handled as a collage pick for CurrentPosition.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // On failure only the library's message is shown, and no screen is opened.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result opens nothing and leaves the user on the grid.
            if (resultList != null) {
                // Clearing first keeps photos from an earlier pick out of this result.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                // Holds one path per returned photo, in the order the library returned them. For
                // example, three chosen photos give a three-element array.
                String arrFrames[] = new String[mPhotoList.size()];

                for (int i = 0; i < arrFrames.length; i++) {
                    arrFrames[i] = mPhotoList.get(i).getPhotoPath();

                }

                Intent moveToActivity = new Intent(getActivity(), FourCollageFrame.class);
                // Because the field is a boxed Integer, this call resolves to the Serializable
                // overload of putExtra.
                moveToActivity.putExtra("Position", CurrentPosition);
                moveToActivity.putExtra("Path", arrFrames);
                startActivity(moveToActivity);

            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.collage_grid_four, container, false);

        GridView gvArt = view.findViewById(R.id.art_grid_view);

        // Request code handed to the gallery; the callback never checks it.
        RequestCodeForImage = 1000;


        // Gallery look, built once per view creation and reused by every tap.
        theme = new ThemeConfig.Builder().setEditPhotoBgTexture(ContextCompat.getDrawable(getActivity(), R.drawable.background_image))
                .setPreviewBg(ContextCompat.getDrawable(getActivity(), R.drawable.background_image))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK).build();
        imageloader = new GlideImageLoader();

        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // Camera is off. Edit, crop, rotate and preview are on, and rotate and crop are set not to
        // replace the source image.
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


        // The position reported on tap is an index into the array given here.
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), mThumbIds);

        gvArt.setAdapter(imageAdapter);

        gvArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Must be stored before the gallery opens, because the result arrives later
                // through the shared callback, which has no other record of the tapped layout.
                CurrentPosition = position;

                // Rebuilt on every tap with the activity current at that moment. A fresh
                // pause-on-scroll listener is passed here instead of the field.
                coreConfig = new CoreConfig.Builder(getActivity(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                // Installed right before opening, so the gallery runs with this tap's
                // configuration.
                GalleryFinal.init(coreConfig);
                // The second argument caps the selection at 4 photos, and the outcome goes to
                // mOnHanlderResultCallback.
                GalleryFinal.openGalleryMuti(RequestCodeForImage, 4, mOnHanlderResultCallback);
            }
        });


        return view;
    }
}
