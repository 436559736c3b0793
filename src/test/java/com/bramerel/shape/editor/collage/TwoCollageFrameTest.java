/*
 * Drives the two-photo collage editor. A layout tap in CollageTab2 leads to TwoCollageFrame, which
 * fills its slots from a String array extra, and an empty slot picks a photo of its own. The
 * long-press menu acts only on the photo that was pressed, the tabs set the background, overlay,
 * stickers and text, and saving works from the menu or from the back dialog. Slot n's working copy
 * is read from AllStaticData.StoredPath[n], so each check compares file colours slot by slot.
 * Unlike the single-photo test, green here is wide (1632×1224), the same size as red turned on its
 * side.
 */
package com.bramerel.shape.editor.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.shape.editor.EditorSteps;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.bramerel.shape.editor.EditorSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoCollageFrameTest {

    private File red, green;

    @Before
    public void photos() throws Exception {
        storage();
        red = photo("a_red.jpg", 1224, 1632, Color.RED);
        // Both photos share one size turned on its side, so neither slot gets an easier scaling
        // case.
        green = photo("b_green.jpg", 1632, 1224, Color.GREEN);
    }

    /** The editor as CollageTab2 starts it: Position (grid cell) and the picked paths. */
    private TwoCollageFrame open(int position, File... photos) {
        String[] paths = new String[photos.length];
        // The paths go in as an array in argument order, matching the Path extra the tab produces.
        for (int i = 0; i < paths.length; i++) paths[i] = photos[i].getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoCollageFrame.class)
                .putExtra("Position", position).putExtra("Path", paths);
        TwoCollageFrame editor = Robolectric.buildActivity(TwoCollageFrame.class, intent).setup().get();
        settle(editor);
        return editor;
    }

    /** A tap on a layout of CollageTab2 (it opens the picker for up to two photos). */
    private static void tapLayout(int position) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollageTab2()).commitNow();
        GridView grid = host.findViewById(R.id.art_grid_view);
        // The two-photo tab lists 44 layouts, and the positions used below assume that order.
        assertEquals(44, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void aLayoutTapPicksTwoPhotosAndAnEmptySlotPicksItsOwn() throws Exception {
        tapLayout(5);
        // Two photos are picked, green first, and the Path array keeps that order, so slot 0 gets
        // green and slot 1 gets red.
        pick(1, 0);
        Intent started = nextStarted();
        assertEquals(TwoCollageFrame.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("Position", -1));
        assertArrayEquals(new String[]{green.getPath(), red.getPath()}, started.getStringArrayExtra("Path"));
        TwoCollageFrame editor = Robolectric.buildActivity(TwoCollageFrame.class, started).setup().get();
        settle(editor);
        assertColour(Color.GREEN, fileColour(AllStaticData.StoredPath[0]));
        assertColour(Color.RED, fileColour(AllStaticData.StoredPath[1]));
        // Like the single-photo copy, the wide source is scaled to no more than 612 px across.
        assertTrue(decode(AllStaticData.StoredPath[0]).getWidth() <= 612);
        assertTrue(editor.<SubsamplingScaleImageView>findViewById(R.id.img_main1).isImageLoaded());
        assertTrue(editor.<SubsamplingScaleImageView>findViewById(R.id.img_main2).isImageLoaded());
        assertEquals(View.GONE, editor.findViewById(R.id.processLout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlout_background).getVisibility());

        // one photo picked for layout 1 (no background): the second slot keeps its placeholder
        tapLayout(0);
        pick(0);
        started = nextStarted();
        assertEquals(1, started.getStringArrayExtra("Path").length);
        editor = Robolectric.buildActivity(TwoCollageFrame.class, started).setup().get();
        settle(editor);
        assertEquals(View.GONE, editor.findViewById(R.id.rlout_background).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.processLout).getVisibility());
        // The unfilled second slot keeps its placeholder. Clicking it picks green for slot 1
        // alone, while slot 0 keeps red.
        View placeholder = editor.findViewById(R.id.img_main_select2);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        placeholder.performClick();
        pick(1);
        settle(editor);
        assertEquals(View.GONE, placeholder.getVisibility());
        assertTrue(editor.<SubsamplingScaleImageView>findViewById(R.id.img_main2).isImageLoaded());
        assertColour(Color.GREEN, fileColour(AllStaticData.StoredPath[1]));
        assertColour(Color.RED, fileColour(AllStaticData.StoredPath[0]));
    }

    @Test
    public void longPressMenuActsOnThePressedPhoto() throws Exception {
        TwoCollageFrame editor = open(5, red, green);
        SubsamplingScaleImageView first = editor.findViewById(R.id.img_main1);
        SubsamplingScaleImageView second = editor.findViewById(R.id.img_main2);
        // The long-pressed view is the second photo, and the menu has five entries because layout
        // 5 has a background.
        assertArrayEquals(new String[]{"Edit", "Change", "Set as blur background", "Delete", "Rotate"}, items(longPress(second)));
        ShadowDialog.getLatestDialog().dismiss();

        choose(second, "Edit");
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Edit from the second photo hands over StoredPath[1]. The blue result must change only
        // slot 1, which is why slot 0 is checked to still be red.
        assertEquals(AllStaticData.StoredPath[1], edit.intent.getStringExtra("image"));
        File edited = image(new File(ext(), "edited.jpg"), 600, 800, Color.BLUE, Bitmap.CompressFormat.JPEG);
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(edited).toString()));
        settle(editor);
        assertColour(Color.BLUE, fileColour(AllStaticData.StoredPath[1]));
        assertColour(Color.RED, fileColour(AllStaticData.StoredPath[0]));

        choose(first, "Edit");
        edit = shadowOf(editor).getNextStartedActivityForResult();
        // Edit from the first photo hands over StoredPath[0], so the request is tied to the view
        // pressed and not to the last one edited.
        assertEquals(AllStaticData.StoredPath[0], edit.intent.getStringExtra("image"));
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(edited).toString()));
        settle(editor);
        assertColour(Color.BLUE, fileColour(AllStaticData.StoredPath[0]));

        choose(second, "Change");
        pick(1);
        settle(editor);
        // Change on the second photo replaces only slot 1 with green.
        assertColour(Color.GREEN, fileColour(AllStaticData.StoredPath[1]));

        ImageView blur = editor.findViewById(R.id.img_blur);
        choose(second, "Set as blur background");
        settle(editor);
        // The blur background comes from the pressed photo, which is now green.
        assertColour(Color.GREEN, viewColour(blur));

        choose(first, "Rotate");
        assertEquals(90, first.getOrientation());
        // Rotate turns only the first photo to 90 degrees, and the second stays at 0.
        assertEquals(0, second.getOrientation());

        choose(second, "Delete");
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_main_select2).getVisibility());
        // Deleting the second photo shows its own placeholder, and the first stays visible.
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void tabsSetTheBackgroundOverlayStickerAndText() throws Exception {
        TwoCollageFrame editor = open(5, red, green);
        TwoWayGridView categories = editor.findViewById(R.id.gridviewForBOSTCatagory);
        TwoWayGridView items = editor.findViewById(R.id.gridviewForBOSTItem);

        editor.findViewById(R.id.card_view_unselect1).performClick();
        tap(categories, 2);
        tap(items, 0);
        // Background set One, first tile: 0xFF90CAF9 on the blur view.
        assertColour(0xFF90CAF9, viewColour(editor.findViewById(R.id.img_blur)));

        editor.findViewById(R.id.card_view_unselect2).performClick();
        tap(categories, 2);
        tap(items, 0);
        // Overlay category 2, first tile: alpha 0x66 over 0x6A1B9A.
        assertColour(0x666A1B9A, viewColour(editor.findViewById(R.id.Overlay)));

        editor.findViewById(R.id.card_view_unselect3).performClick();
        tap(categories, 1);
        // Sticker category 1, first tile, adds one child to the sticker layer.
        tap(items, 0);
        FrameLayout stickers = editor.findViewById(R.id.StickerLayout);
        assertEquals(1, stickers.getChildCount());

        View textCard = editor.findViewById(R.id.card_view_unselect4);
        textCard.performClick();
        finishAnimation(textCard);
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), text.intent.getComponent().getClassName());
        Bitmap word = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        word.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        settle(editor);
        // The text sticker is added after the existing one, at index 1, and has a positive width.
        assertEquals(2, stickers.getChildCount());
        assertTrue(((StickerView) stickers.getChildAt(1)).getContentRect().width() > 0);
    }

    @Test
    public void saveFromTheMenuOrFromBackWritesTheCollageAndShares() throws Exception {
        TwoCollageFrame editor = open(1, red, green);
        shadowOf(editor).clickMenuItem(R.id.save);
        Intent share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        Bitmap saved = decode(share.getStringExtra("ImagePath"));
        // layout 2: the first photo above the second
        assertColour(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertColour(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
        assertTrue(editor.isFinishing());
        // The first file is deleted so that the back save below leaves exactly one file in the
        // folder.
        new File(share.getStringExtra("ImagePath")).delete();

        // The photo order is swapped, so a green top half proves the back save wrote this editor's
        // collage rather than the earlier one.
        editor = open(1, green, red);
        editor.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        File[] files = new File(ext(), "PhotoShapeEditor").listFiles();
        assertEquals(1, files.length);
        saved = decode(files[0].getPath());
        assertColour(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        // The second confirm on the same dialog shares the file just written and then finishes the
        // editor.
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(files[0].getPath(), share.getStringExtra("ImagePath"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backSaveWithoutTheFolderSaysSoAndStays() {
        // The shared helper checks the failure path for back-save when the folder is missing.
        backSaveFailsWithoutTheFolder(open(1, red, green));
    }
}
