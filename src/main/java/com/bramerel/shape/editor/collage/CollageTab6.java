/*
 * Presents a grid of six-photo collage thumbnails and chains each tap to a gallery pick of up to 6
 * photos, then to the SixCollageFrame screen. Setup in onCreateView runs once per view; everything
 * after a tap runs again on each tap, including rebuilding and installing the GalleryFinal
 * configuration. The click listener stores the tapped position in CurrentPosition. The result
 * callback later combines that value with the returned photo paths into the Intent extras
 * "Position" and "Path". The callback expects mPhotoList, created in onCreateView, to exist by the
 * time a result arrives.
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

public class CollageTab6 extends Fragment {

    /**
     * Set on every tap before the gallery opens and read by onHanlderSuccess; it is null until the
     * first tap.
     */
    Integer CurrentPosition;
    /**
     * Forty thumbnails in numeric order, so index 0 is thumb_c6_1 and index 39 is thumb_c6_40. The
     * grid index, not the drawable id, is what the next screen receives.
     */
    public Integer[] mThumbIds = {
            R.drawable.thumb_c6_1, R.drawable.thumb_c6_2, R.drawable.thumb_c6_3,
            R.drawable.thumb_c6_4, R.drawable.thumb_c6_5, R.drawable.thumb_c6_6,
            R.drawable.thumb_c6_7, R.drawable.thumb_c6_8, R.drawable.thumb_c6_9,
            R.drawable.thumb_c6_10, R.drawable.thumb_c6_11, R.drawable.thumb_c6_12,
            R.drawable.thumb_c6_13, R.drawable.thumb_c6_14, R.drawable.thumb_c6_15,
            R.drawable.thumb_c6_16, R.drawable.thumb_c6_17, R.drawable.thumb_c6_18,
            R.drawable.thumb_c6_19, R.drawable.thumb_c6_20, R.drawable.thumb_c6_21,
            R.drawable.thumb_c6_22, R.drawable.thumb_c6_23, R.drawable.thumb_c6_24,
            R.drawable.thumb_c6_25, R.drawable.thumb_c6_26, R.drawable.thumb_c6_27,
            R.drawable.thumb_c6_28, R.drawable.thumb_c6_29, R.drawable.thumb_c6_30,
            R.drawable.thumb_c6_31, R.drawable.thumb_c6_32, R.drawable.thumb_c6_33,
            R.drawable.thumb_c6_34, R.drawable.thumb_c6_35, R.drawable.thumb_c6_36,
            R.drawable.thumb_c6_37, R.drawable.thumb_c6_38, R.drawable.thumb_c6_39,
            R.drawable.thumb_c6_40
    };

    ImageView BackgroundBlurLayer;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ImageLoader imageloader;
    ThemeConfig theme;
    FunctionConfig functionConfig;
    Integer RequestCodeForImage;
    /**
     * Filled on each successful pick after being cleared; created in onCreateView.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * One callback serves every tap and disregards the request code. It relies on CurrentPosition
     * to know which layout was chosen.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // On failure the library's error text is shown briefly, and no navigation occurs.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result does nothing, so the grid stays visible.
            if (resultList != null) {
                // Clearing first ensures only the current pick's photos are sent.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                // Holds one slot per returned photo. Six photos give indices 0 to 5, filled in
                // list order.
                String arrFrames[] = new String[mPhotoList.size()];

                for (int i = 0; i < arrFrames.length; i++) {
                    arrFrames[i] = mPhotoList.get(i).getPhotoPath();

                }

                Intent moveToActivity = new Intent(getActivity(), SixCollageFrame.class);
                // The boxed Integer field makes putExtra take its Serializable overload.
                moveToActivity.putExtra("Position", CurrentPosition);
                moveToActivity.putExtra("Path", arrFrames);
                startActivity(moveToActivity);

            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.collage_grid_six, container, false);

        // Fixed request code shared by all taps; the callback does not compare it.
        RequestCodeForImage = 1000;


        // Theme built once per view and reused when each tap rebuilds the core configuration.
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

        // The camera is disabled, while editing, cropping, rotating and preview are enabled. Crop
        // and rotate are set not to replace the source image.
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

        // Each grid position is an index into mThumbIds, via the adapter below.
        GridView gvArt = view.findViewById(R.id.art_grid_view);
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), mThumbIds);

        gvArt.setAdapter(imageAdapter);

        gvArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Saved before opening the gallery, because the shared callback reads it when the
                // result arrives.
                CurrentPosition = position;

                // Rebuilt on each tap using the current activity and a fresh pause-on-scroll
                // listener instead of the field.
                coreConfig = new CoreConfig.Builder(getActivity(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                // Installed immediately before opening, so the gallery uses this tap's
                // configuration.
                GalleryFinal.init(coreConfig);
                // The second argument limits selection to 6 photos, and the outcome goes to
                // mOnHanlderResultCallback.
                GalleryFinal.openGalleryMuti(RequestCodeForImage, 6, mOnHanlderResultCallback);
            }
        });

        return view;
    }

}
