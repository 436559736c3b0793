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

import cn.finalteam.galleryfinal.a_2;
import cn.finalteam.galleryfinal.b.b_2;
import cn.finalteam.galleryfinal.c_2;
import cn.finalteam.galleryfinal.e;
import cn.finalteam.galleryfinal.i;

import com.bramerel.shape.editor.ImageAdapter;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of five-photo collage layouts. A tap records the layout index, and returned paths open
 * FourCollageFrame's five-photo counterpart, FiveCollageFrame, with that index.
 */
public class CollageTab5 extends Fragment {
    Integer CurrentPosition;

    /**
     * Grid order is this array's order, and the tapped index is sent as "Position". Here position
     * n shows thumb_c5_(n+1), so positions run 0 to 31.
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
    a_2 coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    e imageloader;
    i theme;
    cn.finalteam.galleryfinal.b_2 functionConfig;
    Integer RequestCodeForImage;
    private List<b_2> mPhotoList;
    /**
     * Created with the fragment, but writes to mPhotoList, which is only set in onCreateView. A
     * result can only follow a tap on the grid made there.
     */
    private c_2.a_2 mOnHanlderResultCallback = new c_2.a_2() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<b_2> resultList) {
            // Nothing starts on a null list. An empty list still opens the frame, with a
            // zero-length "Path" array.
            if (resultList != null) {
                // Cleared so an earlier pick's paths are not carried into this one.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                String arrFrames[] = new String[mPhotoList.size()];

                // Copies one path per result, in result order.
                for (int i = 0; i < arrFrames.length; i++) {
                    arrFrames[i] = mPhotoList.get(i).a();

                }

                Intent moveToActivity = new Intent(getActivity(), FiveCollageFrame.class);
                // Comes from the click handler. The request code is ignored, so the most recent
                // tap decides the position sent.
                moveToActivity.putExtra("Position", CurrentPosition);
                moveToActivity.putExtra("Path", arrFrames);
                startActivity(moveToActivity);

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.collage_grid_five, container, false);

        // Same value as the other collage tabs.
        RequestCodeForImage = 1000;


        theme = new i.a_2().a(ContextCompat.getDrawable(getActivity(), R.drawable.background_image))
                .b(ContextCompat.getDrawable(getActivity(), R.drawable.background_image))
                .a(R.color.transpent)
                .d(R.color.transpent)
                .b(R.color.transpent)
                .a(R.color.white)
                .g(R.color.transpent)
                .c(Color.BLACK).a();
        imageloader = new GlideImageLoader();

        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        functionConfig = new cn.finalteam.galleryfinal.b_2.a_2()
                .d(false)
                .a(true)
                .b(true)
                .c(true)
                .h(true)
                .f(false)
                .e(false)
                .g(false)
                .a();

        // Has to exist before a result can arrive.
        mPhotoList = new ArrayList<>();


        GridView gvArt = view.findViewById(R.id.art_grid_view);
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), mThumbIds);

        gvArt.setAdapter(imageAdapter);

        gvArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Saved before the calls below, since the callback reads it afterwards.
                CurrentPosition = position;

                // Rebuilt on each tap from the loader, theme and function settings prepared above.
                coreConfig = new a_2.a_3(getActivity(), imageloader, theme)
                        .a(functionConfig)
                        .a(new GlidePauseOnScrollListener(false, true))
                        .a();
                c_2.a(coreConfig);
                c_2.a(RequestCodeForImage, 5, mOnHanlderResultCallback);
            }
        });



        return view;

    }

}
