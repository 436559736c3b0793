/*
 * Checks the swipeable share screen opened from the gallery. Setup saves three one-colour JPEGs,
 * opens the gallery, taps its cell 1 and builds ShareActivity from the intent the gallery started,
 * so the pager starts on the green file. The test reads what is shown by drawing the window into a
 * bitmap and sampling the pager's centre. Colours are compared within 16 per channel, because JPEG
 * shifts them slightly. One test swipes and checks that every share button sends the shown file.
 * The other runs the edit round trip through FilterActivity and checks that only the shown file is
 * rewritten.
 */
package com.bramerel.shape.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.bramerel.shape.editor.edit.FilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Paths of the saved files; the index of each matches the pager position where it appears,
     * red, green, blue.
     */
    private final String[] paths = new String[3];
    /**
     * Kept so a test can pause and resume the activity around delivering a result.
     */
    private ActivityController<ShareActivity> controller;
    private ShareActivity share;
    private ViewPager pager;

    @Before
    public void openFromTheGallery() throws Exception {
        paths[0] = GalleryActivityTest.save("2026-03-01_10-00-00.jpeg", Color.RED);
        paths[1] = GalleryActivityTest.save("2026-02-01_10-00-00.jpeg", Color.GREEN);
        paths[2] = GalleryActivityTest.save("2026-01-01_10-00-00.jpeg", Color.BLUE);
        GalleryActivity gallery = GalleryActivityTest.openGallery();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // Position 1 is the middle file, which leaves a neighbour on each side of the pager.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        share = controller.get();
        pager = share.findViewById(R.id.pager);
        settle();
    }

    private static void settle() {
        // Runs the main looper for one second of simulated time, so delayed work posted to it,
        // such as the pager's settling scroll, has run before the assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The colour the screen shows in the middle of the pager. */
    private int shownColor() {
        View screen = share.getWindow().getDecorView();
        // Sized from the decor view, so it needs a laid-out window; a width or height of zero
        // would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // Location in the window plus half the pager's size gives its centre in the bitmap's
        // coordinates. For example, a pager at (0, 112) sized 720x1000 is sampled at (360, 612).
        return picture.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2);
    }

    private static void assertNear(int expected, int actual) {
        // A delta of 16 per channel absorbs JPEG rounding; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 16);
        assertEquals(Color.green(expected), Color.green(actual), 16);
        assertEquals(Color.blue(expected), Color.blue(actual), 16);
    }

    private Intent sendOf(int buttonId) {
        share.findViewById(buttonId).performClick();
        // Pops the recorded start, so each call sees only the chooser of its own click.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Made with #Photo Shape Editor android app", send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void swipingShowsTheNextCreationAndEachButtonSendsTheShownFile() {
        assertEquals(1, pager.getCurrentItem());
        assertNear(Color.GREEN, shownColor());

        pager.beginFakeDrag();
        // Dragging left by 70% of the width, more than half a page, makes endFakeDrag settle on
        // the next item instead of snapping back.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // Lets the settle scroll finish, so the current item and the drawn page both reflect the
        // swipe.
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertNear(Color.BLUE, shownColor());

        Uri shown = Uri.fromFile(new File(paths[2]));
        // Parallel to buttons: Facebook, Instagram and WhatsApp target their packages, and More
        // sets none.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more};
        for (int i = 0; i < buttons.length; i++) {
            Intent send = sendOf(buttons[i]);
            assertEquals(shown, send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(packages[i], send.getPackage());
        }
    }

    @Test
    public void editOpensPhotoEditWhoseResultReplacesTheShownFile() {
        shadowOf(share).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult edit = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit screen receives the shown file as a file Uri string under ImageUri, not as a
        // plain path.
        assertEquals(Uri.fromFile(new File(paths[1])).toString(), edit.intent.getStringExtra("ImageUri"));

        // a cancelled edit changes nothing
        controller.pause();
        shadowOf(share).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        // The file on disk must still be green after the cancelled result.
        assertNear(Color.GREEN, BitmapFactory.decodeFile(paths[1]).getPixel(30, 40));

        // the photo inverted in Photo Edit comes back and is written over the shown file
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit.intent).setup().get();
        // Inverting turns green (0, 255, 0) into magenta (255, 0, 255), the colour the checks
        // below look for.
        filter.findViewById(R.id.filter_invert).performClick();
        shadowOf(filter).clickMenuItem(R.id.action_done);
        controller.pause();
        // The filter's recorded result code and data are handed to the share screen as its
        // activity result.
        shadowOf(share).receiveResult(edit.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        controller.resume();
        settle();
        assertNear(Color.MAGENTA, BitmapFactory.decodeFile(paths[1]).getPixel(30, 40));
        // The pager stays on the edited item and redraws it from the rewritten file.
        assertEquals(1, pager.getCurrentItem());
        assertNear(Color.MAGENTA, shownColor());
        // The neighbours keep their colours, which shows that only the shown file was written
        // over.
        assertNear(Color.RED, BitmapFactory.decodeFile(paths[0]).getPixel(30, 40));
        assertNear(Color.BLUE, BitmapFactory.decodeFile(paths[2]).getPixel(30, 40));
    }
}
