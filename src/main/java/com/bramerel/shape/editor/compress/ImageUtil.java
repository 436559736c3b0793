package com.bramerel.shape.editor.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos into the editors' working copies.
 */
public class ImageUtil {

    /**
     * Decodes imageFile shrunk to fit reqWidth x reqHeight (proportions kept, never enlarged) and
     * writes it to destinationPath, creating its folder. The source is decoded completely before
     * the destination is opened, so both may be the same file. An unreadable source throws
     * IOException and leaves the destination as it was.
     */
    public static File compressImage(File imageFile, int reqWidth, int reqHeight,
                                     Bitmap.CompressFormat compressFormat, int quality,
                                     String destinationPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageFile, options);
        // the largest power of two that keeps the decoded image at least as big as the bounds
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(imageFile, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imageFile);
        }
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        File destination = new File(destinationPath);
        if (destination.getParentFile() != null) {
            destination.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(destination);
        try {
            bitmap.compress(compressFormat, quality, out);
        } finally {
            out.close();
        }
        return destination;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
