/*
 * Drives FilterActivity under Robolectric through both ways it accepts input: a plain path in the
 * "image" extra, or a file URI string in "ImageUri". It checks that Done returns a new JPEG path
 * in "ImageUri" with the chosen filter applied, while the input file stays untouched. It also
 * checks that back returns RESULT_CANCELED with no intent, and that "module" 1 instead saves a
 * time-stamped JPEG in the PhotoShapeEditor folder, broadcasts a media scan and opens
 * ShareActivitySingle. Every case starts from the same red 120×160 photo at the fixed working-copy
 * path, built with start, and usually finished with filterAndDone.
 */
package com.bramerel.shape.editor.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /** A red photo where the editors keep their working copy. */
    private static File photo() throws Exception {
        // Fixed slot, so each call overwrites the previous test's file.
        File file = new File(Environment.getExternalStorageDirectory(), ".photoshapetemp/IMG1.jpeg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // One flat colour makes the filtered centre pixel predictable. For example, invert gives
        // 255 minus each channel: (55, 215, 215).
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** BitmapFactory.decodeFile fails under Robolectric on JDK 17 (closing its stream), so streams. */
    static Bitmap decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static FilterActivity start(Intent intent) {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup before the test clicks
        // anything.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Picks a filter, presses Done and returns the centre pixel of the returned file. */
    private static int filterAndDone(FilterActivity activity, int button, File input) {
        // The filter button has to be clicked before Done, otherwise the result carries no filter.
        activity.findViewById(button).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("ImageUri")).getPath();
        // The result must be a new file, not the input rewritten, which the input check in the
        // first test relies on.
        assertNotEquals(input.getAbsolutePath(), new File(path).getAbsolutePath());
        Bitmap result = decode(path);
        assertNotNull(result);
        // A width of 120 shows that the filter keeps the photo's size, so (60, 80) is still its
        // centre.
        assertEquals(120, result.getWidth());
        return result.getPixel(60, 80);
    }

    /**
     * Each channel may differ by at most 11, which absorbs JPEG rounding. On failure the actual
     * pixel's hex is shown.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void editorsGetANewJpegWithTheChosenFilter() throws Exception {
        // as the editors' long-press Edit starts it: the working copy's path as "image"
        File input = photo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class);
        intent.putExtra("image", input.getAbsolutePath());
        int grey = filterAndDone(start(intent), R.id.filter_grey, input);
        assertNear(Color.rgb(82, 82, 82), grey);
        // the input is left as it was
        assertNear(Color.rgb(200, 40, 40), decode(input.getPath()).getPixel(60, 80));
    }

    @Test
    public void shareScreenEditReadsTheFileUri() throws Exception {
        // as ShareActivity's Edit starts it: a file URI string as "ImageUri"
        File input = photo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class);
        intent.putExtra("ImageUri", Uri.fromFile(input).toString());
        FilterActivity activity = start(intent);
        assertNear(Color.rgb(55, 215, 215), filterAndDone(activity, R.id.filter_invert, input));

        // A second activity from the same intent still reads the unchanged red input, so sepia is
        // applied to red and not to the inverted result.
        FilterActivity sepia = start(intent);
        assertNear(Color.rgb(117, 104, 81), filterAndDone(sepia, R.id.filter_sepia, input));
    }

    @Test
    public void backReturnsNoResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class);
        intent.putExtra("image", photo().getAbsolutePath());
        FilterActivity activity = start(intent);
        activity.findViewById(R.id.filter_grey).performClick();
        // Back after choosing a filter still cancels, so a chosen but unconfirmed filter produces
        // no result.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void photoEditTileSavesACreationAndOpensTheShareScreen() throws Exception {
        // MainActivity creates the save folder at start; the home tile sends the path and module 1
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor");
        folder.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class);
        intent.putExtra("image", photo().getAbsolutePath());
        intent.putExtra("module", 1);
        FilterActivity activity = start(intent);
        activity.findViewById(R.id.filter_grey).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());

        // Exactly one file is expected, so the folder must be empty when the test starts.
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // Name pattern is four-digit year, then two-digit month, day, hour, minute and second,
        // with a .jpeg extension.
        assertTrue(saved[0], saved[0].matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        File creation = new File(folder, saved[0]);
        assertNear(Color.rgb(82, 82, 82), decode(creation.getPath()).getPixel(60, 80));

        // The first broadcast is expected to be the media-scan request for the saved file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(creation), scan.getData());
        // The share screen gets both the full path and the bare file name.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(creation.getPath(), share.getStringExtra("ImagePath"));
        assertEquals(saved[0], share.getStringExtra("FileName"));
    }
}
