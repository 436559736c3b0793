/*
 * Builds the home screen in order: full-screen window, toolbar, background image, the app's save
 * folder, then a two-page pager whose tab strip takes its labels from the adapter. The options
 * menu opens the more-apps and license screens, and back replaces this activity with the exit
 * screen. The inner adapter holds fragments and titles in two parallel lists, and both are filled
 * before the pager receives it.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bramerel.shape.editor.bost.AllStaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen and launcher: the home tabs in a pager with a tab strip bound to it.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager pager;
    ImageView BackgroundBlurLayer;
    TabLayout tabs;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title and full-screen requests come before setContentView, because window
        // features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Setting the toolbar as the support action bar makes it the target of this title and of
        // the options menu inflated below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
        }

        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // Every editor saves into this folder and none of them creates it.
        new File(Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/").mkdirs();

        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // Tab order is the order of the addFragment calls, home first and apps second; the adapter
        // is complete before setAdapter, which reads its count.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TabOneFragmentHomeActivity(), getString(R.string.tab_home));
        adapter.addFragment(new TabTwoFragmentHomeActivity(), getString(R.string.tab_apps));
        pager.setAdapter(adapter);
        // This is called after setAdapter so the strip builds one tab per page, each titled by
        // getPageTitle.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more_apps) {
            startActivity(new Intent(getApplicationContext(), GiftAdsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.license) {
            startActivity(new Intent(getApplicationContext(), LicenseActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The exit screen takes over: its "No" starts the home again, its "Yes" leaves the app.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), BackPressActivity.class));
        // Because home is finished, no home remains underneath, so the exit screen's No has to
        // start a fresh one.
        finish();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * This list runs parallel to mFragmentList: index i holds the title of fragment i, so both
         * lists grow together and only through addFragment.
         */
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
            // FragmentPagerAdapter only asks for positions its fragment manager does not already
            // hold, so after a restore the stored fragments may be shown instead of these.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
