/*
 * Robolectric tests that drive the square editor with one-colour photos and check its picture by
 * pixel colour. Before each test, storage sets the working paths and two photos are written: a
 * wide red 800 x 600 and a square green 500 x 500, whose a_ and b_ names put them at picker
 * positions 0 and 1. Tests use the long-press menu, the four tab cards, picker, filter and text
 * results, and both save routes, then check the working copy at StoredPath[0] or the saved file.
 */
package com.bramerel.shape.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.edit.FilterActivity;
import com.bramerel.shape.editor.text_formet.TextFormatActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jess.ui.TwoWayGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 720 x 1280 px at xhdpi; native graphics is needed to read real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaSquereActivityTest {

    private File red, green;

    @Before
    public void photos() throws Exception {
        // Runs first, so the working paths point at this test's storage before any editor opens.
        storage();
        red = photo("a_red.jpg", 800, 600, Color.RED);
        green = photo("b_green.jpg", 500, 500, Color.GREEN);
    }

    /** As the home's Instasquare tile starts it after its pick. */
    private static InstaSquereActivity open(File photo) {
        // The photo goes in the Path extra; start then settles so loading and copying finish.
        return start(InstaSquereActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InstaSquereActivity.class).putExtra("Path", photo.getPath()));
    }

    @Test
    public void thePickedPhotoShowsWholeInTheSquareOverItsBlur() throws Exception {
        InstaSquereActivity insta = open(red);
        SubsamplingScaleImageView main = insta.findViewById(R.id.img_main);
        // Loaded, with the progress layout gone, means the background load finished within settle.
        assertTrue(main.isImageLoaded());
        assertEquals(View.GONE, insta.findViewById(R.id.processLout).getVisibility());
        // the working copy is the photo at full size
        Bitmap copy = decode(AllStaticData.StoredPath[0]);
        assertEquals(800, copy.getWidth());
        assertEquals(600, copy.getHeight());
        // A wide photo gets no inset.
        assertEquals(0, main.getPaddingTop());
        Bitmap canvas = shot(insta.findViewById(R.id.rlout_full_img));
        // The picture area is square whatever the photo's shape.
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertColour(Color.RED, centre(canvas));
        // above the wide photo the square shows its blurred copy
        assertColour(Color.RED, canvas.getPixel(10, 10));
        assertTrue(insta.<ImageView>findViewById(R.id.img_blur).getDrawable() != null);

        // a square photo is inset 30 px
        insta = open(green);
        assertEquals(30, insta.findViewById(R.id.img_main).getPaddingLeft());
        assertColour(Color.GREEN, centre(shot(insta.findViewById(R.id.rlout_full_img))));
    }

    @Test
    public void longPressMenuChangesEditsBlursAndRotatesAndTheInsetFollowsEachPhoto() throws Exception {
        InstaSquereActivity insta = open(green);
        SubsamplingScaleImageView main = insta.findViewById(R.id.img_main);
        // The four labels in order; the dialog is then closed so the next long press opens a new
        // one.
        assertArrayEquals(new String[]{"Edit", "Change", "Set as blur background", "Rotate"}, items(longPress(main)));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(30, main.getPaddingTop());

        // Position 0 is the wide red photo, so the working copy turns red and the inset drops to
        // 0.
        choose(main, "Change");
        pick(0);
        settle(insta);
        assertColour(Color.RED, centre(decode(AllStaticData.StoredPath[0])));
        assertEquals(0, main.getPaddingTop());

        choose(main, "Edit");
        ShadowActivity.IntentForResult edit = shadowOf(insta).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The filter screen gets the working copy's path.
        assertEquals(AllStaticData.StoredPath[0], edit.intent.getStringExtra("image"));
        // A square 400 x 400 blue result, sent back as a file URI string under ImageUri, brings
        // the 30 px inset back.
        File square = photo("c_blue.jpg", 400, 400, Color.BLUE);
        shadowOf(insta).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(square).toString()));
        settle(insta);
        assertColour(Color.BLUE, centre(decode(AllStaticData.StoredPath[0])));
        assertEquals(30, main.getPaddingTop());
        // an edit that comes back wide drops the inset again
        choose(main, "Edit");
        edit = shadowOf(insta).getNextStartedActivityForResult();
        shadowOf(insta).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("ImageUri", Uri.fromFile(red).toString()));
        settle(insta);
        assertEquals(0, main.getPaddingTop());

        ImageView blur = insta.findViewById(R.id.img_blur);
        // Cleared first, so the red it shows next can only come from the menu action.
        blur.setImageDrawable(null);
        choose(main, "Set as blur background");
        settle(insta);
        assertColour(Color.RED, centre(shot(blur)));

        choose(main, "Rotate");
        // One Rotate turns the image by 90 degrees.
        assertEquals(90, main.getOrientation());
    }

    @Test
    public void backgroundOverlayStickerAndTextTabsDressThePicture() throws Exception {
        InstaSquereActivity insta = open(red);
        TwoWayGridView categories = insta.findViewById(R.id.gridviewForBOSTCatagory);
        TwoWayGridView items = insta.findViewById(R.id.gridviewForBOSTItem);
        ImageView blur = insta.findViewById(R.id.img_blur);
        ImageView overlay = insta.findViewById(R.id.Overlay);

        // Card 1 lists five background categories; category 0 opens the picker, and position 1 is
        // the green photo.
        insta.findViewById(R.id.card_view_unselect1).performClick();
        assertEquals(5, count(categories));
        tap(categories, 0);
        pick(1);
        settle(insta);
        assertColour(Color.GREEN, centre(shot(blur)));

        insta.findViewById(R.id.card_view_unselect2).performClick();
        // none, set One, set Two, the download tile
        assertEquals(4, count(categories));
        // Category 2, set Two; its first item sets the overlay.
        tap(categories, 2);
        tap(items, 0);
        assertTrue(overlay.getDrawable() != null);
        // Back goes from the items to the categories, where category 0, none, clears the overlay
        // to transparent.
        insta.findViewById(R.id.back).performClick();
        tap(categories, 0);
        assertEquals(0, Color.alpha(centre(shot(overlay))));

        insta.findViewById(R.id.card_view_unselect3).performClick();
        // The first item of category 1 adds one sticker view.
        tap(categories, 1);
        tap(items, 0);
        FrameLayout stickers = insta.findViewById(R.id.StickerLayout);
        assertEquals(1, stickers.getChildCount());

        View textCard = insta.findViewById(R.id.card_view_unselect4);
        textCard.performClick();
        // The text screen is checked only once the card's animation has ended, so it is expected
        // to start when that animation ends.
        finishAnimation(textCard);
        ShadowActivity.IntentForResult text = shadowOf(insta).getNextStartedActivityForResult();
        assertEquals(TextFormatActivity.class.getName(), text.intent.getComponent().getClassName());
        // The result carries PNG bytes under Bitmap; a white 120 x 40 image becomes the second
        // sticker.
        Bitmap word = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        word.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(insta).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("Bitmap", png.toByteArray()));
        settle(insta);
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void saveFromTheMenuOrAfterBackWritesThePicture() throws Exception {
        InstaSquereActivity insta = open(red);
        shadowOf(insta).clickMenuItem(R.id.save);
        Intent share = nextStarted();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("ImagePath");
        assertEquals(new File(ext(), "PhotoShapeEditor/" + share.getStringExtra("FileName")).getPath(), path);
        Bitmap saved = decode(path);
        // The saved picture is square.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertColour(Color.RED, centre(saved));
        assertTrue(insta.isFinishing());
        // Deleted so the folder holds only the next save, which the count of 1 below depends on.
        assertTrue(new File(path).delete());

        insta = open(green);
        insta.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirm in the back dialog saves the green picture.
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        File[] files = new File(ext(), "PhotoShapeEditor").listFiles();
        assertEquals(1, files.length);
        assertColour(Color.GREEN, centre(decode(files[0].getPath())));
        // "Not now" leaves without the share screen
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(insta.isFinishing());
        // Nothing at all was started after the save.
        assertNull(nextStarted());
    }

    @Test
    public void backSaveWithoutTheFolderSaysSoAndStays() {
        // The setup writes only into Pictures and nothing has been saved yet, so the save folder
        // is empty and can be deleted.
        backSaveFailsWithoutTheFolder(open(red));
    }
}
