/*
 * Checks that ImageUtil.compressImage fits a photo into a 612×816 box without enlarging it, writes
 * JPEG at quality 50 and keeps the aspect ratio, using Robolectric's native graphics. Each case
 * writes a solid-green JPEG under external storage with photo, hands it to compress, and reads
 * back the written file's size through decode. Further cases cover writing the result over its own
 * source, and an unreadable or absent source, which must throw IOException and leave the existing
 * destination bytes unchanged.
 */
package com.bramerel.shape.editor.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

    /**
     * Creates the parent folder first because DCIM does not exist in a fresh test storage. The
     * solid colour lets later pixel checks survive JPEG loss.
     */
    private static File photo(String name, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Reads through a stream and returns whatever BitmapFactory.decodeStream gives, which is null
     * when the bytes are not an image.
     */
    private static Bitmap decode(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Compresses as every editor does and returns the working copy's size. */
    private static int[] compress(File source, String destination) throws IOException {
        ImageUtil.compressImage(source, 612, 816, Bitmap.CompressFormat.JPEG, 50, destination);
        Bitmap result = decode(destination);
        return new int[] {result.getWidth(), result.getHeight()};
    }

    @Test
    public void photosShrinkToFit612x816IntoANewFolderKeepingTheirShape() throws Exception {
        // a working-copy slot whose folder does not exist yet
        String slot = Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG1.jpeg";
        // Worked numbers: 2000×1500 is limited by width, so the scale is 612/2000 = 0.306 and the
        // height is 1500 × 0.306 = 459. For 1200×1800 the height limits, so the scale is 816/1800
        // ≈ 0.453 and the width is 1200 × 0.453 ≈ 544. For 1224×1632 both ratios are exactly 0.5.
        assertArrayEquals(new int[] {612, 459}, compress(photo("wide.jpg", 2000, 1500), slot));
        assertArrayEquals(new int[] {544, 816}, compress(photo("tall.jpg", 1200, 1800), slot));
        assertArrayEquals(new int[] {612, 816}, compress(photo("exact.jpg", 1224, 1632), slot));
        // smaller photos are not enlarged
        assertArrayEquals(new int[] {300, 200}, compress(photo("small.jpg", 300, 200), slot));
    }

    @Test
    public void anEditedPhotoCanBeWrittenBackOverItsSource() throws Exception {
        File source = photo("edited.jpg", 1600, 1600);
        // Source and destination are the same path. For 1600×1600 the smaller scale is 612/1600,
        // which gives 612×612.
        assertArrayEquals(new int[] {612, 612}, compress(source, source.getPath()));
        // Pixel (306, 306) is the centre of the 612×612 result.
        int middle = decode(source.getPath()).getPixel(306, 306);
        // Loose bounds rather than an exact colour, because quality-50 JPEG shifts the green a
        // little. The hex value of the pixel is the failure message.
        assertTrue(Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 60);
    }

    @Test
    public void anUnreadableSourceThrowsAndLeavesTheWorkingCopy() throws Exception {
        File slot = new File(Environment.getExternalStorageDirectory(), ".photoshapetemp/IMG2.jpeg");
        // Puts a valid image in the slot first, so the bytes captured next can show that failing
        // calls leave it untouched.
        compress(photo("before.jpg", 400, 300), slot.getPath());
        byte[] before = Files.readAllBytes(slot.toPath());

        File broken = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes("UTF-8"));
        // Two failure kinds: a file whose bytes are plain text, and a path that was never written.
        File[] sources = {broken, new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg")};
        for (File source : sources) {
            try {
                ImageUtil.compressImage(source, 612, 816, Bitmap.CompressFormat.JPEG, 50, slot.getPath());
                fail("no IOException for " + source);
            } catch (IOException expected) {
                // Compares the slot byte for byte with the copy taken before the failing call.
                assertArrayEquals(before, Files.readAllBytes(slot.toPath()));
            }
        }
    }
}
