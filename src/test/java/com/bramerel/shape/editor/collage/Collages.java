package com.bramerel.shape.editor.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bramerel.shape.editor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Steps of the three- to six-photo collage tests, beside EditorSteps: a photo set, slots, waiting. */
final class Collages {

    /** Photo k on storage (Pictures/collage_k.jpg, picker cell k) is one colour: COLOURS[k]. */
    static final int[] COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1, 0xFF6D4C41};

    private Collages() {
    }

    /** Working copies and the save folder under this test's storage, and the seven photos. */
    static void photos() throws Exception {
        EditorSteps.storage();
        for (int k = 0; k < COLOURS.length; k++) {
            EditorSteps.photo("collage_" + k + ".jpg", 90, 120, COLOURS[k]);
        }
    }

    static String photo(int k) {
        return new File(EditorSteps.ext(), "Pictures/collage_" + k + ".jpg").getPath();
    }

    static String[] photos(int... k) {
        String[] paths = new String[k.length];
        for (int i = 0; i < k.length; i++) paths[i] = photo(k[i]);
        return paths;
    }

    /** Waits for a condition, drawing the screen as frames do (the photo views load when drawn). */
    static void waitFor(Activity screen, String what, BooleanSupplier done) {
        for (int i = 0; i < 8 && !done.getAsBoolean(); i++) {
            EditorSteps.settle(screen);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** An editor as its tab starts it: "Position" and the picked paths. */
    static <T extends Activity> T editor(Class<T> type, int position, String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("Position", position).putExtra("Path", paths);
        return loaded(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The editor once its loading cover has gone (the last photo has loaded). */
    static <T extends Activity> T loaded(T editor) {
        View cover = editor.findViewById(R.id.processLout);
        waitFor(editor, "photos loaded", () -> cover.getVisibility() == View.GONE);
        return editor;
    }

    /** The picture as Save captures it. */
    static Bitmap canvas(Activity editor) {
        View canvas = editor.findViewById(R.id.rlout_full_img);
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Colour at the centre of a slot in a picture of the canvas. */
    static int at(Activity editor, Bitmap picture, int slotId) {
        View slot = editor.findViewById(slotId);
        View canvas = editor.findViewById(R.id.rlout_full_img);
        int[] s = new int[2], c = new int[2];
        slot.getLocationInWindow(s);
        canvas.getLocationInWindow(c);
        return picture.getPixel(s[0] - c[0] + slot.getWidth() / 2, s[1] - c[1] + slot.getHeight() / 2);
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** Waits until the canvas shows these photos' colours at the centres of these slots. */
    static void shows(Activity editor, int[] slots, int... photos) {
        waitFor(editor, "photos in their slots", () -> {
            Bitmap picture = canvas(editor);
            for (int k = 0; k < photos.length; k++) {
                if (!near(COLOURS[photos[k]], at(editor, picture, slots[k]))) return false;
            }
            return true;
        });
    }
}
