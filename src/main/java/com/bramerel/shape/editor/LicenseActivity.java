/*
 * Shows a static license screen with a toolbar, a background image and a banner ad. The banner
 * network alternates between launches through the same Preferences flag that GalleryActivity
 * flips, so opening one screen after the other switches between AdMob and Facebook.
 */
package com.bramerel.shape.editor;

import android.graphics.Color;
import android.os.Bundle;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bramerel.shape.editor.bost.AllStaticData;

public class LicenseActivity extends AppCompatActivity {

    public static final String A1 = "e8kkc7";

    ImageView BackgroundBlurLayer;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen and no-title must be set before setContentView, and here they also precede
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("License");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // AdMob is initialized with the app id on every creation, even when the Facebook branch is
        // taken.
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout fbLinearLayout = (LinearLayout) findViewById(R.id.banner_container);
        // False loads AdMob and stores true; true loads a Facebook banner into banner_container
        // and stores false, so the next launch of either screen uses the other network.
        boolean bannerAdmob = Preferences.isBannerIsAdmob(getApplicationContext());
        if (!bannerAdmob) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build();
            mAdView.loadAd(adRequest);
            // The AdMob view is only made visible here, once an ad has loaded.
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
            fbLinearLayout.addView(adView);
            adView.loadAd();
        }

        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        // The background drawable comes from the static AllStaticData.BackgroundImage that the
        // other screens also use.
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no inflated items gives an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the item still reaches the superclass afterwards.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
