/*
 * Shows a list of image files in a swipeable pager over a background image and shares the file on
 * the current page through Facebook, Instagram, WhatsApp or a general chooser. onCreate reads the
 * paths from the launching intent into the static FilePath list, wires the share buttons and
 * builds the pager adapter from that same list, so page index i is always FilePath.get(i). The
 * edit menu item sends the current file to FilterActivity for a result, and onActivityResult
 * copies the returned image over that file. onResume then refreshes the pager and returns to the
 * page saved in Current.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.bramerel.shape.editor.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends AppCompatActivity {


    Toolbar toolbar;
    ImageView BackgroundBlurLayer;
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    /**
     * Page index kept across trips to other activities; onResume scrolls back to it, so each
     * action sets it before leaving.
     */
    Integer Current;
    /**
     * Static, and filled in onCreate before the adapter is built; every share, edit and copy looks
     * up the file by the pager's current index.
     */
    static List<String> FilePath;
    static String[] FileName;
    ImageView facebook, instagram, whatsapp, more;

    /**
     * setPackage limits the send intent to the Facebook app, so the chooser offers only that
     * target.
     */
    private void createFacebookAppIntent(String mimeType, Uri imageUri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT,
                 "Made with #"+ getResources().getString(R.string.app_name)+" android app");
        intent.setPackage("com.facebook.katana");
        //target Facebook app
        startActivity(Intent.createChooser(intent, "Share to"));

    }
    private void createInstagramIntent(String mimeType, Uri imageUri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT,
                 "Made with #"+ getResources().getString(R.string.app_name)+" android app");
        intent.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    /**
     * Unlike the other two helpers, the caption text comes from the caller.
     */
    private void createWhatsAppIntent(String mimeType, Uri imageUri, String caption) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, caption);

        intent.setPackage("com.whatsapp");
        //target Whatsapp app
        startActivity(Intent.createChooser(intent, "Share to"));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 matches the startActivityForResult call for the edit menu item; the
        // editor returns the result file as a URI string in the "ImageUri" extra.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            Uri selectedImage = Uri.parse(data.getStringExtra("ImageUri"));
            // getPath treats the returned URI as a plain file path, so it must be a file URI for
            // FileInputStream to open it.
            String selectedImagePath = selectedImage.getPath();
            BufferedInputStream input = null;
            BufferedOutputStream fos = null;
            try {
                // overwrite the currently shown file with the edited image
                input = new BufferedInputStream(new FileInputStream(selectedImagePath));
                // Append is false, so the file on the current page is truncated and fully
                // replaced; this relies on the pager still showing the page that was sent for
                // editing.
                fos = new BufferedOutputStream(new FileOutputStream(FilePath.get(mViewPager.getCurrentItem()), false));
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte image is written
                // as 1024, 1024 and then 452 bytes.
                byte[] buffer = new byte[1024];
                int length = input.read(buffer);
                while (length != -1) {
                    fos.write(buffer, 0, length);
                    length = input.read(buffer);
                }
                input.close();
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes both streams again so they are released even when the
                // copy throws part way through.
                try {
                    if (input != null)
                        input.close();
                    if (fos != null)
                        fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Share");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        facebook = (ImageView) findViewById(R.id.facebook);
        instagram =(ImageView) findViewById(R.id.instagram);
        whatsapp = (ImageView) findViewById(R.id.whatsapp);
        more = (ImageView) findViewById(R.id.more);

        ///ad code start
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_id_admob));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);
        // alternate between the AdMob and the Facebook banner on each visit
        if(!Preferences.isBannerIsAdmob(getApplicationContext())) {
            Preferences.setBannerAdmob(getApplicationContext(), true);
            AdRequest mAdRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id_admob))
                    .build();
            mAdView.loadAd(mAdRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The AdMob view is only made visible once an ad has actually loaded.
                    mAdView.setVisibility(View.VISIBLE);
                }

            });
        }
        else{
            AdSettings.addTestDevice(getString(R.string.test_device_id_fb));
            Preferences.setBannerAdmob(getApplicationContext(), false);
            com.facebook.ads.AdView adView = new                com.facebook.ads.AdView(this, getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            banner_container.addView(adView);
            // Request an ad
            adView.loadAd();
        }
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // Defaults to page 0 when the caller passes no "current" extra.
        Current=getIntent().getIntExtra("current",0);

        // With an extra ImagePath, the array is copied into an ArrayList so the new image can be
        // appended as the last page. Without it, Arrays.asList gives a fixed-size view of the
        // array.
        if (getIntent().hasExtra("ImagePath")) {
            String imagePath = getIntent().getStringExtra("ImagePath");
            FilePath = new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings")));
            FilePath.add(imagePath);
        } else
            FilePath = Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings"));

            FileName=getIntent().getStringArrayExtra("FileNameStrings");


        //share code
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the shared page here lets onResume return to it after the share app
                // closes.
                Current = mViewPager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                createFacebookAppIntent("image/*",imageUri);

            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Current = mViewPager.getCurrentItem();

                // Updates Current again with the same value before the file is resolved.
                Current = mViewPager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                createInstagramIntent("image/*",imageUri);

            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Current = mViewPager.getCurrentItem();
                Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
                // Builds the same caption text that the other share paths add themselves.
                String caption = "Made with #"+ getResources().getString(R.string.app_name)+" android app";
                createWhatsAppIntent("image/*",imageUri,caption);

            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Current = mViewPager.getCurrentItem();
                final Uri imageUri = Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Made with #"+ getResources().getString(R.string.app_name)+" android app");
                startActivity(Intent.createChooser(intent, "Share photo"));

            }
        });



        ///slider code
        mCustomPagerAdapter = new CustomPagerAdapter(ShareActivity.this,FilePath);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // Passing true animates the scroll to the starting page.
        mViewPager.setCurrentItem(Current, true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closes this screen but still falls through to the superclass handler below.
        if (id == android.R.id.home) {
            finish();

        }

        if (id == R.id.action_edit) {

            Intent i = new Intent(this, FilterActivity.class);
           // The edit target is the file shown on the current page, passed as a file URI string
           // under the same "ImageUri" key the result uses.
           Uri uri= Uri.fromFile(new File(FilePath.get(mViewPager.getCurrentItem())));
            Log.e("ImageUri",""+uri.toString());

            i.putExtra("ImageUri", uri.toString());
            startActivityForResult(i, 0);

            // Records the edited page so onResume can restore it when the editor returns.
            Current = mViewPager.getCurrentItem();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so the overwritten file is already on
        // disk here. Setting the adapter again rebuilds the pages so the edited image is shown.
        // This also runs right after onCreate on first start.
        mCustomPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(Current, true);
    }

}
