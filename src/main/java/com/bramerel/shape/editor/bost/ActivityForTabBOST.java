/*
 * Shows a full-screen screen with three tabbed pages (background, overlay and sticker pickers), a
 * banner ad and a fixed background image. onCreate sets the window flags before the content view,
 * picks the ad network by flipping a stored preference, reads the starting tab from the launching
 * Intent, then builds the pager and binds the tabs to it. The inner adapter keeps fragments and
 * titles in two parallel lists, so one index serves both a page and its tab label.
 */
package com.bramerel.shape.editor.bost;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bramerel.shape.editor.Preferences;
import com.bramerel.shape.editor.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityForTabBOST extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Starting tab index, taken from the Intent extra "Type": 0 is background, 1 overlay and 2
     * sticker, matching the order in which pages are added.
     */
    Integer Type;

    ImageView  BackgroundBlurLayer;

    /**
     * Must run after setContentView, or both lookups come back null.
     */
    private void initilizeVaribles() {
        viewPager = (ViewPager)findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragBackground(), "BACKGROUND");
        adapter.addFragment(new TwoFragOverlay(), "OVERLAY");
        adapter.addFragment(new ThreeFragSticker(), "STICKER");
        viewPager.setAdapter(adapter);
        // Type is unboxed here, so it must already have been read from the Intent; a null value
        // would throw NullPointerException.
        viewPager.setCurrentItem(Type);
        // A limit of 2 with three pages keeps every page alive, so switching tabs never recreates
        // a fragment's view.
        viewPager.setOffscreenPageLimit(2);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal and the full-screen flags come before setContentView, because window
        // features can't be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_tab_bost);
        initilizeVaribles();


        MobileAds.initialize(getApplicationContext(),getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_container);

        // The preference is flipped on every creation, so the banners alternate: when it is false,
        // AdMob is used and the flag is set to true; the next time, the Facebook banner is used
        // and the flag is reset to false.
        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id_admob)).build();
            mAdView.loadAd(adRequest);
            // The AdMob view is made visible only once an ad actually loads.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            // The Facebook banner is created in code and added to banner_container rather than
            // taken from the layout.
            linearLayout.addView(adView);
            adView.loadAd();
        }

        Type = getIntent().getIntExtra("Type",0);
        setupViewPager(viewPager);
        // Connecting Tablayout and Viewpager
        tabLayout.setupWithViewPager(viewPager);


        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(R.drawable.background_image);

    }



    /**
     * Page adapter backed by two lists that addFragment fills in step. getItem returns the stored
     * instances rather than new ones, and an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();



        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Keeps both lists the same length, so a title shares its fragment's index.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
