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

import c.b_2;
import c.d;
import c.l;

import com.b.a.t;

/**
 * Full-screen ad page built entirely from Intent extras: AdBigBanner, AdLogo, AdTitle, AdDisc,
 * AdRate, AdDownloadCount, AdID and AdLink.
 */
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
        adsByAppodesk.setText(Html.fromHtml(getResources().getString(R.string.link)));
        adsByAppodesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ads.example/privacy-policy.html"));
                startActivity(urlIntent);
            }
        });

        // The image address is the stored ad resource prefix followed by the extra, e.g. prefix
        // "P/" with "banner.png" gives "P/banner.png".
        t.a(context).a(Preferences.getADRes(context) + getIntent().getStringExtra("AdBigBanner"))
                .a(R.drawable.default_promo).b(R.drawable.default_promo).a(AdBigBanner);

        t.a(context).a(Preferences.getADRes(context) + getIntent().getStringExtra("AdLogo"))
                .a(R.drawable.default_icon).b(R.drawable.default_icon).a(AdLogo);

        AdTitle.setText(getIntent().getStringExtra("AdTitle"));
        AdDisc.setText(getIntent().getStringExtra("AdDisc"));
        // AdRate must be a numeric string such as "4.5", shown as "(4.5)" and used for the stars.
        // A missing extra makes parseFloat throw NullPointerException; non-numeric text throws
        // NumberFormatException.
        AdRate.setText("(" + getIntent().getStringExtra("AdRate") + ")");
        AdDownloadCount.setText(getIntent().getStringExtra("AdDownloadCount"));
        bar.setRating(Float.parseFloat(getIntent().getStringExtra("AdRate")));

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog cannot be cancelled, which blocks further taps until the server call
                // ends either way.
                final ProgressDialog progressDialog = new ProgressDialog(InterstitialActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                ApiClientAds.getAdClient(getApplicationContext()).a(ApiInterface.class)
                        .setCount(Preferences.getTocken(getApplicationContext()),
                                String.valueOf(getIntent().getIntExtra("AdID", 0)))
                        .a(new d<Ad>() {
                            @Override
                            public void onResponse(b_2<Ad> call, l<Ad> response) {
                                // The store opens only from onResponse. onFailure just closes the
                                // dialog.
                                try {
                                    // The market: scheme is tried first. If no app handles it, the
                                    // web store page with the same id opens instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getIntent().getStringExtra("AdLink"))));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details" +
                                                    "?id=" + getIntent().getStringExtra("AdLink"))));
                                }
                                // The dialog is dismissed only if it is still showing, so a second
                                // dismiss is avoided.
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(b_2<Ad> call, Throwable t) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }
                        });
            }
        });
    }
}
