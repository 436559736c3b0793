/*
 * Robolectric tests that drive TextFormatActivity through its views and menu and check both the
 * MagicTextView it styles and the PNG it returns. Before each test, a solid red JPEG is written to
 * the first stored path and the activity is started through an Intent, then brought to resume. The
 * helpers tap, settle, done and openedDialogId click a view or menu item and then run the paused
 * main looper, so the results are visible synchronously. Pixel counts on the decoded result check
 * fill, outline and shadow with loose thresholds rather than exact images.
 */
package com.bramerel.shape.editor.text_formet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix screen size and density so view sizes are repeatable, and NATIVE graphics
 * mode makes drawing real, so getPixel on blurred and result bitmaps returns actual rendered
 * colours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFormatActivityTest {

    private ActivityController<TextFormatActivity> controller;
    private TextFormatActivity activity;
    private MagicTextView text;

    @Before
    public void startForResult() throws Exception {
        // StoredPath is fixed when AllStaticData loads: point it at this test's storage, where the
        // editor left its working copy (a red photo)
        File ext = Environment.getExternalStorageDirectory();
        // Fills all six slots, IMG1 to IMG6, but only slot 0 gets a file below.
        for (int k = 0; k < 6; k++) {
            AllStaticData.StoredPath[k] = ext + "/.photoshapetemp/IMG" + (k + 1) + ".jpeg";
        }
        // The folder must exist first, or FileOutputStream throws FileNotFoundException.
        new File(ext, ".photoshapetemp").mkdirs();
        // A pure red 120x160 image, so after blurring the centre pixel is still expected to read
        // strongly red.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(AllStaticData.StoredPath[0])) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // started for a result by an Intent, as the editors' Text tab does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextFormatActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so views are laid out before
        // the looper is idled.
        controller = Robolectric.buildActivity(TextFormatActivity.class, intent).setup();
        activity = controller.get();
        settle();
        text = activity.findViewById(R.id.txt_format);
    }

    /**
     * Advances the paused main looper's clock by 100 ms and runs every task due in that window,
     * including posted and delayed view work.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Presses Done, requires the activity to finish with RESULT_OK, and decodes the "Bitmap" byte
     * extra. An absent extra gives null and fails with NullPointerException at png.length.
     */
    private Bitmap done() {
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] png = shadowOf(activity).getResultIntent().getByteArrayExtra("Bitmap");
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The colour dialog a tap opened: its id, then it is closed. */
    private int openedDialogId() {
        // The dialog is looked up by tag "d". Its arguments stay readable on the fragment object
        // after dismiss, so the id is read last.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("d");
        assertNotNull(dialog);
        dialog.dismiss();
        settle();
        return dialog.getArguments().getInt("dialogId");
    }

    private static int swatch(View view) {
        // Assumes the swatch background is a plain ColorDrawable; any other drawable throws
        // ClassCastException here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void editedTextComesBackAsAPngOfTheStyledText() throws InterruptedException {
        assertEquals("Tap To Edit", text.getText().toString());
        ImageView background = activity.findViewById(R.id.BackgroundBlurLayer);
        // Picasso blurs on its own thread: wait for it in real time, not in the looper's time alone
        long end = System.currentTimeMillis() + 20000;
        while (background.getDrawable() == null && System.currentTimeMillis() < end) {
            settle();
            Thread.sleep(20);
        }
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        int middle = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
        // Blurring a uniform red source must leave the centre dominated by red: R above 200, G and
        // B below 50.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 50 && Color.blue(middle) < 50);

        // Tapping the text opens an AlertDialog whose field starts with the current text.
        text.performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.add_txt);
        assertEquals("Tap To Edit", field.getText().toString());
        field.setText("Hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Hello", text.getText().toString());

        // a colour from the grid and the widest border, then Done
        GridView grid = activity.findViewById(R.id.grid_color);
        // The item view comes from the adapter at position 7, the same index as gridColor[7] in
        // the fill count.
        grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 0);
        ((SeekBar) activity.findViewById(R.id.seek_border)).setProgress(100);
        settle();

        Bitmap sticker = done();
        assertEquals(text.getWidth(), sticker.getWidth());
        assertEquals(text.getHeight(), sticker.getHeight());
        // A transparent corner shows the sticker is the text drawn on a clear background, cropped
        // to the view's size.
        assertEquals(0, Color.alpha(sticker.getPixel(0, 0)));
        int fill = 0, outline = 0;
        for (int y = 0; y < sticker.getHeight(); y++) {
            for (int x = 0; x < sticker.getWidth(); x++) {
                int p = sticker.getPixel(x, y);
                // fill counts exact matches of grid colour 7. outline counts opaque pixels whose
                // RGB sum is under 60, near black, which the widest border must produce in more
                // than 100 pixels.
                if (p == Color.parseColor(AllStaticData.gridColor[7])) fill++;
                if (Color.alpha(p) == 255 && Color.red(p) + Color.green(p) + Color.blue(p) < 60) outline++;
            }
        }
        assertTrue("fill " + fill, fill > 500);
        assertTrue("outline " + outline, outline > 100);
    }

    private int horizontalGravity() {
        // The relative mask keeps the START/END bits, so START and END compare exactly rather than
        // as LEFT/RIGHT.
        return text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void alignmentButtonsSetTheGravityTheyName() {
        // the centre icon starts selected and the text centred
        assertEquals(Gravity.CENTER_HORIZONTAL, horizontalGravity());
        tap(R.id.align_left);
        assertEquals(Gravity.START, horizontalGravity());
        tap(R.id.align_right);
        assertEquals(Gravity.END, horizontalGravity());
        tap(R.id.align_center);
        assertEquals(Gravity.CENTER_HORIZONTAL, horizontalGravity());
    }

    @Test
    public void styleButtonsToggleBoldItalicAndBoth() {
        // Pairs of {button, expected style}. Bold on BOLD gives NORMAL, bold on BOLD_ITALIC gives
        // BOLD, and italic on BOLD gives ITALIC, so a button replaces the style instead of adding
        // to it; a second italic tap returns NORMAL.
        int[][] steps = {{R.id.text_bold, Typeface.BOLD}, {R.id.text_bold, Typeface.NORMAL},
                {R.id.text_italic, Typeface.ITALIC}, {R.id.text_both, Typeface.BOLD_ITALIC},
                {R.id.text_bold, Typeface.BOLD}, {R.id.text_italic, Typeface.ITALIC},
                {R.id.text_italic, Typeface.NORMAL}};
        for (int[] step : steps) {
            tap(step[0]);
            assertEquals(step[1], text.getTypeface().getStyle());
        }
    }

    @Test
    public void borderSliderSetsOutlineWidthsOneToFour() {
        // Stroke width starts at 1 before the slider moves.
        assertEquals(1f, text.strokeWidth, 0);
        SeekBar border = activity.findViewById(R.id.seek_border);
        // Pairs of {progress, width}: 0 to 29 give 1, 30 gives 2, 89 gives 3, and 90 to 100 give
        // 4. Going back to 0 shows the width also drops.
        int[][] steps = {{29, 1}, {30, 2}, {89, 3}, {90, 4}, {100, 4}, {0, 1}};
        for (int[] step : steps) {
            border.setProgress(step[0]);
            assertEquals(step[1], text.strokeWidth, 0);
        }
    }

    @Test
    public void fontListPicksTheTypefaceAtThatIndex() {
        ListView fonts = activity.findViewById(R.id.list_font);
        assertEquals(AllStaticData.FontList.length, fonts.getAdapter().getCount());
        // Precondition: fonts 0 and 2 must measure more than 1 px apart, or the loop could not
        // tell them apart.
        assertNotEquals(width(AllStaticData.FontList[0]), width(AllStaticData.FontList[2]), 1);
        // Going 2, 1, 0 changes font on every pick and ends by returning to the first font.
        for (int i : new int[] {2, 1, 0}) {
            fonts.performItemClick(fonts.getAdapter().getView(i, null, fonts), i, 0);
            assertEquals(width(AllStaticData.FontList[i]), text.getPaint().measureText("Tap To Edit"), 0.01);
        }
    }

    /**
     * Measures the sample string with a fresh Paint at the view's text size and the asset
     * typeface, which is the width the view's paint should match.
     */
    private float width(String font) {
        Paint paint = new Paint();
        paint.setTextSize(text.getTextSize());
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), font));
        return paint.measureText("Tap To Edit");
    }

    @Test
    public void eachColourDialogChangesOnlyItsOwnProperty() {
        GridView grid = activity.findViewById(R.id.grid_color);
        // The border swatch and grid cell 0 each open a colour dialog instead of applying a
        // colour. Each id is captured and the dialog closed before the next tap.
        tap(R.id.border_color_picker_image);
        int border = openedDialogId();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        int textColour = openedDialogId();
        tap(R.id.color_outer_shadow);
        int shadow = openedDialogId();

        activity.onColorSelected(border, Color.RED);
        activity.onColorSelected(textColour, Color.GREEN);
        activity.onColorSelected(shadow, Color.BLUE);
        // An unknown id such as 99 must leave stroke, text colour and shadow unchanged, which the
        // assertions below confirm.
        activity.onColorSelected(99, Color.YELLOW);
        assertEquals(Color.RED, text.strokeColor);
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // Exactly one outer shadow, recoloured rather than added to.
        assertEquals(1, text.outerShadows.size());
        assertEquals(Color.BLUE, text.outerShadows.get(0).color);
        // each tab's swatch shows its colour, the grid's picker cell too
        assertEquals(Color.RED, swatch(activity.findViewById(R.id.border_color_picker_image)));
        // Grid cell 0, the picker cell, shows the picked text colour in its grid_img.
        assertEquals(Color.GREEN, swatch(grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_img)));
        assertEquals(Color.BLUE, swatch(activity.findViewById(R.id.color_outer_shadow)));

        // An ordinary grid cell applies its colour directly, overriding the picked green.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        assertEquals(Color.parseColor(AllStaticData.gridColor[3]), text.getCurrentTextColor());
    }

    @Test
    public void coloursPickedAfterARecreationReachTheTextAndTheTabs() {
        // recreate() destroys the activity and builds a new one, so the activity and text fields
        // must be fetched again before use.
        controller.recreate();
        activity = controller.get();
        settle();
        text = activity.findViewById(R.id.txt_format);

        tap(R.id.border_color_picker_image);
        activity.onColorSelected(openedDialogId(), Color.RED);
        GridView grid = activity.findViewById(R.id.grid_color);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        activity.onColorSelected(openedDialogId(), Color.GREEN);
        tap(R.id.color_outer_shadow);
        activity.onColorSelected(openedDialogId(), Color.BLUE);
        assertEquals(Color.RED, text.strokeColor);
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertEquals(Color.BLUE, text.outerShadows.get(0).color);
        assertEquals(Color.RED, swatch(activity.findViewById(R.id.border_color_picker_image)));
        assertEquals(Color.BLUE, swatch(activity.findViewById(R.id.color_outer_shadow)));
    }

    @Test
    public void shadowSlidersMakeOneShadowThatStaysInsideTheSticker() {
        ((SeekBar) activity.findViewById(R.id.outer_shadow_seek_dx)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.outer_shadow_seek_dy)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.shadow_radious_seek_outer)).setProgress(7);
        // Three slider moves yield one shadow, not one per slider. dx 100 gives 10, dy 0 gives
        // -10, and radius 7 gives 1.4.
        assertEquals(1, text.outerShadows.size());
        MagicTextView.Shadow shadow = text.outerShadows.get(0);
        assertEquals(1.4f, shadow.radius, 1e-6);
        assertEquals(10f, shadow.dx, 0);
        assertEquals(-10f, shadow.dy, 0);

        ((SeekBar) activity.findViewById(R.id.shadow_radious_seek_outer)).setProgress(100);
        // Uses the outer-shadow dialog id constant directly, without opening the dialog.
        activity.onColorSelected(AllStaticData.DIALOG_OUTER_SHODOW_COLOR, Color.BLUE);
        settle();
        Bitmap sticker = done();
        int blue = 0, edge = 0;
        int w = sticker.getWidth(), h = sticker.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = sticker.getPixel(x, y);
                // blue counts visible pixels that are strongly blue and low in red, left by the
                // blue shadow.
                if (Color.alpha(p) > 0 && Color.blue(p) > 150 && Color.red(p) < 60) blue++;
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) edge = Math.max(edge, Color.alpha(p));
            }
        }
        assertTrue("shadow pixels " + blue, blue > 500);
        // Highest alpha on the one-pixel border stays under 16 even at the largest radius, so the
        // shadow fades out inside the sticker's bounds.
        assertTrue("alpha at the edge " + edge, edge < 16);
    }
}
