/*
 * Shows a "More apps" screen with one tab per ad category fetched from the ads API. onCreate
 * requests the categories asynchronously with the stored token; on a response with success 1 it
 * copies each category's id and name into the TypeID and TypeName arrays and only then attaches
 * ViewPagerAdapter, which reads those arrays for the page count, the titles and the FragmentAds it
 * creates per id. A link at the bottom opens a privacy-policy page.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bramerel.shape.editor.bost.AllStaticData;

import java.util.ArrayList;
import java.util.List;

public class GiftAdsActivity extends AppCompatActivity {

    private TabLayout tabs;
    private ViewPager viewPager;
    ImageView BackgroundBlurLayer;
    private List<AdType.AdTypeData> adTypeData = new ArrayList<>();
    private String TypeID[];
    /**
     * Both stay null until the API responds, so the pager adapter must not be attached before they
     * are filled.
     */
    private String TypeName[];
    TextView adsByAppodesk;
    private ProgressBar pbHeaderProgress;
    Context context;

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are categories means every tab's fragment stays
        // alive once created, e.g. 5 categories keep all 5.
        viewPager.setOffscreenPageLimit(TypeID.length);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features still go before setContentView, which is what the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gift_ads);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        adsByAppodesk = (TextView) findViewById(R.id.adsByAppodesk);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("More apps");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        }

        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        tabs = (TabLayout) findViewById(R.id.tabs);
        context = getApplicationContext();

        adsByAppodesk.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod makes links in the HTML string resource clickable, and the click
        // listener below also opens the privacy-policy page for taps elsewhere on the text.
        adsByAppodesk.setText(Html.fromHtml(getResources().getString(R.string.link)));
        adsByAppodesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ads.example/privacy-policy.html"));
                startActivity(urlIntent);
            }
        });

        // The spinner is hidden when the response has success == 1 or the request fails. On any
        // other result no tabs are built and the spinner stays visible.
        pbHeaderProgress.setVisibility(View.VISIBLE);

        // The request carries the token stored in Preferences; Retrofit's enqueue delivers the
        // callbacks on the main thread on Android, so views can be touched directly in them.
        ApiClientAds.getAdClient(getApplicationContext()).create(ApiInterface.class).GetAdsType(Preferences.getTocken(getApplicationContext()))
                .enqueue(new Callback<AdType>() {
                    @Override
                    public void onResponse(Call<AdType> call, Response<AdType> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess() == 1) {

                                // The arrays are sized from count but filled by position from the
                                // data list, so the server is expected to send matching values.
                                TypeID = new String[response.body().getCount()];
                                TypeName = new String[response.body().getCount()];

                                adTypeData = response.body().getData();

                                for (int position = 0; position < adTypeData.size(); position++) {
                                    TypeID[position] = adTypeData.get(position).getTypeID();
                                    TypeName[position] = adTypeData.get(position).getTypeName();
                                }

                                // The adapter is built only here, after both arrays exist, since
                                // its getCount reads TypeID.length.
                                setupViewPager(viewPager);
                                tabs.setupWithViewPager(viewPager);
                                pbHeaderProgress.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AdType> call, Throwable t) {
                        pbHeaderProgress.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true consumes the up press so the superclass does not handle it as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager m) {
            super(m);
        }

        @Override
        public int getCount() {
            return TypeID.length;
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only for positions whose fragment does not exist
            // yet, and each page receives its category id.
            return new FragmentAds(TypeID[pos]);
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // Tab titles come from the TypeName entry at the same index as the id.
            return TypeName[pos];
        }
    }
}
