/*
 * Shows a grid of promoted apps, first from a built-in list of four and then, when a network
 * connection exists, from a list fetched through ApiClientAds that replaces it. Both sources fill
 * the shared mAds list, and setUpGridView binds whatever mAds holds at that moment. Tapping a cell
 * plays a jump animation on its icon, then opens that app's store page, using the market scheme
 * first and the web address if no app handles it.
 */
package com.bramerel.shape.editor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.bost.JSONParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class TabTwoFragmentHomeActivity extends Fragment {
    AdepterForAds adepter;
    String PackageName;
    Context context;
    GridView gridView;
    ImageView image;
    String countryCodeValue;
    Animation Jump;

    JSONParser jasonParser_ad = new JSONParser();
    JSONObject json_ad;
    ArrayList<Ads> mAds = new ArrayList<>();

    /**
     * Icon, Link and Title are parallel arrays read by the same index in onCreateView, which loops
     * over Icon.length, so all three must keep equal length and order.
     */
    private Integer[] Icon = {
            R.drawable.ic_ads_ultrafastcharger,
            R.drawable.ic_ads_fastcharger,
            R.drawable.diy_fast_lockscreen,
            R.drawable.lockscreen_gradient
    };

    private String[] Link = {
            "com.ultrafast.battery.charger",
            "com.fast.battery.charger",
            "com.diy.lockscreenos10",
            "com.gradient.lockscreenos10",
    };

    private String[] Title = {
            "Super fast chrger",
            "Fast charger",
            "Lockscreen OS 10",
            "Gradient Lockscreen"
    };

    /**
     * Without a connection no request is made and the built-in list stays in the grid.
     */
    private void seUpOurAd() {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        countryCodeValue = tel.getNetworkCountryIso();
        if (AllStaticData.HaveNetworkConnection(context)) {
            ApiClientAds.getAdClient(context)
                    .create(ApiInterface.class)
                    .getAds(Preferences.getTocken(context),"1",context.getPackageName(),"6")
                    .enqueue(new Callback<Ad>() {
                        @Override
                        public void onFailure(Call<Ad> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<Ad> call, Response<Ad> response) {
                            // Error responses carry no body
                            if (response.body() == null) {
                                return;
                            }
                            // The fetched entries replace the built-in ones rather than being
                            // appended.
                            mAds.clear();
                            for (int i = 0;i<response.body().getData().size();i++){
                                Ads mAd = new Ads();
                                mAd.setIcon(response.body().getData().get(i).getAdIcon());
                                mAd.setTitle(response.body().getData().get(i).getAdTitle());
                                mAd.setLink(response.body().getData().get(i).getAdLink());
                                mAds.add(mAd);
                            }
                            // Rebinding builds a new adapter over the refilled mAds so the grid
                            // shows the server list.
                            setUpGridView();
                        }
                    });
        }

    }

    private void setUpGridView() {
        adepter = null;
        adepter = new AdepterForAds(context, mAds);
        gridView.setAdapter(adepter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Looks up the icon inside the tapped cell, so only that cell's image jumps.
                image = (ImageView) view.findViewById(R.id.image_orignal);
                image.startAnimation(Jump);
                // Set animation listener
                Jump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // The market scheme opens the store app; ActivityNotFoundException
                            // falls back to the web page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mAds.get(position).getLink())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mAds.get(position).getLink())));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the fragment, so the late server callback still has a
        // usable context.
        context = getActivity().getApplicationContext();
        PackageName = context.getPackageName();
        Jump = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_jump);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.two_tab_fragment_home_activity, container, false);

        // Clearing first keeps the built-in entries from piling up each time the view is
        // recreated.
        mAds.clear();
        for (int i = 0; i < Icon.length; i++){
            Ads Item_App_List = new Ads();
            Item_App_List.setRIcon(Icon[i]);
            Item_App_List.setTitle(Title[i]);
            Item_App_List.setLink(Link[i]);
            mAds.add(Item_App_List);
        }

        gridView = (GridView) rootView.findViewById(R.id.gridViewOfTwo);

        // The built-in list is bound before the request starts, so the grid has content while the
        // server reply is pending.
        setUpGridView();
        seUpOurAd();
        return rootView;
    }

}
