/*
 * Static helpers that the editor tests use to set up storage, drive screens and compare colours. A
 * test calls storage first, so the editors' working paths and save folder sit under the test's
 * external storage, then writes one-colour photos with photo. start builds and settles a screen.
 * pick, tapAndPick, longPress, choose and tap act as a user would, and shot, centre, decode and
 * assertColour check the result. nextStarted reads one queue of started intents that pick,
 * tapAndPick and the tests share, so each call uses up one entry in start order.
 */
package com.bramerel.shape.editor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bramerel.shape.editor.bost.AllStaticData;
import com.bramerel.shape.editor.bost.DatabaseHelper;
import com.jess.ui.TwoWayGridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the editor tests share: photos on storage, the picker, touches, strips, pixels. */
public final class EditorSteps {

    private EditorSteps() {
    }

    /**
     * Looked up on each call rather than kept, so every helper uses the directory of the test that
     * is running.
     */
    public static File ext() {
        return Environment.getExternalStorageDirectory();
    }

    /** StoredPath is fixed when AllStaticData loads: point it at this test's storage. */
    public static void storage() {
        // Marked mounted first, so code that checks the storage state before it writes finds
        // storage there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int k = 0; k < 6; k++) {
            // k runs from 0 to 5, so slot 0 becomes .../.photoshapetemp/IMG1.jpeg and slot 5
            // becomes IMG6.jpeg; the tests read the working copy from slot 0.
            AllStaticData.StoredPath[k] = ext() + "/.photoshapetemp/IMG" + (k + 1) + ".jpeg";
        }
        // the folder MainActivity creates at start
        new File(ext(), "PhotoShapeEditor").mkdirs();
    }

    /** A one-colour JPEG in Pictures; the picker lists Pictures by file name. */
    public static File photo(String name, int w, int h, int color) throws IOException {
        File dir = new File(ext(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return image(new File(dir, name), w, h, color, Bitmap.CompressFormat.JPEG);
    }

    public static File image(File f, int w, int h, int color, Bitmap.CompressFormat format) throws IOException {
        // Creates any missing parents so callers can pass any path; a path with no parent would
        // throw here.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // One colour over the whole bitmap means centre-pixel checks don't depend on how the
        // editor scales or crops it.
        b.eraseColor(color);
        try (OutputStream out = new FileOutputStream(f)) {
            // JPEG uses quality 95 and PNG ignores it; JPEG still shifts colours a little, which
            // assertColour's tolerance absorbs.
            b.compress(format, 95, out);
        }
        return f;
    }

    /** Lets background work (compression, SSIV tiles, Picasso) finish, drawing the screen as frames do. */
    public static void settle(Activity a) {
        View decor = a.getWindow().getDecorView();
        // 25 rounds of 100 ms looper time and 20 ms real sleep give 2.5 s of main-looper time and
        // about 0.5 s of wall time for background threads.
        for (int i = 0; i < 25; i++) {
            // Skipped until the window has a size, because createBitmap rejects a zero width or
            // height.
            if (decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A real sleep, because idling the main looper gives other threads no time to run.
            SystemClock.sleep(20);
        }
    }

    /** Runs a view's animation to its end, as the frames that draw it would. */
    public static void finishAnimation(View v) {
        Animation animation = v.getAnimation();
        // Fails at once when nothing is animating the view, for example when the click started no
        // animation.
        assertNotNull(animation);
        long start = SystemClock.uptimeMillis();
        // The first call fixes the start time, as the first drawn frame would.
        animation.getTransformation(start, new Transformation());
        // A time past the duration hint ends the animation and fires its end listener; idling then
        // runs whatever that listener posted.
        animation.getTransformation(start + animation.computeDurationHint() + 1, new Transformation());
        ShadowLooper.idleMainLooper();
    }

    public static Intent nextStarted() {
        // Removes and returns the oldest intent not yet read, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The picker the code just opened: taps these cells (files in name order), then OK if multi. */
    public static void pick(int... positions) {
        Intent intent = nextStarted();
        assertNotNull("the picker was not opened", intent);
        // The next intent must be the picker's, so an earlier intent left unread makes this fail.
        assertEquals(PhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the same intent the code sent, so its extras apply.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gf_grid);
        for (int p : positions) {
            // Each cell view is made fresh from the adapter, so a position past the listed files
            // throws; the position and the id both equal p.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
        View ok = picker.findViewById(R.id.gf_confirm);
        // A single-choice pick finishes on the tap itself, so OK is pressed only while the picker
        // is still open and shows the button.
        if (!picker.isFinishing() && ok.getVisibility() == View.VISIBLE) {
            ok.performClick();
        }
        assertTrue(picker.isFinishing());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and visible, so the layout exists before settle draws
        // it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Taps a cell of a grid screen (PIPGrid, PhotoShapeGridActivity), picks a photo; the Intent sent on. */
    public static Intent tapAndPick(Activity gridScreen, int cell, int photo) {
        GridView grid = gridScreen.findViewById(R.id.art_grid_view);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        pick(photo);
        // The intent started after the picker's, or null if the pick started nothing.
        return nextStarted();
    }

    /** What a view draws, with its children. */
    public static Bitmap shot(View v) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    public static int centre(Bitmap b) {
        // Integer halves: an 800 x 600 bitmap is sampled at (400, 300).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Centre pixel of an image file. */
    public static int fileColour(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            // decodeStream returns null for data it can't decode, and getPixel then throws
            // NullPointerException.
            Bitmap b = BitmapFactory.decodeStream(in);
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
    }

    public static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** What a view shows at its centre (its own drawing only). */
    public static int viewColour(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    public static void assertColour(int expected, int actual) {
        // Built before the check, so a failure shows both colours as ARGB hex.
        String msg = String.format("expected #%08X, was #%08X", expected, actual);
        // Each channel must differ by less than 40; #FFFF0000 against #FFF21005 differs by 13, 16,
        // 5 and 0 and passes, while #FFC00000 differs in red by 63 and fails.
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40
                && Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 40);
    }

    /** Holds a finger on the view's centre past the long-press time, then opens the menu it shows. */
    public static ListView longPress(View v) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the clock past the long-press timeout, with 100 ms to spare, runs the long-press
        // check that the down event posted; the menu opens before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Takes the most recent dialog, which must be a support AlertDialog; any other type fails
        // the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getListView();
    }

    public static String[] items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i).toString();
        }
        return items;
    }

    public static void choose(View anyOnScreen, String label) {
        ListView list = longPress(anyOnScreen);
        String[] items = items(list);
        for (int i = 0; i < items.length; i++) {
            // Labels must match exactly, including case.
            if (items[i].equals(label)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Idles so the work the click posted runs before the caller checks.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no entry matches, and the menu is left showing.
        throw new AssertionError(label + " not in the menu");
    }

    private static ViewGroup row(TwoWayGridView strip) {
        // Depends on this layout: the strip's first child holds a group whose first child is the
        // row of cells; any other layout throws here.
        return (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
    }

    public static int count(TwoWayGridView strip) {
        return row(strip).getChildCount();
    }

    public static void tap(TwoWayGridView strip, int position) {
        // Fails on a hidden strip rather than accept a click a user couldn't make.
        assertEquals(View.VISIBLE, strip.getVisibility());
        // position counts the row's child views, not adapter entries.
        row(strip).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static Button firstButton(View v) {
        // Depth-first in child order: the first Button found wins, and null means there is none.
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = firstButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Back, then Save, with the save folder gone: the editor says so, writes nothing and stays. */
    public static void backSaveFailsWithoutTheFolder(Activity editor) {
        File folder = new File(ext(), "PhotoShapeEditor");
        // File.delete removes only an empty directory, so nothing may have been saved into the
        // folder during this test.
        assertTrue(folder.delete());
        editor.onBackPressed();
        // Presses confirm in the dialog that back opened, which chooses Save.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
        assertFalse(editor.isFinishing());
    }

    /** A category the download store saved (table and column names of bost.DatabaseHelper). */
    public static void downloaded(String kind, String id, File thumb, File original) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues category = new ContentValues();
        // Names come from kind: kind X and id 9 give a row in XCatagory with mXCatagoryID 9, XName
        // and XCatagoryThumbPath, then a row in table X with XCatagoryID 9, XThumbPath and
        // XOrignalPath, which links the item to its category by id.
        category.put("m" + kind + "CatagoryID", id);
        category.put(kind + "Name", "Downloaded");
        category.put(kind + "CatagoryThumbPath", thumb.getPath());
        db.insert(kind + "Catagory", null, category);
        ContentValues item = new ContentValues();
        item.put(kind + "CatagoryID", id);
        item.put(kind + "ThumbPath", thumb.getPath());
        item.put(kind + "OrignalPath", original.getPath());
        db.insert(kind, null, item);
    }
}
