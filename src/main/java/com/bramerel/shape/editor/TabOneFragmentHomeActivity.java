/*
 * Shows a home grid of six editor features and routes each tap to a screen, either directly or
 * through a single-photo GalleryFinal picker whose result is forwarded to the editing screen as a
 * file path. onCreate captures the host activity, preloads one interstitial ad and builds the
 * gallery theme and function config that the two picker entries reuse. onCreateView binds the
 * grid, and the click listener and both picker callbacks end in showInterstitial, which flips a
 * stored preference so that AdMob and Facebook interstitials alternate between launches.
 */
package com.bramerel.shape.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.collage.CollageActivity;
import com.bramerel.shape.editor.edit.FilterActivity;
import com.bramerel.shape.editor.gellery_action.GlideImageLoader;
import com.bramerel.shape.editor.gellery_action.GlidePauseOnScrollListener;
import com.bramerel.shape.editor.pip.PIPGrid;
import com.bramerel.shape.editor.shape.PhotoShapeGridActivity;

import java.util.ArrayList;
import java.util.List;

public class TabOneFragmentHomeActivity extends Fragment {
    String PackageName;
    Activity mActivity;
    GridView gridView;
    AdepterForMainScreenItem adepter;
    Integer RequestCodeForImageInsta;
    Integer RequestCodeForImageEdit;
    Intent launchIntent;
    GlidePauseOnScrollListener pauseOnScrollListener;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    private List<PhotoInfo> mPhotoList;
    /**
     * image_name, image_orignal and image_selecter are parallel arrays indexed by grid position,
     * so their order must match the cases of the click switch in onCreateView (0 Photo Shape
     * through 5 Gallary).
     */
    private String[] image_name = {
            "Photo Shape",
            "Instasquare",
            "PIP",
            "Photo Collage",
            "Photo Edit",
            "Gallary"
    };

    private Integer[] image_orignal = {
            R.drawable.ic_photoshape,
            R.drawable.ic_instasquare,
            R.drawable.ic_pip,
            R.drawable.ic_collage,
            R.drawable.ic_photoedit,
            R.drawable.ic_gallery
    };

    private Integer[] image_selecter = {
            R.drawable.selector_circle_ripple_blue,
            R.drawable.selector_circle_ripple_green,
            R.drawable.selector_circle_ripple_orange,
            R.drawable.selector_circle_ripple_purple,
            R.drawable.selector_circle_ripple_red,
            R.drawable.selector_circle_ripple_bluegray
    };

    ThemeConfig theme;
    ImageLoader imageloader;

    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each code is passed to GalleryFinal.openGallerySingle together with its matching callback. The callbacks
        // ignore the code they receive.
        RequestCodeForImageInsta = 1000;
        RequestCodeForImageEdit = 2000;

        mActivity = getActivity();
        PackageName = mActivity.getPackageName();

        // The stored preference picks which network gets preloaded here; showInterstitial later
        // shows this preloaded ad and preloads the other network, so the two stay in step.
        if (!Preferences.isInterstitialIsAdmob(mActivity)){
            MobileAds.initialize(mActivity, getString(R.string.app_id_admob));
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            // Requests carry the configured test device id, so that device receives test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mInterstitialAd.loadAd(adRequest);
        }
        else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(mActivity, getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();
        }

        // The same AllStaticData.BackgroundImage drawable fills both the edit and the preview
        // backgrounds of the picker.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(ContextCompat.getDrawable(mActivity, AllStaticData.BackgroundImage))
                .setPreviewBg(ContextCompat.getDrawable(mActivity, AllStaticData.BackgroundImage))
                .setTitleBarTextColor(R.color.transpent)
                .setCheckSelectedColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setFabPressedColor(R.color.transpent)
                .setTitleBarIconColor(Color.BLACK)
                .build();


        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false,true);
        // Shared by both picker entries: no camera button, editing, rotation and preview on, crop
        // not forced square and not written over the source file.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropSquare(false)
                .setCropReplaceSource(false)
                .build();
        // Reused by both callbacks; each success clears it before copying in the new result.
        mPhotoList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.one_tab_fragment_home_activity, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridViewOfOne);
        adepter = new AdepterForMainScreenItem(mActivity, image_name, image_orignal ,image_selecter);
        gridView.setAdapter(adepter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions 0, 2, 3 and 5 only pick an activity and fall through to the shared
                // launch below; 1 and 4 open the photo picker and return, leaving the launch and
                // the ad to their callbacks.
                switch (position) {
                    case 0:
                        launchIntent = new Intent(mActivity, PhotoShapeGridActivity.class);
                        break;
                    case 1:
                        // A fresh CoreConfig is built and passed to GalleryFinal.init on every
                        // tap, so the picker always runs with this fragment's activity, loader and
                        // theme.
                        coreConfig = new CoreConfig.Builder(getActivity(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageInsta, mOnHanlderResultCallbackForInstasquare);
                        return;
                    case 2:
                        launchIntent = new Intent(mActivity, PIPGrid.class);
                        break;
                    case 3:
                        launchIntent = new Intent(mActivity, CollageActivity.class);
                        break;
                    case 4:
                        coreConfig = new CoreConfig.Builder(getActivity(), imageloader, theme)
                                .setFunctionConfig(functionConfig)
                                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                .build();
                        GalleryFinal.init(coreConfig);
                        GalleryFinal.openGallerySingle(RequestCodeForImageEdit, mOnHanlderResultCallbackForEdit);
                        return;
                    case 5:
                        launchIntent = new Intent(mActivity, GalleryActivity.class);
                        break;
                    default:
                        return;
                }

                // The ad is requested after the target activity starts, so it appears over the
                // newly launched screen.
                startActivity(launchIntent);
                showInterstitial();
            }
        });

        return rootView;
    }

    /**
     * Receives the photo chosen from the Photo Edit entry and opens FilterActivity with it.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForEdit = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result does nothing: no activity starts and no ad shows.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                // Only the first photo is used and the list is expected to hold at least one;
                // openGallerySingle asks for a single pick.
                String path = (mPhotoList.get(0)).getPhotoPath();
                Intent intent = new Intent(mActivity,FilterActivity.class) ;
                intent.putExtra("image", path);
                // FilterActivity receives the path under "image" plus a fixed "module" value of 1.
                intent.putExtra("module",1);
                startActivity(intent);
                showInterstitial();
            }
        }
    };


    /**
     * Same flow as the edit callback, but the path goes to InstaSquereActivity under the key
     * "Path" and no module extra is sent.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForInstasquare = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                String path = (mPhotoList.get(0)).getPhotoPath();
                Intent intent = new Intent(mActivity,InstaSquereActivity.class) ;
                intent.putExtra("Path", path);
                startActivity(intent);
                showInterstitial();
            }
        }
    };

    /**
     * Shows the ad preloaded last time and preloads the other network, flipping the preference
     * each call. Example: the preference is false, so onCreate loaded AdMob; the first call sets
     * it true, loads Facebook and shows AdMob; the second call sets it false, reloads AdMob and
     * shows Facebook. Both branches also reset the stored interstitial count to 0.
     */
    public void showInterstitial() {
        if (!Preferences.isInterstitialIsAdmob(mActivity)){
            Preferences.setInterstitialAdmob(mActivity,true);
            Preferences.setInterstitialCount(mActivity,0);

            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            interstitialAd = new com.facebook.ads.InterstitialAd(mActivity, getString(R.string.interstitial_facebook));
            interstitialAd.loadAd();
            // mInterstitialAd stays null if onCreate took the Facebook branch and this branch has
            // not run since, so it is checked before use; an ad still loading is skipped, not
            // waited for.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

        }
        else {
            Preferences.setInterstitialAdmob(mActivity,false);
            Preferences.setInterstitialCount(mActivity,0);

            // A new InterstitialAd is created and loaded on every pass through this branch, ready
            // for the next call, which takes the other branch.
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mInterstitialAd.loadAd(adRequest);

            // show() runs only when isAdLoaded() returns true.
            if(interstitialAd != null && interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
        }
    }
}
