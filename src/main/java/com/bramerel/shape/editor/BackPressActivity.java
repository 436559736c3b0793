/*
 * Full-screen exit screen that fetches the ad categories, builds one tab with a FragmentAds page
 * per category, and offers two buttons. The category request returns asynchronously, and only a
 * reply with success 1 fills the TypeID and TypeName arrays; setupViewPager and the page adapter
 * read those arrays, so they run only after that fill. Yes just closes the screen, while No closes
 * it and opens MainActivity.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.bramerel.shape.editor.bost.AllStaticData;

import java.util.ArrayList;
import java.util.List;

public class BackPressActivity extends AppCompatActivity {
    private String[] TypeID;
    private String[] TypeName;
    private ViewPager viewPager;
    private TabLayout tabs;
    private ProgressBar pbHeaderProgress;
    private List<AdType.AdTypeData> adTypeData = new ArrayList<>();
    ImageView BackgroundBlurLayer;

    /**
     * Left empty, so the back key does nothing and the screen closes only through the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_back_press);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        TextView adsByAppodesk = (TextView) findViewById(R.id.adsByAppodesk);
        tabs = (TabLayout) findViewById(R.id.tabs);
        Button btnYes = (Button) findViewById(R.id.btnYes);
        Button btnNo = (Button) findViewById(R.id.btnNo);
        BackgroundBlurLayer = (ImageView)findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        adsByAppodesk.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method lets links inside the HTML string respond to taps; the listener
        // below also opens the privacy page in a browser when the view is clicked.
        adsByAppodesk.setText(Html.fromHtml(getResources().getString(R.string.link)));
        adsByAppodesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ad-provider.example/privacy-policy.html"));
                startActivity(browserIntent);
            }
        });
        // Without a connection no request is made, the progress bar stays hidden and no tabs
        // appear.
        if (AllStaticData.HaveNetworkConnection(getApplicationContext())) {
            pbHeaderProgress.setVisibility(View.VISIBLE);
            Retrofit retrofit = ApiClientAds.getAdClient(getApplicationContext());
            ApiInterface api = retrofit.create(ApiInterface.class);
            Call<AdType> call = api.GetAdsType(Preferences.getTocken(getApplicationContext()));
            call.enqueue(new Callback<AdType>() {
                @Override
                public void onResponse(Call<AdType> call, Response<AdType> response) {
                    // if HTTP response is ok
                    if (response.isSuccessful()) {

                        // An unsuccessful HTTP reply or any other success value leaves the
                        // progress bar showing and builds no tabs.
                        if (response.body().getSuccess() == 1) {
                            // Example: count 3 with three list entries gives three tabs,
                            // TypeID[0..2] and TypeName[0..2] paired by index.
                            TypeID = new String[response.body().getCount()];
                            TypeName = new String[response.body().getCount()];
                            adTypeData = response.body().getData();
                            for (int i = 0; i < adTypeData.size(); i++)
                            {
                                TypeID[i] = adTypeData.get(i).getTypeID();
                                TypeName[i] = adTypeData.get(i).getTypeName();
                            }
                            // The adapter is set before setupWithViewPager so the tab layout can
                            // read page titles from it as it builds the tabs.
                            setupViewPager(viewPager);
                            tabs.setupWithViewPager(viewPager);
                            pbHeaderProgress.setVisibility(View.GONE);
                        }

                    }
                }

                // On failure the progress bar is hidden and there are no tabs.
                @Override
                public void onFailure(Call<AdType> call, Throwable t) {
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            });

        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs first, so this screen is not left behind MainActivity.
                finish();
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
            }
        });

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // The limit equals the number of categories, so with 4 categories the limit of 4 keeps
        // every page alive and none is rebuilt and re-fetched while swiping.
        viewPager.setOffscreenPageLimit(TypeID.length);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return TypeID.length;
        }

        @Override
        public Fragment getItem(final int position) {
            // Each page gets the type ID at its index, which becomes the adType of that page's own
            // getads request.
            return new FragmentAds(TypeID[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label comes from TypeName at the same index as the page's TypeID.
            return TypeName[position];
        }
    }
}
