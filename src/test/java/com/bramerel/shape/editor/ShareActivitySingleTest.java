/*
 * Drives the single-image share screen under Robolectric at a fixed 360x640dp xhdpi size with
 * native graphics. The open helper builds the screen from an Intent carrying ImagePath and,
 * optionally, FileName, and runs it through setup. One test writes a real JPEG to the
 * PhotoShapeEditor folder on external storage, then checks the title, the preview and the chooser
 * that each share button starts. The other test opens a path with no file twice. It checks that
 * the screen still opens and that the banner state read through Preferences changes between the
 * two openings, so the order of those openings matters.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivitySingleTest {

    private static ShareActivitySingle open(String path, String fileName) {
        // as an editor opens it after a save
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivitySingle.class);
        intent.putExtra("ImagePath", path);
        // When fileName is null the extra is left out entirely, as the back-press save does,
        // rather than put with a null value.
        if (fileName != null) intent.putExtra("FileName", fileName);
        // setup runs create, start, post-create, resume and visible, so views and the action bar
        // are ready when this returns.
        return Robolectric.buildActivity(ShareActivitySingle.class, intent).setup().get();
    }

    @Test
    public void shareButtonsSendTheSavedImageWithTheCaption() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor");
        folder.mkdirs();
        File saved = new File(folder, "2026-01-02_03-04-05.jpeg");
        Bitmap bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(saved)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ShareActivitySingle share = open(saved.getPath(), saved.getName());
        assertEquals("Photo Share", share.getSupportActionBar().getTitle());
        assertNotNull(((ImageView) share.findViewById(R.id.img_share)).getDrawable());

        // These arrays run in parallel: buttons[k] must send to packages[k], and More sends with
        // no package set.
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int k = 0; k < buttons.length; k++) {
            share.findViewById(buttons[k]).performClick();
            // getNextStartedActivity pops the recorded intent, so each iteration reads only the
            // chooser its own click started.
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // The stream is a file Uri built from the saved path.
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals("Made with #Photo Shape Editor android app", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(packages[k], send.getPackage());
        }
    }

    @Test
    public void bannerAlternatesAndAFailedSaveStillOpens() {
        // the back-press save sends only the path, and shows success even when nothing was written
        File missing = new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor/none.jpeg");
        ShareActivitySingle first = open(missing.getPath(), null);
        // No file exists, so the preview has no drawable, yet the screen is still built without
        // error.
        assertNull(((ImageView) first.findViewById(R.id.img_share)).getDrawable());
        // Without FileName, the subtitle falls back to the path's last segment, none.jpeg.
        assertEquals("none.jpeg", first.getSupportActionBar().getSubtitle());
        // After the first opening the flag reads true, and the banner container has no child
        // views.
        assertTrue(Preferences.isBannerIsAdmob(first));
        assertEquals(0, ((LinearLayout) first.findViewById(R.id.banner_container)).getChildCount());

        ShareActivitySingle second = open(missing.getPath(), null);
        // The second opening puts one view into the container, and the flag now reads false. The
        // state carries from one screen to the next.
        assertEquals(1, ((LinearLayout) second.findViewById(R.id.banner_container)).getChildCount());
        assertTrue(!Preferences.isBannerIsAdmob(second));
    }
}
