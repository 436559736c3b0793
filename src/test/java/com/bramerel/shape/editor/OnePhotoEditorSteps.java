package com.bramerel.shape.editor;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ListView;

import com.bramerel.shape.editor.bost.AllStaticData;
import com.jess.ui.TwoWayGridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests of the one-photo editors (PIP, Photo Shape, InstaSquare) share, in the manner of
 * the collage tests' steps: photos on storage, the picker, the long-press menu, the strips, pixels.
 */
public final class OnePhotoEditorSteps {

    private OnePhotoEditorSteps() {
    }

    public static File ext() {
        return Environment.getExternalStorageDirectory();
    }

    /** Mounted storage with the folder MainActivity creates; StoredPath pointed at this test's storage. */
    public static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int k = 0; k < 6; k++) {
            AllStaticData.StoredPath[k] = ext() + "/.photoshapetemp/IMG" + (k + 1) + ".jpeg";
        }
        new File(ext(), "PhotoShapeEditor").mkdirs();
    }

    /** A one-colour JPEG in Pictures; the picker lists Pictures by file name. */
    public static File photo(String name, int w, int h, int color) throws IOException {
        File f = new File(ext(), Environment.DIRECTORY_PICTURES + "/" + name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /** Lets background work (copies, SSIV tiles, Picasso) finish, drawing the screen as frames do. */
    public static void settle(Activity a) {
        View decor = a.getWindow().getDecorView();
        for (int i = 0; i < 25; i++) {
            // a frame's drawing time, which view animations run on
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            SystemClock.sleep(20);
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(activity);
        return activity;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The picker the code just opened: taps this cell (files in name order). */
    public static void pick(int position) {
        Intent intent = nextStarted();
        assertNotNull("the picker was not opened", intent);
        assertEquals(PhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gf_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        assertTrue(picker.isFinishing());
    }

    /** Taps a cell of a grid screen (PIPGrid, PhotoShapeGridActivity), picks a photo; the Intent sent on. */
    public static Intent tapAndPick(Activity gridScreen, int cell, int photo) {
        GridView grid = gridScreen.findViewById(R.id.art_grid_view);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        pick(photo);
        return nextStarted();
    }

    public static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** What a view draws, with its children. */
    public static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    public static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    public static void assertColour(int expected, int actual) {
        String msg = String.format("expected #%08X, was #%08X", expected, actual);
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40
                && Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 40);
    }

    /** Holds a finger on the view past the long-press time; the menu it opens. */
    public static ListView longPress(View v) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getListView();
    }

    public static String[] items(ListView list) {
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getAdapter().getItem(i).toString();
        }
        return items;
    }

    public static void choose(View photo, String label) {
        ListView list = longPress(photo);
        String[] items = items(list);
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(label)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(label + " not in the menu");
    }

    private static ViewGroup row(TwoWayGridView strip) {
        return (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
    }

    public static int count(TwoWayGridView strip) {
        return row(strip).getChildCount();
    }

    public static void tap(TwoWayGridView strip, int position) {
        assertEquals(View.VISIBLE, strip.getVisibility());
        row(strip).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }
}
