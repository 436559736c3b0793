/*
 * Lists the files in the PhotoShapeEditor folder of external storage as a grid and opens
 * ShareActivity on the tapped one. onCreate sets up the toolbar and a banner ad, then reads the
 * folder once into two parallel arrays of absolute paths and names that GalleryImageAdapter
 * displays. The same arrays, plus the tapped position, go to ShareActivity as extras. The banner
 * network alternates between launches through a flag in Preferences that LicenseActivity also
 * flips.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bramerel.shape.editor.bost.AllStaticData;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity {

    public static final String A2 = "e58461";

    Toolbar toolbar;
    GalleryImageAdapter adapter;
    File file;

    GridView gallery_grid;

    /**
     * They start empty so the adapter reports zero items when storage is not mounted and the
     * folder is never read.
     */
    private String FilePathStrings[] = new String[0];
    private String FileNameStrings[] = new String[0];

    ImageView BackgroundBlurLayer;

    private void initilizeVariable() {
        gallery_grid = (GridView) findViewById(R.id.gallery_grid_view);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Gallery");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initilizeVariable();

        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_admob));

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout fbLinearLayout = (LinearLayout) findViewById(R.id.banner_container);
        // The stored flag picks the network and is flipped in each branch, so successive launches
        // alternate: false loads an AdMob banner and stores true, true loads a Facebook banner and
        // stores false.
        boolean bannerAdmob = Preferences.isBannerIsAdmob(getApplicationContext());
        if (!bannerAdmob) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build();
            mAdView.loadAd(adRequest);
            // The AdMob view is only made visible here, once an ad has actually loaded.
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
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        String state = Environment.getExternalStorageState();
        // When storage is unmounted, file stays null, the listing block below is skipped and the
        // grid shows nothing.
        if (!state.equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        else
        {
            file = new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor/");
            // mkdirs creates the folder and any missing parents, and just returns false when the
            // folder already exists.
            file.mkdirs();
        }

        if (file != null && file.isDirectory())
        {
            // Subfolders are listed too. Both arrays are filled in the sorted order with matching
            // indices.
            File[] listFile = file.listFiles();
            // File compares by path name, so reverse order lists names descending as text, e.g.
            // img_3.png, img_2.png, img_10.png.
            Arrays.sort(listFile, Collections.reverseOrder());
            FilePathStrings = new String[listFile.length];
            FileNameStrings = new String[listFile.length];

            for (int i = 0; i < listFile.length; i++)
            {
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                FileNameStrings[i] = listFile[i].getName();
            }
        }

        adapter = new GalleryImageAdapter(getApplicationContext(), FilePathStrings, FileNameStrings);
        gallery_grid.setAdapter(adapter);

        gallery_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_ViewImage = new Intent(getApplicationContext(), ShareActivity.class);
                // The receiver gets the whole list, and current gives the index of the tapped
                // entry in both arrays.
                intent_ViewImage.putExtra("FilePathStrings", FilePathStrings);
                intent_ViewImage.putExtra("FileNameStrings", FileNameStrings);
                intent_ViewImage.putExtra("current", position);
                startActivity(intent_ViewImage);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so returning true shows a menu with no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is then still passed to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The path arrays are not re-read here, so the grid keeps showing the listing taken in
        // onCreate.
        adapter.notifyDataSetChanged();
        gallery_grid.setAdapter(adapter);
    }
}
