/*
 * Hosts the collage screen: a full-screen window with a toolbar whose up arrow closes it, a
 * background image, one banner ad, and a six-page pager of layout grids tied to a tab strip.
 * onCreate runs the setup in a fixed order. Window flags must come before content, views exist
 * only after the layout is set, and the pager needs its adapter before the tab strip is bound to
 * it.
 */
package com.bramerel.shape.editor.collage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bramerel.shape.editor.Preferences;
import com.bramerel.shape.editor.R;

import java.util.ArrayList;
import java.util.List;

public class CollageActivity extends AppCompatActivity {


    ViewPager pager;
    ImageView BackgroundBlurLayer;
    NavigationTabStrip tabs;
    Toolbar toolbar;
    ViewPagerAdapter adapter;

    /**
     * Looks views up in the inflated layout, so it only works after setContentView has run.
     */
    private void initilizeVariable() {
        pager = (ViewPager) findViewById(R.id.pager);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        tabs=(NavigationTabStrip) findViewById(R.id.tabs);
    }


    /**
     * Registers the six tab fragments in display order, each paired with its title at the same
     * index. An offscreen limit of 5 with 6 pages keeps every other page alive: from page 0, pages
     * 1 to 5 are all retained, so no tab's grid is destroyed and rebuilt while swiping.
     */
    private void setupViewPager(ViewPager viewPage) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CollageTab1(), "One");
        adapter.addFragment(new CollageTab2(), "Two");
        adapter.addFragment(new CollageTab3(), "Three");
        adapter.addFragment(new CollageTab4(), "Four");
        adapter.addFragment(new CollageTab5(), "Five");
        adapter.addFragment(new CollageTab6(), "Six");
        viewPage.setAdapter(adapter);
        pager.setOffscreenPageLimit(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Collage");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initilizeVariable();
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);


        MobileAds.initialize(getApplicationContext(),getString(R.string.app_id_admob));
        final AdView mAdView = (AdView)findViewById(R.id.adView);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Alternate between the AdMob and the Facebook banner on each launch
        if(!Preferences.isBannerIsAdmob(getApplicationContext())){

            // When the flag reads false, the AdMob banner is shown now and the flag is set to
            // true, so the next launch takes the other branch.
            Preferences.setBannerAdmob(getApplicationContext(),true);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build();
            mAdView.loadAd(adRequest);
            // The AdMob banner is made visible only once an ad has actually loaded.
            mAdView.setAdListener(new AdListener(){

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

        }
        else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            // Setting the flag back to false sends the next launch to the AdMob branch.
            Preferences.setBannerAdmob(getApplicationContext(),false);
            com.facebook.ads.AdView bannerAd = new com.facebook.ads.AdView(CollageActivity.this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        }


        setupViewPager(pager);
        // Bound only after setupViewPager, so the pager already has the adapter the strip reads
        // its pages from.
        tabs.setViewPager(pager);

    }


    /**
     * Returning true with nothing inflated shows an empty menu, so the toolbar's only action is
     * the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Backs the pager with two parallel lists that addFragment keeps in step, so the fragment and
     * the title at an index belong together. Fragments are created up front and handed out by
     * position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }
}
