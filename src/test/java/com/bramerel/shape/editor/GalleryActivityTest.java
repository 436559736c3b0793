/*
 * Robolectric tests of the gallery screen. Each test writes one-colour JPEGs into the save folder
 * with save, opens the gallery as the home tile does, and checks what the grid lists and what a
 * tap sends to the share screen. A second test checks that unmounted storage leaves the grid empty
 * and shows a toast.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * xhdpi scales by 2, so the window is 720 x 1280 px; native graphics mode draws real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    /** A saved creation of one colour, named as the editors name them. */
    static String save(String name, int color) throws Exception {
        // Marked mounted first, so the folder can be made and the gallery later finds the files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor");
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Absolute, because cell texts and share extras are compared with it as a string.
        return file.getAbsolutePath();
    }

    static GalleryActivity openGallery() {
        // as the home's Gallery tile starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryListsSavedCreationsNewestFirstEachNamedAfterItsPicture() throws Exception {
        // Written March, January, February, so the expected order matches neither the write order
        // nor its reverse; it is the file names in descending order.
        String march = save("2026-03-01_10-00-00.jpeg", Color.RED);
        String january = save("2026-01-01_10-00-00.jpeg", Color.GREEN);
        String february = save("2026-02-01_10-00-00.jpeg", Color.BLUE);
        GalleryActivity gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);

        assertEquals(3, grid.getAdapter().getCount());
        String[] newestFirst = {march, february, january};
        for (int i = 0; i < 3; i++) {
            // Cells are made fresh from the adapter, so every position is checked whether or not
            // it is on screen.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(newestFirst[i], text(cell, R.id.txt_path));
            assertEquals(new File(newestFirst[i]).getName(), text(cell, R.id.txt_name));
        }

        // a tap opens the share screen on that file, with names in the same order
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Position 1 is the middle file; the share screen gets it as current, along with full
        // paths and bare names in the grid's order.
        assertEquals(1, share.getIntExtra("current", -1));
        assertArrayEquals(newestFirst, share.getStringArrayExtra("FilePathStrings"));
        assertArrayEquals(new String[]{"2026-03-01_10-00-00.jpeg", "2026-02-01_10-00-00.jpeg",
                "2026-01-01_10-00-00.jpeg"}, share.getStringArrayExtra("FileNameStrings"));
    }

    @Test
    public void withoutStorageTheGallerySaysSoAndStaysEmpty() {
        // Set before the activity is built, so it sees no storage when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        GalleryActivity gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }
}
