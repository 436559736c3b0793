/*
 * Shows a saved image with four share buttons and a banner ad. onCreate reads the path and file
 * name from the Intent, sets the toolbar title and subtitle, loads one of two ad networks
 * according to a stored flag that it then flips, and decodes the file into the image view. Each
 * share button builds an ACTION_SEND Intent for the same file URI with a caption naming the app.
 * Three of them pin the Intent to one app's package, and the fourth lets the chooser list any app.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Share screen for one just-saved image ("ImagePath", optional "FileName"): the image, the share
 * buttons of ShareActivity, its background and alternating banner.
 */
public class ShareActivitySingle extends AppCompatActivity {

    Toolbar toolbar;
    ImageView BackgroundBlurLayer;
    ImageView img_share;
    /**
     * Set once in onCreate from the Intent; every share listener rebuilds its file URI from it at
     * click time.
     */
    String ImagePath;
    String FileName;
    ImageView facebook, instagram, whatsapp, more;

    /**
     * Like the other pinned helpers, this sends the file as EXTRA_STREAM plus a caption built from
     * the app name, limited by setPackage to one app and passed through a chooser.
     */
    private void createFacebookAppIntent(String mimeType, Uri imageUri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT,
                "Made with #" + getResources().getString(R.string.app_name) + " android app");
        intent.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    private void createInstagramIntent(String mimeType, Uri imageUri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT,
                "Made with #" + getResources().getString(R.string.app_name) + " android app");
        intent.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    /**
     * Unlike the other two helpers, this one takes the caption from the caller; the WhatsApp
     * listener builds the same text as the rest.
     */
    private void createWhatsAppIntent(String mimeType, Uri imageUri, String caption) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        intent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_single);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // The back-press saves send only the path; the name then comes from it.
        ImagePath = getIntent().getStringExtra("ImagePath");
        // The "ImagePath" extra must be present; with no "FileName", the last path segment is
        // used, e.g. /sdcard/PhotoShapeEditor/a.jpeg gives a.jpeg.
        FileName = getIntent().hasExtra("FileName") ? getIntent().getStringExtra("FileName") : new File(ImagePath).getName();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Share");
            getSupportActionBar().setSubtitle(FileName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        facebook = (ImageView) findViewById(R.id.facebook);
        instagram = (ImageView) findViewById(R.id.instagram);
        whatsapp = (ImageView) findViewById(R.id.whatsapp);
        more = (ImageView) findViewById(R.id.more);

        ///ad code start
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);
        // alternate between the AdMob and the Facebook banner on each visit
        if (!Preferences.isBannerIsAdmob(getApplicationContext())) {
            // The flag is flipped before loading, and its stored default is false, so the first
            // visit loads AdMob and the next one Facebook; a failed load still moves the next
            // visit to the other network.
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest mAdRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build();
            mAdView.loadAd(mAdRequest);
            // The AdMob view is made visible from onAdLoaded, so it shows only once a banner has
            // arrived.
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
            // The Facebook banner is created in code, 50 dp high, and added to banner_container;
            // in this branch the AdMob view from the layout is not touched.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            banner_container.addView(adView);
            adView.loadAd();
        }
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // A failed back-press save still opens this screen: a missing file leaves the view empty.
        img_share = (ImageView) findViewById(R.id.img_share);
        try (FileInputStream in = new FileInputStream(ImagePath)) {
            // BitmapFactory.decodeStream returns null for a file it cannot decode, which also
            // leaves the view empty.
            img_share.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //share code
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFacebookAppIntent("image/*", Uri.fromFile(new File(ImagePath)));
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createInstagramIntent("image/*", Uri.fromFile(new File(ImagePath)));
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String caption = "Made with #" + getResources().getString(R.string.app_name) + " android app";
                createWhatsAppIntent("image/*", Uri.fromFile(new File(ImagePath)), caption);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImagePath)));
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Made with #" + getResources().getString(R.string.app_name) + " android app");
                startActivity(Intent.createChooser(intent, "Share photo"));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the toolbar carries no action items besides the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to the screen below; the call still falls through to super, and the
            // method returns whatever super returns.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
