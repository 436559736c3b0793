/*
 * Lets the user style one piece of text in a MagicTextView shown over a blurred copy of a stored
 * image, and returns the result as PNG bytes. The current style is kept in this activity's fields.
 * Each callback from the four tab fragments changes one field and then reapplies the whole group
 * that field belongs to (stroke, typeface or shadow) to the view. Color picker dialogs report
 * through onColorSelected by dialog id. That method also sends the new color back to the fragment
 * that owns it, so the fragment's swatch matches. Done encodes the view as PNG bytes and returns
 * them with RESULT_OK; back and home finish without setting a result.
 */
package com.bramerel.shape.editor.text_formet;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextFormatActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener, TextStyle.OnFragmentInteractionForStyle, TextColor.OnFragmentInteractionFontColor, TextStyle.OnFragmentInteractionForAlignment, TextFont.OnFragmentInteractionListenerFont, TextStyle.OnFragmentInteractionForBorderWitdh, TextStyle.OnFragmentInteractionForBorderColor, TextShadow.OnFragmentInteractionListenerShadowRadiousOuter, TextShadow.OnFragmentInteractionListenerShadowOuterDX, TextShadow.OnFragmentInteractionListenerShadowOuterDY, TextShadow.OnFragmentInteractionListenerShadowOuterShadowColor {
    Toolbar toolbar;
    MagicTextView txt_format;
    /**
     * The view is always rebuilt from these fields: setStroke needs both width and color, and the
     * shadow needs all four OUTER_ values. They must therefore match what the view currently
     * shows.
     */
    Integer BorderWitdh = 0;
    Integer FontPosition = 0;
    int BorderColor = Color.BLACK;
    float OUTER_RADIOUS = 0;
    float OUTER_DX = 0;
    float OUTER_DY = 0;
    Integer OUTER_SHADOW_COLOR = Color.BLACK;
    int TextColor = Color.WHITE;
    ImageView BackgroundBlurLayer;
    /**
     * Only the first text set on the view; the edit dialog writes to the view and never updates
     * this field.
     */
    String entredText = "Tap To Edit";
    ViewPagerAdapter adapter;
    NavigationTabStrip tabs;
    Typeface typeface;
    TextStyle mTextStyle;
    TextColor mTextColor;
    TextFont mTextFont;
    TextShadow mTextShadow;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (super.onKeyUp(keyCode, event));
    }

    /**
     * Looks up views, so it has to run after setContentView; it applies the starting style: white
     * text, zero-width black stroke, centered, font 0, and a zero-radius black shadow.
     */
    private void initilizeVariables() {
        txt_format = (MagicTextView) findViewById(R.id.txt_format);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[0]);

        txt_format.setTextColor(TextColor);
        txt_format.setStroke(BorderWitdh, BorderColor);
        txt_format.setGravity(Gravity.CENTER);

        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[FontPosition]);
        txt_format.setTypeface(typeface, Typeface.NORMAL);

        txt_format.addOuterShadow(OUTER_RADIOUS, OUTER_DX, OUTER_DY, OUTER_SHADOW_COLOR);

    }

    /**
     * The fragments must be built before this runs, since their references are stored as given.
     * Adding order fixes the tab order: Style 0, Font 1, Color 2, Shadow 3.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(mTextStyle, "Style");
        adapter.addFragment(mTextFont, "Font");
        adapter.addFragment(mTextColor, "Color");
        adapter.addFragment(mTextShadow, "Shadow");
        viewPager.setAdapter(adapter);
        // A limit of 4 is more than the three other pages, so all pages stay alive. That keeps
        // their views in place for ChangeTextColor and the other push-backs in onColorSelected.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Each branch stores the color, reapplies it to the view and pushes it back to the owning
        // fragment; any other dialog id is ignored.
        if (dialogId == (AllStaticData.DIALOG_BORDER_COLOR)) {
            BorderColor = color;
            txt_format.setStroke(BorderWitdh, BorderColor);
            txt_format.invalidate();
            mTextStyle.ChangeBorderColorLayout(BorderColor);
        } else if (dialogId == (AllStaticData.DIALOG_TEXT_COLOR)) {
            TextColor = color;

            txt_format.setTextColor(TextColor);
            txt_format.invalidate();

            mTextColor.ChangeTextColor(TextColor);
        } else if (dialogId == (AllStaticData.DIALOG_OUTER_SHODOW_COLOR)) {
            OUTER_SHADOW_COLOR = color;
            // Existing shadows are cleared first so the new one replaces the old one instead of
            // being added on top of it.
            txt_format.clearOuterShadows();
            txt_format.addOuterShadow(OUTER_RADIOUS, OUTER_DX, OUTER_DY, OUTER_SHADOW_COLOR);
            txt_format.invalidate();

            mTextShadow.ChangeOuterShadowColor(OUTER_SHADOW_COLOR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_format);


        initilizeVariables();
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        // Blurred copy of the stored image as background
        Picasso.with(getApplicationContext())
                .load(new File(AllStaticData.StoredPath[0]))
                .transform(new BlurTransformation(getApplicationContext(), 10, 10))
                .error(R.drawable.no_image)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(BackgroundBlurLayer);

        // Must run before setSupportActionBar, which makes this toolbar the action bar that the
        // block below configures.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Add text");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // These instances go into the pager and are also the targets of the dialog callbacks, so
        // both must refer to the same objects. After a recreation the pager's instantiateItem
        // points the fields at the fragments the manager restored.
        mTextStyle = new TextStyle();
        mTextColor = new TextColor();
        mTextFont = new TextFont();
        mTextShadow = new TextShadow();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        tabs = (NavigationTabStrip) findViewById(R.id.tabs);
        setupViewPager(viewPager);

        // Tabs are linked only after the pager has its adapter, so they can read the four page
        // titles.
        tabs.setViewPager(viewPager);

        txt_format.setText(entredText);
        txt_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = LayoutInflater.from(TextFormatActivity.this);
                View view = inflater.inflate(R.layout.dialog_add_text, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(TextFormatActivity.this);
                builder.setView(view);
                builder.setTitle("Add text");

                final EditText add_txt = (EditText) view.findViewById(R.id.add_txt);
                // The dialog opens with the text currently shown, so editing starts from it.
                add_txt.setText(txt_format.getText().toString());
                // The dialog cannot be dismissed from outside; OK copies the field into the view,
                // even when it is empty, and Cancel leaves the view unchanged.
                builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        txt_format.setText(add_txt.getText().toString());
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit, menu);
        return true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    public void onFragmentInteractionFontColor(int TextColor) {
        this.TextColor = TextColor;
        txt_format.setTextColor(TextColor);
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionForAlignment(String alignment) {
        // Any other string leaves the gravity as it is.
        switch (alignment) {
            case "LEFT":
                txt_format.setGravity(Gravity.START);
                break;
            case "RIGHT":
                txt_format.setGravity(Gravity.END);
                break;
            case "CENTER":
                txt_format.setGravity(Gravity.CENTER);
                break;
        }
    }

    @Override
    public void onFragmentInteractionForBorderColor(int color) {
        this.BorderColor = color;
        txt_format.setStroke(BorderWitdh, BorderColor);
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionForBorderWitdh(int width) {
        BorderWitdh = width;
        txt_format.setStroke(BorderWitdh, BorderColor);
        txt_format.invalidate();

    }

    @Override
    public void onFragmentInteractionForStyle(String state) {
        // Each style reloads the typeface from the current FontPosition so the style applies to
        // the chosen font; for example, FontPosition 2 with "BOTH" gives FontList[2] in
        // BOLD_ITALIC. An unknown state returns before invalidate and changes nothing.
        switch (state) {
            case "ITALIC":
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[FontPosition]);
                txt_format.setTypeface(typeface, Typeface.ITALIC);
                break;
            case "BOLD":
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[FontPosition]);
                txt_format.setTypeface(typeface, Typeface.BOLD);
                break;
            case "NORMAL":
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[FontPosition]);
                txt_format.setTypeface(typeface, Typeface.NORMAL);
                break;
            case "BOTH":
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[FontPosition]);
                txt_format.setTypeface(typeface, Typeface.BOLD_ITALIC);
                break;
            default:
                return;
        }
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionListenerFont(int fontPosition) {
        // fontPosition must be a valid index into FontList, or this throws. Picking a font resets
        // the style to normal.
        FontPosition = fontPosition;
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AllStaticData.FontList[FontPosition]);
        txt_format.setTypeface(typeface, Typeface.NORMAL);
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionListenerShadowOuterDX(float OuterShadowDX) {
        // The four shadow handlers share one pattern: store one component, clear the shadows, and
        // add a single shadow built from all four stored values.
        OUTER_DX = OuterShadowDX;
        txt_format.clearOuterShadows();
        txt_format.addOuterShadow(OUTER_RADIOUS, OUTER_DX, OUTER_DY, OUTER_SHADOW_COLOR);
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionListenerShadowOuterDY(float OuterShadowDY) {
        OUTER_DY = OuterShadowDY;
        txt_format.clearOuterShadows();
        txt_format.addOuterShadow(OUTER_RADIOUS, OUTER_DX, OUTER_DY, OUTER_SHADOW_COLOR);
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionListenerShadowOuterShadowColor(int OuterShadowColor) {
        OUTER_SHADOW_COLOR = OuterShadowColor;
        txt_format.clearOuterShadows();
        txt_format.addOuterShadow(OUTER_RADIOUS, OUTER_DX, OUTER_DY, OUTER_SHADOW_COLOR);
        txt_format.invalidate();
    }

    @Override
    public void onFragmentInteractionListenerShadowRadiousOuter(float OuterRadious) {
        OUTER_RADIOUS = OuterRadious;
        txt_format.clearOuterShadows();
        txt_format.addOuterShadow(OUTER_RADIOUS, OUTER_DX, OUTER_DY, OUTER_SHADOW_COLOR);
        txt_format.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation closes the screen without setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_done) {
            Intent intent = new Intent();

            // The cache captures the view as it is drawn on screen, at its on-screen size,
            // including stroke and shadow.
            txt_format.setDrawingCacheEnabled(true);

            txt_format.buildDrawingCache();
            Bitmap bm = txt_format.getDrawingCache();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless and keeps the alpha channel, so the quality value of 100 has no
            // effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();


            // The caller gets the encoded image under the "Bitmap" key.
            intent.putExtra("Bitmap", byteArray);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment and title lists stay parallel, so entry i in one matches entry i in the other;
     * addFragment is the only place they change.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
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
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // position, so after a recreation the restored fragments are used instead.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For the style, color and shadow pages, the field is pointed at the instance actually
            // shown, so onColorSelected updates the visible fragment and not a detached copy.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof TextStyle) mTextStyle = (TextStyle) fragment;
            if (fragment instanceof TextColor) mTextColor = (TextColor) fragment;
            if (fragment instanceof TextShadow) mTextShadow = (TextShadow) fragment;
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
