/*
 * Covers the picture-in-picture editor from the PIPGrid frame list through to the saved picture,
 * using the shared EditorSteps helpers. A grid tap plus a pick gives a PIPFrame intent carrying
 * the cell as "position" and the photo path as "Path". The editor shows that photo in the frame's
 * window over a blurred copy, and AllStaticData.StoredPath[0] holds the working copy the tests
 * decode. The remaining cases cover the long-press menu, the sticker and text tabs, and saving
 * from the menu or through the back dialog.
 */
package com.bramerel.shape.editor.pip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.shape.editor.Network;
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
public class PIPFrameTest {

    /**
     * Pick index 0 yields red and index 1 yields blue, as the "Path" check and the StoredPath
     * check below confirm.
     */
    private File red, blue;

    @Before
    public void photos() throws Exception {
        // Storage is prepared before any photo is written.
        storage();
        red = photo("a_red.jpg", 800, 600, Color.RED);
        blue = photo("b_blue.jpg", 600, 900, Color.BLUE);
    }

    /** The home opens PIPGrid with no extras; a frame tap and a pick open PIPFrame. */
    private PIPFrame open(int cell, int photo) {
        // Builds a new PIPGrid for every call, so each editor starts from the home's state.
        PIPGrid grid = Robolectric.buildActivity(PIPGrid.class,
                new Intent(RuntimeEnvironment.getApplication(), PIPGrid.class)).setup().get();
        return start(PIPFrame.class, tapAndPick(grid, cell, photo));
    }

    /** The photo's window: its centre in the canvas shows the photo, the rest the blurred copy. */
    private static void assertPhotoInWindowOverBlur(Activity pip, int colour) {
        // The window is the parent of img_main. Its position is taken relative to the
        // rlout_full_img canvas.
        View window = (View) pip.findViewById(R.id.img_main).getParent();
        Bitmap canvas = shot(pip.findViewById(R.id.rlout_full_img));
        assertColour(colour, canvas.getPixel(window.getLeft() + window.getWidth() / 2, window.getTop() + window.getHeight() / 2));
        // Samples outside the window on the side away from it: y = 10 when the window starts lower
        // than 20 px, otherwise 10 px above the bottom. Both points must show the photo's colour
        // because the blur is a copy of the same photo.
        int outside = window.getTop() > 20 ? 10 : canvas.getHeight() - 10;
        assertColour(colour, canvas.getPixel(10, outside));
    }

    @Test
    public void aFrameTapAndAPickShowThePhotoInTheFrameWindowOverItsBlur() throws Exception {
        PIPGrid grid = Robolectric.buildActivity(PIPGrid.class,
                new Intent(RuntimeEnvironment.getApplication(), PIPGrid.class)).setup().get();
        // The frame grid offers 24 frames.
        assertEquals(24, grid.<GridView>findViewById(R.id.art_grid_view).getAdapter().getCount());
        Intent started = tapAndPick(grid, 4, 0);
        assertEquals(PIPFrame.class.getName(), started.getComponent().getClassName());
        // The tapped cell travels as "position".
        assertEquals(4, started.getIntExtra("position", -1));
        assertEquals(red.getPath(), started.getStringExtra("Path"));

        // cell 4 is pip_frame23, a wide window at the bottom
        PIPFrame pip = start(PIPFrame.class, started);
        SubsamplingScaleImageView main = pip.findViewById(R.id.img_main);
        assertTrue(main.isImageLoaded());
        assertEquals(View.GONE, pip.findViewById(R.id.processLout).getVisibility());
        View window = (View) main.getParent();
        // 460×300 px on the 720-px-wide screen (360dp at xhdpi).
        assertEquals(460, window.getWidth());
        assertEquals(300, window.getHeight());
        assertPhotoInWindowOverBlur(pip, Color.RED);

        // cell 15 is pip_frame1, a square window in the middle
        pip = open(15, 1);
        assertEquals(400, ((View) pip.findViewById(R.id.img_main).getParent()).getHeight());
        assertPhotoInWindowOverBlur(pip, Color.BLUE);
        // StoredPath[0] must hold the picked photo, not the earlier red one.
        assertColour(Color.BLUE, centre(decode(AllStaticData.StoredPath[0])));
    }

    @Test
    public void longPressMenuEditsChangesBlursAndRotatesThePhoto() throws Exception {
        PIPFrame pip = open(0, 0);
        SubsamplingScaleImageView main = pip.findViewById(R.id.img_main);
        // The menu is dismissed so each choose below opens it again from scratch.
        assertArrayEquals(new String[]{"Edit", "Change", "Set as blur background", "Rotate"}, items(longPress(main)));
        ShadowDialog.getLatestDialog().dismiss();

        choose(main, "Edit");
        ShadowActivity.IntentForResult edit = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Edit hands FilterActivity the working copy's path as "image", which is the path-based
        // input FilterActivity accepts.
        assertEquals(AllStaticData.StoredPath[0], edit.intent.getStringExtra("image"));
        File edited = photo("c_green.jpg", 600, 600, Color.GREEN);
        // Simulates FilterActivity's result with a file URI string. The editor must copy that file
        // into the working copy, so green appears in StoredPath[0].
        shadowOf(pip).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(edited).toString()));
        settle(pip);
        assertColour(Color.GREEN, centre(decode(AllStaticData.StoredPath[0])));

        choose(main, "Change");
        // Change reopens the picker, and pick(1) chooses the blue photo.
        pick(1);
        settle(pip);
        assertColour(Color.BLUE, centre(decode(AllStaticData.StoredPath[0])));
        assertTrue(main.isImageLoaded());

        ImageView blur = pip.findViewById(R.id.img_blur);
        // Clears the blur first, so a blue blur afterwards can only come from this menu item.
        blur.setImageDrawable(null);
        choose(main, "Set as blur background");
        settle(pip);
        assertColour(Color.BLUE, centre(shot(blur)));

        choose(main, "Rotate");
        // One Rotate turns the photo by 90 degrees.
        assertEquals(90, main.getOrientation());
    }

    @Test
    public void stickerAndTextTabsPutStickersOnThePicture() throws Exception {
        PIPFrame pip = open(2, 0);
        TwoWayGridView categories = pip.findViewById(R.id.gridviewForBOSTCatagory);
        TwoWayGridView items = pip.findViewById(R.id.gridviewForBOSTItem);
        FrameLayout stickers = pip.findViewById(R.id.StickerLayout);

        pip.findViewById(R.id.card_view_unselect1).performClick();
        assertEquals(View.VISIBLE, pip.findViewById(R.id.card_view_select1).getVisibility());
        // set One, set Two, the download tile
        assertEquals(3, count(categories));
        tap(categories, 1);
        // Category 1 lists every thumbnail of the second sticker set.
        assertEquals(AllStaticData.RStickerTwoThumb.length, count(items));
        tap(items, 0);
        settle(pip);
        assertEquals(1, stickers.getChildCount());
        // A non-zero content width shows that the sticker received its bitmap.
        assertTrue(((StickerView) stickers.getChildAt(0)).getContentRect().width() > 0);

        View textCard = pip.findViewById(R.id.card_view_unselect2);
        textCard.performClick();
        // The text activity only starts once the card's animation ends.
        finishAnimation(textCard);
        ShadowActivity.IntentForResult text = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), text.intent.getComponent().getClassName());
        // Text requests use request code 1.
        assertEquals(1, text.requestCode);
        Bitmap word = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        word.compress(Bitmap.CompressFormat.PNG, 100, png);
        // TextFormatActivity returns PNG bytes under "Bitmap", and these become a second sticker.
        shadowOf(pip).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        settle(pip);
        assertEquals(2, stickers.getChildCount());

        // With Wi-Fi connected, the download tile opens the store instead of stopping, and it
        // passes Type 2.
        Network.connectWifi(RuntimeEnvironment.getApplication());
        pip.findViewById(R.id.card_view_unselect1).performClick();
        tap(categories, 2);
        Intent store = nextStarted();
        assertEquals(ActivityForTabBOST.class.getName(), store.getComponent().getClassName());
        assertEquals(2, store.getIntExtra("Type", -1));
    }

    @Test
    public void saveFromTheMenuOrAfterBackWritesThePictureAndOpensTheShareScreen() throws Exception {
        PIPFrame pip = open(15, 0);
        shadowOf(pip).clickMenuItem(R.id.save);
        Intent share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("ImagePath");
        // Saved pictures land in PhotoShapeEditor under the name the share screen receives.
        assertEquals(new File(ext(), "PhotoShapeEditor/" + share.getStringExtra("FileName")).getPath(), path);
        Bitmap saved = decode(path);
        // The saved picture is as tall as the canvas view it was drawn from.
        assertEquals(pip.findViewById(R.id.rlout_full_img).getHeight(), saved.getHeight());
        assertColour(Color.RED, centre(saved));
        assertTrue(pip.isFinishing());
        // Deleted so the back-save case below finds exactly one file in the folder.
        assertTrue(new File(path).delete());

        pip = open(15, 1);
        pip.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The first confirm saves the picture.
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        File[] files = new File(ext(), "PhotoShapeEditor").listFiles();
        assertEquals(1, files.length);
        assertColour(Color.BLUE, centre(decode(files[0].getPath())));
        // the same dialog now offers to share
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(files[0].getPath(), share.getStringExtra("ImagePath"));
        assertTrue(pip.isFinishing());
    }

    @Test
    public void backSaveWithoutTheSaveFolderSaysTheImageIsNotSaved() throws Exception {
        // Uses the same shared check as the shape editor, starting from frame cell 15.
        backSaveFailsWithoutTheFolder(open(15, 0));
    }
}
