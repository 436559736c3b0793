/*
 * Shared Robolectric tests that each subclass runs on its own editor. The subclass gives the
 * activity class, slot count and layout position, and may override the Text request code. A
 * @Before hook writes the photo set before each test. open() then starts the editor on photos 0 up
 * to slots-1 through Collages.editor, so slot k's working copy in AllStaticData.StoredPath starts
 * as COLOURS[k]. The tests drive the long-press menu, the Background, Overlay, Sticker and Text
 * cards, and Save from both the menu and the back dialog. They check started intents, request
 * codes, view visibility and pixel colours.
 */
package com.bramerel.shape.editor.collage;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.shape.editor.Network;
import com.bramerel.shape.editor.EditorSteps;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;
import com.bramerel.shape.editor.bost.ActivityForTabBOST;
import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.edit.FilterActivity;
import com.bramerel.shape.editor.new_sticker.StickerView;
import com.bramerel.shape.editor.text_formet.TextFormatActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jess.ui.TwoWayGridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.bramerel.shape.editor.collage.Collages.COLOURS;
import static com.bramerel.shape.editor.EditorSteps.assertColour;
import static com.bramerel.shape.editor.EditorSteps.choose;
import static com.bramerel.shape.editor.EditorSteps.fileColour;
import static com.bramerel.shape.editor.EditorSteps.items;
import static com.bramerel.shape.editor.EditorSteps.longPress;
import static com.bramerel.shape.editor.EditorSteps.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the three- to six-photo editors (long-press menu on each slot, the panel tabs,
 * Save), run by each family's test class on its own editor class, slots and request codes.
 */
public abstract class CollageEditorTest {

    /**
     * Photo view ids, with index k for slot k; CollageActivityTest uses them too through a static
     * import.
     */
    static final int[] MAIN = {R.id.img_main1, R.id.img_main2, R.id.img_main3, R.id.img_main4, R.id.img_main5, R.id.img_main6};
    /**
     * Placeholder view ids, in the same slot order as MAIN; a placeholder is visible when its slot
     * has no photo.
     */
    static final int[] SELECT = {R.id.img_main_select1, R.id.img_main_select2, R.id.img_main_select3,
            R.id.img_main_select4, R.id.img_main_select5, R.id.img_main_select6};

    /**
     * The editor activity class the subclass tests.
     */
    abstract Class<? extends Activity> editor();

    /**
     * Number of photo slots; the loops index MAIN and SELECT with it, so it can be at most 6.
     */
    abstract int slots();

    /** A layout index whose long-press menu offers "Set as blur background". */
    abstract int position();

    /** Request code the Text tab starts TextFormatActivity with. */
    int textRequest() {
        // Subclasses that start the Text screen with another request code override this.
        return 1;
    }

    @Before
    public void photos() throws Exception {
        // Runs before each test, so every test starts from freshly written storage and photos.
        Collages.photos();
    }

    /** The editor opened on photos 0 .. slots-1, in order. */
    Activity open() {
        int[] k = new int[slots()];
        // For slots() of 4 this gives {0, 1, 2, 3}.
        for (int i = 0; i < k.length; i++) k[i] = i;
        return Collages.editor(editor(), position(), Collages.photos(k));
    }

    @Test
    public void longPressMenuEditsChangesDeletesAndRotatesEachSlotAndBlursOne() throws Exception {
        Activity editor = open();
        for (int k = 0; k < slots(); k++) {
            SubsamplingScaleImageView photo = editor.findViewById(MAIN[k]);
            // The menu must offer these five labels, in this order, on each slot.
            assertArrayEquals(new String[] {"Edit", "Change", "Set as blur background", "Delete", "Rotate"},
                    items(longPress(photo)));
            // The menu is closed before the next step so that choose opens a fresh one.
            ShadowDialog.getLatestDialog().dismiss();

            // Edit: the filter screen on that slot's working copy; its result replaces the copy
            choose(photo, "Edit");
            ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
            assertEquals(AllStaticData.StoredPath[k], edit.intent.getStringExtra("image"));
            // Edit request codes start at 11 for slot 0, so slot 3 uses 14.
            assertEquals(11 + k, edit.requestCode);
            // Sends photo 6 back as the filter result; the slot's working copy must then hold
            // COLOURS[6].
            shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK,
                    new Intent().putExtra("ImageUri", Uri.fromFile(new File(Collages.photo(6))).toString()));
            assertColour(COLOURS[6], fileColour(AllStaticData.StoredPath[k]));

            // Change: a single pick into the same slot
            choose(photo, "Change");
            // Picks photo 5-k, so slot 0 gets photo 5 and slot 5 gets photo 0; each differs from
            // photo 6, which the slot held, so the change shows.
            pick(5 - k);
            assertColour(COLOURS[5 - k], fileColour(AllStaticData.StoredPath[k]));

            choose(photo, "Rotate");
            // A single Rotate turns the photo view to 90 degrees.
            assertEquals(90, photo.getOrientation());

            // Delete puts the placeholder back, which picks again
            choose(photo, "Delete");
            assertEquals(View.GONE, photo.getVisibility());
            View placeholder = editor.findViewById(SELECT[k]);
            assertEquals(View.VISIBLE, placeholder.getVisibility());
            placeholder.performClick();
            pick(k);
            assertEquals(View.VISIBLE, photo.getVisibility());
            assertEquals(View.GONE, placeholder.getVisibility());
            assertColour(COLOURS[k], fileColour(AllStaticData.StoredPath[k]));
        }
        int[] photos = new int[slots()];
        for (int k = 0; k < photos.length; k++) photos[k] = k;
        Collages.shows(editor, MAIN, photos);

        // Set as blur background: that slot's photo, blurred, behind the collage
        ImageView blur = editor.findViewById(R.id.img_blur);
        // Slot 1 holds photo 1, and a blur of a one-colour photo keeps that colour, so the centre
        // pixel is compared with COLOURS[1].
        choose(editor.findViewById(MAIN[1]), "Set as blur background");
        Collages.waitFor(editor, "blurred background", () -> blur.getDrawable() != null);
        Bitmap blurred = ((BitmapDrawable) blur.getDrawable()).getBitmap();
        assertColour(COLOURS[1], blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
    }

    /**
     * Clicks a card, then idles the main looper so the work the click posted has run before the
     * next check.
     */
    private static void card(Activity editor, int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a category tile, then the first item of the strip it opens; back to the categories. */
    private static void item(Activity editor, int category) {
        // The back button becomes visible once a category's item strip is open.
        EditorSteps.tap(editor.findViewById(R.id.gridviewForBOSTCatagory), category);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.back).getVisibility());
        EditorSteps.tap(editor.findViewById(R.id.gridviewForBOSTItem), 0);
        // Back returns to the category tiles, so the next item() call can tap a category again.
        card(editor, R.id.back);
    }

    /**
     * Taps the store tile and checks that it starts ActivityForTabBOST with the given "Type": 0
     * from Background, 1 from Overlay, 2 from Sticker.
     */
    private static void opensTheStore(Activity editor, int tile, int type) {
        EditorSteps.tap(editor.findViewById(R.id.gridviewForBOSTCatagory), tile);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityForTabBOST.class.getName(), store.getComponent().getClassName());
        assertEquals(type, store.getIntExtra("Type", -1));
    }

    @Test
    public void tabsSetBackgroundOverlayStickerAndText() throws Exception {
        // one downloaded category of each kind, its files made from photo 3
        File file = new File(Collages.photo(3));
        // Each downloaded category gets two files, both copies of photo 3, so downloaded items
        // draw as COLOURS[3].
        EditorSteps.downloaded("Background", "7", file, file);
        EditorSteps.downloaded("Overlay", "8", file, file);
        EditorSteps.downloaded("Sticker", "9", file, file);
        Network.connectWifi(RuntimeEnvironment.getApplication());

        Activity editor = open();
        ImageView blur = editor.findViewById(R.id.img_blur);
        ImageView overlay = editor.findViewById(R.id.Overlay);
        ViewGroup stickers = editor.findViewById(R.id.StickerLayout);
        TwoWayGridView categories = editor.findViewById(R.id.gridviewForBOSTCatagory);

        // Background: gallery, colour, the two sets, the downloaded set, the store
        card(editor, R.id.card_view_unselect1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card_view_select1).getVisibility());
        // Six tiles: index 0 gallery, 1 colour, 2 and 3 the two sets, 4 the downloaded set, 5 the
        // store.
        assertEquals(6, EditorSteps.count(categories));
        item(editor, 2);
        // getCreatedFromResId shows which resource the drawable was built from: here the first
        // entry of the first set.
        assertEquals(AllStaticData.RBackgtoundOneOrignal[0].intValue(), shadowOf(blur.getDrawable()).getCreatedFromResId());
        item(editor, 3);
        assertEquals(AllStaticData.RBackgtoundTwoOrignal[0].intValue(), shadowOf(blur.getDrawable()).getCreatedFromResId());
        item(editor, 4);
        Collages.waitFor(editor, "downloaded background", () -> blur.getDrawable() instanceof BitmapDrawable);
        // The downloaded background loads asynchronously, and once it is a BitmapDrawable its
        // pixels show photo 3's colour.
        assertColour(COLOURS[3], ((BitmapDrawable) blur.getDrawable()).getBitmap().getPixel(5, 5));
        EditorSteps.tap(categories, 0);
        pick(2);
        // The gallery pick is waited for with near(), which allows a difference of under 40 in
        // each channel, because the drawable changes only once the picked photo loads.
        Collages.waitFor(editor, "picked background", () -> blur.getDrawable() instanceof BitmapDrawable
                && Collages.near(COLOURS[2], ((BitmapDrawable) blur.getDrawable()).getBitmap().getPixel(5, 5)));
        EditorSteps.tap(categories, 1);
        // The colour tile opens a dialog fragment found under the tag "d".
        DialogFragment colours = (DialogFragment) editor.getFragmentManager().findFragmentByTag("d");
        assertNotNull(colours);
        colours.dismiss();
        opensTheStore(editor, 5, 0);

        // Overlay: none, the two sets, the downloaded set, the store
        card(editor, R.id.card_view_unselect2);
        // Five tiles: index 0 none, 1 and 2 the two sets, 3 the downloaded set, 4 the store.
        assertEquals(5, EditorSteps.count(categories));
        item(editor, 1);
        assertEquals(AllStaticData.ROverlayOneOrignal[0].intValue(), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        item(editor, 2);
        assertEquals(AllStaticData.ROverlayTwoOrignal[0].intValue(), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        EditorSteps.tap(categories, 0);
        // The "none" tile sets the R.drawable.none resource on the overlay.
        assertEquals(R.drawable.none, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        item(editor, 3);
        Collages.waitFor(editor, "downloaded overlay", () -> overlay.getDrawable() instanceof BitmapDrawable);
        opensTheStore(editor, 4, 1);

        // Sticker: an item of each set becomes a sticker on the picture
        card(editor, R.id.card_view_unselect3);
        // Four tiles: the three sets at 0 to 2, then the store at 3.
        assertEquals(4, EditorSteps.count(categories));
        for (int category = 0; category < 3; category++) {
            item(editor, category);
            // Each item adds one StickerView, so the count goes 1, 2, 3 across the loop.
            assertEquals(category + 1, stickers.getChildCount());
            assertTrue(stickers.getChildAt(category) instanceof StickerView);
        }
        opensTheStore(editor, 3, 2);

        // Text: the text screen once the tab's jump ends; its PNG comes back as one more sticker
        View text = editor.findViewById(R.id.card_view_unselect4);
        text.performClick();
        // The Text screen starts only after the card's animation ends, so the animation is run to
        // its end before the started intent is read.
        EditorSteps.finishAnimation(text);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(textRequest(), started.requestCode);
        // Builds a 60 by 20 black PNG as the text screen's "Bitmap" result bytes.
        Bitmap word = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        word.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        // The text comes back as a fourth sticker, after the three from the loop.
        assertEquals(4, stickers.getChildCount());
        assertEquals(View.GONE, categories.getVisibility());
    }

    private static File[] saved() {
        // listFiles gives null when the save folder does not exist, so an empty array is returned
        // and length checks still work.
        File[] files = new File(EditorSteps.ext(), "PhotoShapeEditor").listFiles();
        return files == null ? new File[0] : files;
    }

    private static String title(SweetAlertDialog dialog) {
        // Reads the dialog's title text, which the back-save test checks as it changes from
        // warning to success.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void backSaveWithoutTheFolderSaysSoAndStays() {
        // The shared step checks that back then Save, without the save folder, reports the failure
        // and keeps the editor open.
        EditorSteps.backSaveFailsWithoutTheFolder(open());
    }

    @Test
    public void saveWritesTheCollageAndOpensTheShareScreen() throws Exception {
        // menu Save
        Activity editor = open();
        shadowOf(editor).clickMenuItem(R.id.save);
        File[] files = saved();
        assertEquals(1, files.length);
        // The saved name must be digit groups in the form 4-2-2_2-2-2 with a .jpeg ending.
        assertTrue(files[0].getName(), files[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        Bitmap picture = EditorSteps.decode(files[0].getPath());
        for (int k = 0; k < slots(); k++) {
            // Collages.at maps each slot's centre into the saved picture's coordinates, where slot
            // k must show COLOURS[k].
            assertColour(COLOURS[k], Collages.at(editor, picture, MAIN[k]));
        }
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(files[0].getPath(), share.getStringExtra("ImagePath"));
        assertEquals(files[0].getName(), share.getStringExtra("FileName"));
        // Menu Save finishes the editor after starting the share screen.
        assertTrue(editor.isFinishing());
        // The file is removed so that the second half's saved() finds only its own file.
        files[0].delete();

        // back, then Save in the warning, then Share in the success dialog
        Activity again = open();
        again.onBackPressed();
        ShadowLooper.idleMainLooper();
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", title(warning));
        // Confirm on the "Are you sure?" warning saves at once, while the editor stays open.
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, saved().length);
        assertColour(COLOURS[0], Collages.at(again, EditorSteps.decode(saved()[0].getPath()), MAIN[0]));
        assertFalse(again.isFinishing());
        // The same dialog now has the success title, and its confirm button acts as Share.
        assertEquals("Image Saved", title(warning));
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        share = shadowOf(again).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(saved()[0].getPath(), share.getStringExtra("ImagePath"));
        // Only after Share does the editor finish.
        assertTrue(again.isFinishing());
    }
}
