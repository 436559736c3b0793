/*
 * Drives the single-photo collage editor end to end: a layout tap in CollageTab1 that leads into
 * OneCollageFrame, the long-press photo menu, the background, overlay, sticker and text tabs,
 * touches on stickers, and saving from the menu or from the back dialog. Each test starts from the
 * two photo files made in photos(). It opens an editor through open() or a grid tap and calls
 * settle on it before checking views, started intents and the colours of written files. The slot's
 * working copy is read from the static AllStaticData.StoredPath[0] after each action, because
 * every editor opened in a test writes to that same entry.
 */
package com.bramerel.shape.editor.collage;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.bramerel.shape.editor.EditorSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen size and density, so the pixel offsets used in the sticker tests
 * are repeatable. Native graphics mode gives Bitmap and Canvas real pixels, which every colour
 * check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneCollageFrameTest {

    /**
     * red is a tall 1224×1632 photo and green a wide 900×600 one. Tests pick whichever colour
     * keeps the expected result apart from what was there before.
     */
    private File red, green;

    @Before
    public void photos() throws Exception {
        // Storage is prepared before the photo files are created. Each file is identified later
        // only by its colour.
        storage();
        red = photo("a_red.jpg", 1224, 1632, Color.RED);
        green = photo("b_green.jpg", 900, 600, Color.GREEN);
    }

    /** The editor as CollageTab1 starts it: Position (grid cell) and Path. */
    private OneCollageFrame open(int position, File photo) {
        // These extras match the ones the grid tap in the first test produces: an int Position and
        // a single String Path, not the array that the two-photo editor takes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneCollageFrame.class)
                .putExtra("Position", position).putExtra("Path", photo.getPath());
        // setup() takes the activity through create, start, resume and visible. settle is applied
        // before the editor is returned, so callers can inspect it at once.
        OneCollageFrame editor = Robolectric.buildActivity(OneCollageFrame.class, intent).setup().get();
        settle(editor);
        return editor;
    }

    @Test
    public void aLayoutTapPicksAPhotoAndOpensItsFrameWithThePhoto() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollageTab1()).commitNow();
        GridView grid = host.findViewById(R.id.art_grid_view);
        // The single-photo tab lists 28 layouts, and the cell numbers used below assume that
        // order.
        assertEquals(28, grid.getAdapter().getCount());
        // cell 19 is frame 1, a frame with a background
        grid.performItemClick(grid.getAdapter().getView(19, null, grid), 19, 19);
        // The Path extra checked below shows that pick(0) answered the picker with the red file.
        pick(0);
        Intent started = nextStarted();
        assertEquals(OneCollageFrame.class.getName(), started.getComponent().getClassName());
        assertEquals(19, started.getIntExtra("Position", -1));
        assertEquals(red.getPath(), started.getStringExtra("Path"));

        // The editor is built from the intent the tab actually started, so the extras are tested
        // as delivered rather than as open() writes them.
        OneCollageFrame editor = Robolectric.buildActivity(OneCollageFrame.class, started).setup().get();
        settle(editor);
        Bitmap copy = decode(AllStaticData.StoredPath[0]);
        // The stored copy must be scaled down from the 1224×1632 source to fit 612×816, which is
        // half of each side. It must also stay at least 306 wide, a quarter of the source width.
        assertTrue(copy.getWidth() <= 612 && copy.getHeight() <= 816 && copy.getWidth() >= 306);
        assertColour(Color.RED, copy.getPixel(copy.getWidth() / 2, copy.getHeight() / 2));
        SubsamplingScaleImageView main = editor.findViewById(R.id.img_main);
        assertTrue(main.isImageLoaded());
        assertEquals(View.VISIBLE, main.getVisibility());
        // Once the photo has loaded, the empty-slot placeholder and the progress layout are
        // hidden, while this framed layout keeps its background layer.
        assertEquals(View.GONE, editor.findViewById(R.id.img_main_select).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.processLout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlout_background).getVisibility());

        // cell 0 is frame 26, without a background
        assertEquals(View.GONE, open(0, green).findViewById(R.id.rlout_background).getVisibility());
        assertColour(Color.GREEN, fileColour(AllStaticData.StoredPath[0]));
    }

    @Test
    public void longPressMenuEditsChangesBlursDeletesAndRotatesThePhoto() throws Exception {
        OneCollageFrame editor = open(19, red);
        SubsamplingScaleImageView main = editor.findViewById(R.id.img_main);
        // The labels are compared in order, which fixes the five-entry menu used by layouts with a
        // background.
        assertArrayEquals(new String[]{"Edit", "Change", "Set as blur background", "Delete", "Rotate"}, items(longPress(main)));
        ShadowDialog.getLatestDialog().dismiss();
        // frames without a background leave out the blur entry
        OneCollageFrame plain = open(0, red);
        assertArrayEquals(new String[]{"Edit", "Change", "Delete", "Rotate"},
                items(longPress(plain.findViewById(R.id.img_main))));
        ShadowDialog.getLatestDialog().dismiss();

        choose(main, "Edit");
        // Edit starts FilterActivity for a result and hands over the stored copy's path in the
        // image extra.
        Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(AllStaticData.StoredPath[0], edit.getStringExtra("image"));
        // The filter's answer is a blue 600×800 JPEG, passed back as a file URI string under
        // ImageUri. After settling, the stored copy must be blue, which shows the returned image
        // replaced the slot's photo.
        File edited = image(new File(ext(), "edited.jpg"), 600, 800, Color.BLUE, Bitmap.CompressFormat.JPEG);
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(edited).toString()));
        settle(editor);
        assertColour(Color.BLUE, fileColour(AllStaticData.StoredPath[0]));

        // Change reopens the picker. pick(1) returns green, which becomes the new stored copy and
        // is loaded into the view.
        choose(main, "Change");
        pick(1);
        settle(editor);
        assertColour(Color.GREEN, fileColour(AllStaticData.StoredPath[0]));
        assertTrue(main.isImageLoaded());

        ImageView blur = editor.findViewById(R.id.img_blur);
        // The blur drawable is cleared first, so a green result can only come from the menu action
        // and not from whatever the editor set when it opened.
        blur.setImageDrawable(null);
        choose(main, "Set as blur background");
        settle(editor);
        assertColour(Color.GREEN, viewColour(blur));

        // Each Rotate adds 90 degrees to the view's orientation: 0 becomes 90, then 90 becomes
        // 180.
        choose(main, "Rotate");
        assertEquals(90, main.getOrientation());
        choose(main, "Rotate");
        assertEquals(180, main.getOrientation());

        // Delete hides the photo view and shows the placeholder in its place.
        choose(main, "Delete");
        assertEquals(View.GONE, main.getVisibility());
        View placeholder = editor.findViewById(R.id.img_main_select);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // the placeholder picks a photo again
        placeholder.performClick();
        pick(0);
        settle(editor);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertColour(Color.RED, fileColour(AllStaticData.StoredPath[0]));
    }

    @Test
    public void backgroundTabSetsGalleryColourBuiltInAndDownloadedBackgrounds() throws Exception {
        // A yellow thumbnail and a magenta full image are recorded as downloaded Background item
        // "7" before the editor opens, so the tab can list that category. The later magenta check
        // shows that the full image is applied, not the thumbnail.
        File thumb = image(new File(ext(), "store/bg/thumb.png"), 64, 64, Color.YELLOW, Bitmap.CompressFormat.PNG);
        File original = image(new File(ext(), "store/bg/orignal.png"), 64, 64, Color.MAGENTA, Bitmap.CompressFormat.PNG);
        downloaded("Background", "7", thumb, original);
        OneCollageFrame editor = open(19, red);
        TwoWayGridView categories = editor.findViewById(R.id.gridviewForBOSTCatagory);
        TwoWayGridView items = editor.findViewById(R.id.gridviewForBOSTItem);
        ImageView blur = editor.findViewById(R.id.img_blur);

        // The first unselected card opens the background tab, and its selected twin becomes
        // visible.
        editor.findViewById(R.id.card_view_unselect1).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card_view_select1).getVisibility());
        // gallery, colour, set One, set Two, the downloaded category, the download tile
        assertEquals(6, count(categories));

        // Category 2 is the first built-in set. Its item grid shows one tile per entry of
        // RBackgtoundOneThumb.
        tap(categories, 2);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(AllStaticData.RBackgtoundOneThumb.length, count(items));
        tap(items, 1);
        // The view's background colour is made transparent, so the colour read next comes only
        // from what the item tap put on the view.
        blur.setBackgroundColor(Color.TRANSPARENT);
        assertColour(0xFF42A5F5, viewColour(blur));
        // back leaves the item grid and shows the category grid again.
        editor.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(View.VISIBLE, categories.getVisibility());

        // Category 3 is the second built-in set, and its third tile is expected to give
        // 0xFF0D47A1.
        tap(categories, 3);
        tap(items, 2);
        assertColour(0xFF0D47A1, viewColour(blur));

        editor.findViewById(R.id.back).performClick();
        tap(categories, 4);
        // Category 4 holds the one downloaded item recorded before opening.
        assertEquals(1, count(items));
        tap(items, 0);
        settle(editor);
        assertColour(Color.MAGENTA, viewColour(blur));

        editor.findViewById(R.id.card_view_unselect1).performClick();
        // Category 0 takes a photo from the picker, and the green pick fills the blur view.
        tap(categories, 0);
        pick(1);
        settle(editor);
        assertColour(Color.GREEN, viewColour(blur));

        editor.findViewById(R.id.card_view_unselect1).performClick();
        tap(categories, 1);
        // Category 1 shows a colour picker dialog fragment under tag "d". Pressing the first
        // button in its view leaves no drawable and a plain black background colour.
        DialogFragment picker = (DialogFragment) editor.getFragmentManager().findFragmentByTag("d");
        firstButton(picker.getView()).performClick();
        assertNull(blur.getDrawable());
        assertEquals(Color.BLACK, ((ColorDrawable) blur.getBackground()).getColor());

        // Wifi is reported as connected before the last category, the download tile, is tapped.
        // The store then starts with Type 0, while the sticker tab's tile sends Type 2.
        Network.connectWifi(RuntimeEnvironment.getApplication());
        editor.findViewById(R.id.card_view_unselect1).performClick();
        tap(categories, 5);
        Intent store = nextStarted();
        assertEquals(ActivityForTabBOST.class.getName(), store.getComponent().getClassName());
        assertEquals(0, store.getIntExtra("Type", -1));
    }

    /**
     * Fails unless the sticker layer holds exactly one child, then returns that child as a
     * StickerView.
     */
    private StickerView onlySticker(Activity editor) {
        FrameLayout layer = editor.findViewById(R.id.StickerLayout);
        assertEquals(1, layer.getChildCount());
        return (StickerView) layer.getChildAt(0);
    }

    /** A tap at a point of the sticker layer, through the screen as a finger gives it. */
    private static void touch(Activity editor, View layer, float x, float y) {
        // x and y are relative to the layer, so its window position is added before the events are
        // dispatched through the activity, the way a real touch arrives.
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The up event follows the down by 50 ms at the same point, far short of a long press.
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
    }

    @Test
    public void overlayAndStickerTabsDressThePictureAndAStickerCanBeDeleted() throws Exception {
        OneCollageFrame editor = open(19, red);
        TwoWayGridView categories = editor.findViewById(R.id.gridviewForBOSTCatagory);
        TwoWayGridView items = editor.findViewById(R.id.gridviewForBOSTItem);
        ImageView overlay = editor.findViewById(R.id.Overlay);

        // The second card opens the overlay tab, which has four categories.
        editor.findViewById(R.id.card_view_unselect2).performClick();
        assertEquals(4, count(categories));
        tap(categories, 1);
        tap(items, 1);
        // Category 1, tile 1 gives a translucent purple: alpha 0x66 over 0xAB47BC.
        assertColour(0x66AB47BC, viewColour(overlay));
        editor.findViewById(R.id.back).performClick();
        // Category 0 removes the overlay. Only the alpha is checked, so any fully transparent
        // result passes.
        tap(categories, 0);
        assertEquals(0, Color.alpha(viewColour(overlay)));

        // Switching to the sticker card hides the overlay card's selected state, and the grid now
        // lists three sticker categories.
        editor.findViewById(R.id.card_view_unselect3).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.card_view_select2).getVisibility());
        assertEquals(3, count(categories));
        tap(categories, 0);
        tap(items, 1);
        settle(editor);
        StickerView sticker = onlySticker(editor);
        RectF box = sticker.getContentRect();
        // A positive width and centre show that the sticker was laid out inside the layer.
        assertTrue(box.width() > 0 && box.centerX() > 0);

        // a tap on its delete handle (the top-left corner) removes it
        touch(editor, sticker, box.left, box.top);
        assertEquals(0, ((FrameLayout) editor.findViewById(R.id.StickerLayout)).getChildCount());

        // With wifi connected, category 2 is the store tile and starts the store with Type 2.
        Network.connectWifi(RuntimeEnvironment.getApplication());
        editor.findViewById(R.id.card_view_unselect3).performClick();
        tap(categories, 2);
        assertEquals(2, nextStarted().getIntExtra("Type", -1));
    }

    /**
     * Draws the view into a new ARGB bitmap of the view's own size and returns one pixel. This
     * makes handles drawn outside the content rect visible to the test. x and y are truncated to
     * ints.
     */
    private static int pixel(View v, float x, float y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    /**
     * Sends one event of the given action at a point relative to layer, so callers can build drags
     * and long presses step by step.
     */
    private static void press(Activity editor, View layer, int action, float x, float y) {
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
    }

    @Test
    public void aSelectedStickerMovesAndTouchesBesideItReachThePhoto() throws Exception {
        OneCollageFrame editor = open(19, red);
        editor.findViewById(R.id.card_view_unselect3).performClick();
        tap(editor.<TwoWayGridView>findViewById(R.id.gridviewForBOSTCatagory), 0);
        tap(editor.<TwoWayGridView>findViewById(R.id.gridviewForBOSTItem), 1);
        settle(editor);
        StickerView sticker = onlySticker(editor);
        RectF box = sticker.getContentRect();

        // a new sticker is selected: a drag moves it
        press(editor, sticker, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        press(editor, sticker, MotionEvent.ACTION_MOVE, box.centerX() + 40, box.centerY() + 20);
        press(editor, sticker, MotionEvent.ACTION_UP, box.centerX() + 40, box.centerY() + 20);
        assertEquals(box.left + 40, sticker.getContentRect().left, 1);
        assertEquals(box.top + 20, sticker.getContentRect().top, 1);

        // a tap on the backdrop deselects it (no handles), a tap on it selects it again
        editor.findViewById(R.id.BackgroundBlurLayer).performClick();
        box = sticker.getContentRect();
        assertEquals(0, Color.alpha(pixel(sticker, box.left - 16, box.top)));
        press(editor, sticker, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        press(editor, sticker, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
        // A tap on the sticker selects it again, and the same pixel shows the handle colour
        // 0xFFE53935.
        assertColour(0xFFE53935, pixel(sticker, box.left - 16, box.top));

        // a long press beside it reaches the photo's menu
        press(editor, sticker, MotionEvent.ACTION_DOWN, box.left - 10, box.centerY());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(
                android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        press(editor, sticker, MotionEvent.ACTION_UP, box.left - 10, box.centerY());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((FrameLayout) editor.findViewById(R.id.StickerLayout)).getChildCount());
    }

    @Test
    public void textTabAddsTheReturnedTextAsASticker() throws Exception {
        OneCollageFrame editor = open(19, red);
        View textCard = editor.findViewById(R.id.card_view_unselect4);
        textCard.performClick();
        // The card's animation is run to its end before the started activity is read.
        finishAnimation(textCard);
        org.robolectric.shadows.ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), text.intent.getComponent().getClassName());
        // Request code 1 is expected here. The three-photo editor's test expects 50.
        assertEquals(1, text.requestCode);

        // The text screen's result is a white 120×40 bitmap sent as PNG bytes in the Bitmap extra.
        // After settling, it must appear as the only sticker.
        Bitmap word = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        word.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        settle(editor);
        assertTrue(onlySticker(editor).getContentRect().width() > 0);
    }

    @Test
    public void saveWritesTheCollageWithoutStickerHandlesAndOpensTheShareScreen() throws Exception {
        // The green photo is used so that the orange sticker and the photo beside it have distinct
        // colours in the saved file.
        OneCollageFrame editor = open(19, green);
        TwoWayGridView categories = editor.findViewById(R.id.gridviewForBOSTCatagory);
        editor.findViewById(R.id.card_view_unselect3).performClick();
        tap(categories, 0);
        tap(editor.<TwoWayGridView>findViewById(R.id.gridviewForBOSTItem), 1);
        settle(editor);
        RectF box = onlySticker(editor).getContentRect();

        shadowOf(editor).clickMenuItem(R.id.save);
        Intent share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("ImagePath");
        // The file goes into PhotoShapeEditor on external storage, with a name of the form
        // dddd-dd-dd_dd-dd-dd.jpeg taken from the FileName extra.
        assertEquals(new File(ext(), "PhotoShapeEditor/" + share.getStringExtra("FileName")).getPath(), path);
        assertTrue(share.getStringExtra("FileName").matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        Bitmap saved = decode(path);
        View canvas = editor.findViewById(R.id.rlout_full_img);
        // The saved image has the same width as the canvas view, so the sticker coordinates
        // measured on screen map straight onto its pixels.
        assertEquals(canvas.getWidth(), saved.getWidth());
        // the square sticker in the middle, the photo beside it, no delete handle at its corner
        assertColour(0xFFFFA726, saved.getPixel((int) box.centerX(), (int) box.centerY()));
        assertColour(Color.GREEN, saved.getPixel((int) box.left - 10, (int) box.centerY()));
        assertColour(Color.GREEN, saved.getPixel((int) box.left + 4, (int) box.top + 4));
        // Saving from the menu finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backThenSaveWritesTheCollageAndSharesIt() throws Exception {
        OneCollageFrame editor = open(19, red);
        // Back opens a SweetAlertDialog. Its first confirm saves exactly one file into the folder
        // and leaves the editor open.
        editor.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        File[] saved = new File(ext(), "PhotoShapeEditor").listFiles();
        assertEquals(1, saved.length);
        assertColour(Color.RED, fileColour(saved[0].getPath()));
        assertFalse(editor.isFinishing());
        // the same dialog now offers to share
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getPath(), share.getStringExtra("ImagePath"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backSaveWithoutTheFolderSaysSoAndStays() {
        // The shared helper checks the failure path for back-save when the folder is missing.
        backSaveFailsWithoutTheFolder(open(19, red));
    }
}
