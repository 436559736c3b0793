/*
 * Fetches up to ten ads for one category when the view is built and lists them in a RecyclerView
 * through AdsAdepter. The request runs asynchronously; its reply replaces adData, sets a new
 * adapter and hides the progress bar. Tapping a card copies that ad's fields into an intent and
 * starts InterstitialActivity with it.
 */
package com.bramerel.shape.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ads for a single category. The category ID from the constructor is kept in the
 * arguments, so a recreated page keeps it, and is sent as the adType field of getads.
 */
public class FragmentAds extends Fragment {
    private List<Ad.AdData> adData = new ArrayList<>();
    private String catagoryID;
    /**
     * Captured in onCreate because the request in onCreateView uses it for the package name field.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private ProgressBar pbHeaderProgress;
    /**
     * The framework needs this to recreate the fragment; a page built directly with it has no
     * arguments, so the lookup in onCreate has nothing to read.
     */
    public FragmentAds() {
    }

    public FragmentAds(String catagoryID) {
        Bundle args = new Bundle();
        args.putString("catagoryID", catagoryID);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        catagoryID = getArguments().getString("catagoryID");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_ads,container,false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView  = (RecyclerView) v
                .findViewById(R.id.recycler_view);
        pbHeaderProgress = (ProgressBar) v.findViewById(R.id.pbHeaderProgress);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        pbHeaderProgress.setVisibility(View.VISIBLE);
        Retrofit retrofit = ApiClientAds.getAdClient(getActivity());
        ApiInterface api = retrofit.create(ApiInterface.class);
        // Each onCreateView issues a new request, so a page whose view is rebuilt fetches its ads
        // again.
        Call<Ad> call = api.getAds(Preferences.getTocken(getActivity()),catagoryID,activity.getPackageName(),"10");
        call.enqueue(new Callback<Ad>() {
            @Override
            public void onResponse(Call<Ad> call, Response<Ad> response) {
                // an unsuccessful HTTP response has no body
                if (!response.isSuccessful()) {
                    return;
                }
                // The whole list is replaced, not merged, and the click listener below reads this
                // field, so its positions match what AdsAdepter shows.
                adData = response.body().getData();

                // A new adapter is set for each reply; the pos passed to the listener is used
                // directly as an index into adData.
                recyclerView.setAdapter(new AdsAdepter(getActivity(), adData,
                        new AdsAdepter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos)
                            {
                                Intent intent = new Intent(getActivity(),InterstitialActivity.class);
                                // The ad ID travels as an int, so a string such as "42" works but
                                // a non-numeric one throws NumberFormatException on the tap.
                                intent.putExtra("AdID",Integer.parseInt(adData.get(pos).getID()));
                                intent.putExtra("AdLink",adData.get(pos).getAdLink());
                                intent.putExtra("AdTitle",adData.get(pos).getAdTitle());
                                intent.putExtra("AdDisc",adData.get(pos).getAdDesc());
                                intent.putExtra("AdBanner",adData.get(pos).getAdBanner());
                                intent.putExtra("AdLogo",adData.get(pos).getAdIcon());
                                intent.putExtra("AdDownloadCount",adData.get(pos).getAdDownload());
                                intent.putExtra("AdRate",adData.get(pos).getAdStar());
                                intent.putExtra("AdBigBanner",adData.get(pos).getAdBigBanner());
                                startActivity(intent);
                            }
                        }));
                pbHeaderProgress.setVisibility(View.GONE);

            }

            // A network failure leaves the progress bar showing and the list empty.
            @Override
            public void onFailure(Call<Ad> call, Throwable t) {

            }

        });

        return v;
    }
}
