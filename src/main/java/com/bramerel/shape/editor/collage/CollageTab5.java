/*
 * Offers a grid of five-photo collage layouts. Tapping one starts a gallery pick of up to 5
 * photos, and a successful pick opens FiveCollageFrame. The tap handler and the result callback
 * share CurrentPosition: the handler sets it before the gallery opens, and the callback later
 * sends it with the picked paths as the "Position" and "Path" extras. onCreateView prepares the
 * theme, the function settings and the photo list that later taps and the callback depend on.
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

public class CollageTab5 extends Fragment {
    /**
     * Index of the tapped layout, set in onItemClick and read when the gallery result arrives; it
     * stays null before any tap.
     */
    Integer CurrentPosition;

    /**
     * Thumbnails in numeric order, so grid index 0 is thumb_c5_1 and index 31 is thumb_c5_32. Only
     * the index is passed on, so the order here defines what each position means.
     */
    public Integer[] mThumbIds = {
            R.drawable.thumb_c5_1, R.drawable.thumb_c5_2, R.drawable.thumb_c5_3,
            R.drawable.thumb_c5_4, R.drawable.thumb_c5_5, R.drawable.thumb_c5_6,
            R.drawable.thumb_c5_7, R.drawable.thumb_c5_8, R.drawable.thumb_c5_9,
            R.drawable.thumb_c5_10, R.drawable.thumb_c5_11, R.drawable.thumb_c5_12,
            R.drawable.thumb_c5_13, R.drawable.thumb_c5_14, R.drawable.thumb_c5_15,
            R.drawable.thumb_c5_16, R.drawable.thumb_c5_17, R.drawable.thumb_c5_18,
            R.drawable.thumb_c5_19, R.drawable.thumb_c5_20, R.drawable.thumb_c5_21,
            R.drawable.thumb_c5_22, R.drawable.thumb_c5_23, R.drawable.thumb_c5_24,
            R.drawable.thumb_c5_25, R.drawable.thumb_c5_26, R.drawable.thumb_c5_27,
            R.drawable.thumb_c5_28, R.drawable.thumb_c5_29, R.drawable.thumb_c5_30,
            R.drawable.thumb_c5_31, R.drawable.thumb_c5_32
    };

    ImageView BackgroundBlurLayer;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    ThemeConfig theme;
    FunctionConfig functionConfig;
    Integer RequestCodeForImage;
    /**
     * Created in onCreateView and replaced in content on every successful pick.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Shared by all taps, with the request code ignored. The tapped layout is known only through
     * CurrentPosition.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // On failure a short toast shows the library's message, and nothing else happens.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // When the result list is null, the user stays on the grid.
            if (resultList != null) {
                // Clearing first stops paths from a previous pick from leaking into this launch.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                // The array length equals the number of returned photos. If two photos come back,
                // the array has two paths in the returned order.
                String arrFrames[] = new String[mPhotoList.size()];

                for (int i = 0; i < arrFrames.length; i++) {
                    arrFrames[i] = mPhotoList.get(i).getPhotoPath();

                }

                Intent moveToActivity = new Intent(getActivity(), FiveCollageFrame.class);
                // The boxed Integer makes this use the Serializable overload of putExtra.
                moveToActivity.putExtra("Position", CurrentPosition);
                moveToActivity.putExtra("Path", arrFrames);
                startActivity(moveToActivity);

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.collage_grid_five, container, false);

        // The same code is used for every tap and is not inspected by the callback.
        RequestCodeForImage = 1000;


        // Built once here and shared by every later tap's configuration.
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

        // Disables the camera, enables edit, crop, rotate and preview, and keeps crop and rotate
        // from replacing the source image.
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


        GridView gvArt = view.findViewById(R.id.art_grid_view);
        // Positions reported by the grid index into mThumbIds.
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), mThumbIds);

        gvArt.setAdapter(imageAdapter);

        gvArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Recorded first because the pick result comes back later through the shared
                // callback, which reads this value.
                CurrentPosition = position;

                // A new configuration is built per tap with the current activity and a new
                // pause-on-scroll listener.
                coreConfig = new CoreConfig.Builder(getActivity(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                // Installed just before opening, so this tap's configuration applies.
                GalleryFinal.init(coreConfig);
                // Opens multi-select with a maximum of 5 photos (second argument) and delivers the
                // result to mOnHanlderResultCallback.
                GalleryFinal.openGalleryMuti(RequestCodeForImage, 5, mOnHanlderResultCallback);
            }
        });



        return view;

    }

}
