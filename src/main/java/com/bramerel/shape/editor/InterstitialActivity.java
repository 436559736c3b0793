/*
 * Shows a full-screen promotion for one app, built entirely from intent extras. Banner and logo
 * images are loaded with Picasso from the base URL stored in Preferences plus the relative path in
 * the extra, falling back to bundled drawables. Pressing install first reports the ad id to the
 * ads API with setCount and, once any response arrives, opens the app's store page.
 */
package com.bramerel.shape.editor;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.squareup.picasso.Picasso;

public class InterstitialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_interstitial);

        ImageView AdBigBanner = (ImageView) findViewById(R.id.banner_app);
        ImageView AdLogo = (ImageView) findViewById(R.id.img_logo);
        TextView AdTitle = (TextView) findViewById(R.id.txt_title);
        TextView AdDisc = (TextView) findViewById(R.id.txtDisc);
        TextView AdRate = (TextView) findViewById(R.id.txtRate);
        TextView AdDownloadCount = (TextView) findViewById(R.id.downloadCount);
        FloatingActionButton btnInstall = (FloatingActionButton) findViewById(R.id.btnInstall);
        RatingBar bar = (RatingBar) findViewById(R.id.ratingBar);
        TextView adsByAppodesk = (TextView) findViewById(R.id.adsByAppodesk);

        final Context context = getApplicationContext();

        adsByAppodesk.setMovementMethod(LinkMovementMethod.getInstance());
        // The HTML string resource gets clickable links, and the click listener also opens the
        // privacy-policy page.
        adsByAppodesk.setText(Html.fromHtml(getResources().getString(R.string.link)));
        adsByAppodesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ads.example/privacy-policy.html"));
                startActivity(urlIntent);
            }
        });

        // The extras hold paths relative to Preferences.getADRes; the default drawable shows while
        // loading and replaces a failed load.
        Picasso.with(context).load(Preferences.getADRes(context) + getIntent().getStringExtra("AdBigBanner"))
                .placeholder(R.drawable.default_promo).error(R.drawable.default_promo).into(AdBigBanner);

        Picasso.with(context).load(Preferences.getADRes(context) + getIntent().getStringExtra("AdLogo"))
                .placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(AdLogo);

        AdTitle.setText(getIntent().getStringExtra("AdTitle"));
        AdDisc.setText(getIntent().getStringExtra("AdDisc"));
        // AdRate must be a numeric string: it is shown in brackets, e.g. "4.5" becomes "(4.5)",
        // and parsed for the rating bar, where a null or non-number throws.
        AdRate.setText("(" + getIntent().getStringExtra("AdRate") + ")");
        AdDownloadCount.setText(getIntent().getStringExtra("AdDownloadCount"));
        bar.setRating(Float.parseFloat(getIntent().getStringExtra("AdRate")));

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is not cancelable, so the screen stays blocked until one of the
                // callbacks below dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(InterstitialActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The int AdID extra is sent as text, e.g. 42 becomes "42", and a missing extra
                // sends "0".
                ApiClientAds.getAdClient(getApplicationContext()).create(ApiInterface.class)
                        .setCount(Preferences.getTocken(getApplicationContext()),
                                String.valueOf(getIntent().getIntExtra("AdID", 0)))
                        .enqueue(new Callback<Ad>() {
                            @Override
                            public void onResponse(Call<Ad> call, Response<Ad> response) {
                                // The store is opened on any HTTP response, successful or not;
                                // only a network failure skips it.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getIntent().getStringExtra("AdLink"))));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details" +
                                                    "?id=" + getIntent().getStringExtra("AdLink"))));
                                }
                                // The isShowing check skips dismissing a dialog that is no longer
                                // shown.
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<Ad> call, Throwable t) {
                                // On a network failure the dialog closes and the user stays on
                                // this screen.
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }
                        });
            }
        });
    }
}
