/*
 * Covers the photo-shape editor from PhotoShapeGridActivity through to the saved picture. A shape
 * tap and a pick pass "Path" plus the shape's drawable ids as "Mask", "Forground" and
 * "Background", and the circle shape is checked pixel by pixel in the saved file. The tests also
 * cover the long-press menu, the background, overlay, sticker and text tabs, and the back-save
 * path without the save folder. Shared EditorSteps helpers prepare storage and photos, start
 * activities and take shots, and AllStaticData.StoredPath[0] holds the working copy the menu tests
 * decode.
 */
package com.bramerel.shape.editor.shape;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;
import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.edit.FilterActivity;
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

import static com.bramerel.shape.editor.EditorSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShapeFrameActivityTest {

    /**
     * Colour expected where the circle's background drawable shows through.
     */
    private static final int SHAPE_BACKGROUND = 0xFFF8BBD0;

    /**
     * Pick index 0 yields red and index 1 yields blue, as the "Path" check and the menu test show.
     */
    private File red, blue;

    @Before
    public void photos() throws Exception {
        storage();
        red = photo("a_red.jpg", 800, 600, Color.RED);
        blue = photo("b_blue.jpg", 600, 900, Color.BLUE);
    }

    /** The home opens the shape grid with no extras; a shape tap and a pick open the editor. */
    private static Intent tapShape(int cell, int photo) {
        PhotoShapeGridActivity grid = Robolectric.buildActivity(PhotoShapeGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoShapeGridActivity.class)).setup().get();
        return tapAndPick(grid, cell, photo);
    }

    @Test
    public void aShapeTapAndAPickShowThePhotoClippedToTheShapeInTheSavedPicture() throws Exception {
        PhotoShapeGridActivity grid = Robolectric.buildActivity(PhotoShapeGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoShapeGridActivity.class)).setup().get();
        // The shape grid offers 4 shapes.
        assertEquals(4, grid.<GridView>findViewById(R.id.art_grid_view).getAdapter().getCount());
        Intent started = tapAndPick(grid, 0, 0);
        assertEquals(PhotoShapeFrameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(red.getPath(), started.getStringExtra("Path"));
        // Cell 0 is the circle, whose three extras name its mask, foreground and background
        // drawables.
        assertEquals(R.drawable.shape_mask_circle, started.getIntExtra("Mask", 0));
        assertEquals(R.drawable.shape_fg_circle, started.getIntExtra("Forground", 0));
        assertEquals(R.drawable.shape_bg_circle, started.getIntExtra("Background", 0));

        PhotoShapeFrameActivity editor = start(PhotoShapeFrameActivity.class, started);
        assertTrue(editor.<SubsamplingScaleImageView>findViewById(R.id.img_main).isImageLoaded());
        View box = editor.findViewById(R.id.MaskLayout);
        shadowOf(editor).clickMenuItem(R.id.save);
        Intent share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(new File(ext(), "PhotoShapeEditor/" + share.getStringExtra("FileName")).getPath(),
                share.getStringExtra("ImagePath"));
        assertTrue(editor.isFinishing());
        Bitmap saved = decode(share.getStringExtra("ImagePath"));
        // The box's own left and top are relative to its parent, so the parent's offsets place it
        // in the saved picture. cx and cy are the box's centre.
        int left = ((View) box.getParent()).getLeft(), top = ((View) box.getParent()).getTop();
        int cx = left + box.getWidth() / 2, cy = top + box.getHeight() / 2;
        // the photo inside the circle, the shape's background where the photo lies outside it, the
        // foreground's ring on the circle's edge and the blurred photo around the box
        assertColour(Color.RED, saved.getPixel(cx, cy));
        // A point near the box's top-left corner, inside the box but outside the circle, where the
        // background drawable shows.
        assertColour(SHAPE_BACKGROUND, saved.getPixel(left + box.getWidth() / 30, top + box.getHeight() / 6));
        // Directly above the centre at 10/128 of the box's height, which lies on the circle's edge
        // where the foreground draws its white ring.
        assertColour(Color.WHITE, saved.getPixel(cx, top + box.getHeight() * 10 / 128));
        // Halfway between the canvas corner and the box, outside the box, where the blurred copy
        // of the red photo shows.
        assertColour(Color.RED, saved.getPixel(left / 2, top / 2));

        // the rounded square has neither foreground nor background
        started = tapShape(1, 1);
        assertFalse(started.hasExtra("Forground") || started.hasExtra("Background"));
        editor = start(PhotoShapeFrameActivity.class, started);
        assertNull(editor.<ImageView>findViewById(R.id.Background).getDrawable());
        // Hides the blur so pixels outside the shape read as transparent instead of blurred photo.
        editor.findViewById(R.id.img_blur).setVisibility(View.GONE);
        Bitmap canvas = shot(editor.findViewById(R.id.rlout_full_img));
        assertColour(Color.BLUE, canvas.getPixel(cx, cy));
        // the photo is cut off at the square's top edge
        assertEquals(0, Color.alpha(canvas.getPixel(cx, top + box.getHeight() / 30)));
        assertColour(Color.BLUE, canvas.getPixel(cx, top + box.getHeight() / 8));
    }

    @Test
    public void longPressMenuEditsChangesAndRotatesThePhoto() throws Exception {
        PhotoShapeFrameActivity editor = start(PhotoShapeFrameActivity.class, tapShape(2, 0));
        SubsamplingScaleImageView main = editor.findViewById(R.id.img_main);
        // Same four items as the picture-in-picture editor.
        assertArrayEquals(new String[]{"Edit", "Change", "Set as blur background", "Rotate"}, items(longPress(main)));
        ShadowDialog.getLatestDialog().dismiss();

        choose(main, "Edit");
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(AllStaticData.StoredPath[0], edit.intent.getStringExtra("image"));
        File edited = photo("c_green.jpg", 500, 500, Color.GREEN);
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(edited).toString()));
        settle(editor);
        assertColour(Color.GREEN, centre(decode(AllStaticData.StoredPath[0])));

        choose(main, "Change");
        pick(1);
        settle(editor);
        assertColour(Color.BLUE, centre(decode(AllStaticData.StoredPath[0])));
        // After Change the clipped photo in MaskLayout shows blue, not only the working file.
        assertColour(Color.BLUE, centre(shot(editor.findViewById(R.id.MaskLayout))));

        choose(main, "Rotate");
        assertEquals(90, main.getOrientation());
    }

    @Test
    public void backgroundOverlayStickerAndTextTabsDressThePicture() throws Exception {
        PhotoShapeFrameActivity editor = start(PhotoShapeFrameActivity.class, tapShape(3, 0));
        TwoWayGridView categories = editor.findViewById(R.id.gridviewForBOSTCatagory);
        TwoWayGridView items = editor.findViewById(R.id.gridviewForBOSTItem);
        ImageView blur = editor.findViewById(R.id.img_blur);

        editor.findViewById(R.id.card_view_unselect1).performClick();
        // gallery, colour, set One, set Two, the download tile
        assertEquals(5, count(categories));
        tap(categories, 1);
        // Category 1 opens a colour dialog fragment tagged "d". Its first button is expected to
        // pick black and to clear the blur's image.
        DialogFragment colours = (DialogFragment) editor.getFragmentManager().findFragmentByTag("d");
        firstButton(colours.getView()).performClick();
        assertNull(blur.getDrawable());
        assertEquals(Color.BLACK, ((ColorDrawable) blur.getBackground()).getColor());
        // Category 2 with item 0 puts an image back on the blur view.
        tap(categories, 2);
        tap(items, 0);
        assertTrue(blur.getDrawable() != null);

        editor.findViewById(R.id.card_view_unselect2).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card_view_select2).getVisibility());
        // On the overlay tab, category 1 and item 0 set the Overlay image.
        tap(categories, 1);
        tap(items, 0);
        assertTrue(editor.<ImageView>findViewById(R.id.Overlay).getDrawable() != null);

        editor.findViewById(R.id.card_view_unselect3).performClick();
        // On the sticker tab, category 0 and item 0 add one sticker.
        tap(categories, 0);
        tap(items, 0);
        FrameLayout stickers = editor.findViewById(R.id.StickerLayout);
        assertEquals(1, stickers.getChildCount());

        View textCard = editor.findViewById(R.id.card_view_unselect4);
        textCard.performClick();
        finishAnimation(textCard);
        // The text tab starts TextFormatActivity with request code 1, and its PNG result becomes a
        // second sticker.
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), text.intent.getComponent().getClassName());
        assertEquals(1, text.requestCode);
        Bitmap word = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        word.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        settle(editor);
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void backSaveWithoutTheSaveFolderSaysTheImageIsNotSaved() throws Exception {
        backSaveFailsWithoutTheFolder(start(PhotoShapeFrameActivity.class, tapShape(0, 0)));
    }

    /**
     * Depth-first, pre-order search that returns the first Button found, or null when the tree has
     * none.
     */
    private static Button firstButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = firstButton(group.getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
