/*
 * Tests the home screen's feature grid under Robolectric, with external storage mounted and every
 * network disconnected. openTheHome builds MainActivity before each test. tap clicks a tile and
 * pops the activity the home then started. pickThrough carries a picker intent through
 * PhotoSelectActivity to the screen the home starts after the pick. One test checks the six tile
 * labels and where each tile leads, writing one JPEG first so the pickers have a photo. The other
 * taps a picker tile with no photo on storage and expects an error toast, no started screen and an
 * unchanged interstitial flag.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bramerel.shape.editor.collage.CollageActivity;
import com.bramerel.shape.editor.edit.FilterActivity;
import com.bramerel.shape.editor.pip.PIPGrid;
import com.bramerel.shape.editor.shape.PhotoShapeGridActivity;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabOneFragmentHomeActivityTest {

    private MainActivity home;
    private GridView tiles;

    /** A device without a connection: its networks carry their type names, none is connected. */
    private static void offline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(info.getType()));
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    @Before
    public void openTheHome() {
        // Set explicitly, so screens that check the storage state find it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs before MainActivity is built, so anything it checks while being created sees no
        // connection.
        offline(RuntimeEnvironment.getApplication());
        // the launcher activity; its first tab is the features tab
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tiles = home.findViewById(R.id.gridViewOfOne);
    }

    private Intent tap(int tile) {
        // getChildAt needs the grid laid out with that tile on screen; the position argument is
        // what the item-click listener receives.
        tiles.performItemClick(tiles.getChildAt(tile), tile, 0);
        // Consumes the started intent, or returns null if the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String photo() throws Exception {
        // Written to the public Pictures folder. It is the only photo there, so the picker's
        // position 0 picks it.
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, "beach.jpg");
        // A small yellow JPEG; only its existence and readability matter to the tests.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Picks the only photo in the picker the tile opened; returns what the home starts then. */
    private Intent pickThrough(Intent picker) {
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Built from the picker intent so it runs with the options the tile chose. The pick is
        // reported back through the home, whose next started activity is then read.
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, picker).setup().get();
        GridView photos = select.findViewById(R.id.gf_grid);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void featuresTabComesFirstAndEachTileOpensItsScreenThenAnInterstitialAttempt() throws Exception {
        // Pager item 0 is the features tab.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, tiles.getVisibility());
        String[] names = {"Photo Shape", "Instasquare", "PIP", "Photo Collage", "Photo Edit", "Gallary"};
        assertEquals(names.length, tiles.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }

        String path = photo();
        // A null entry marks a tile that opens the photo picker first; the i == 1 and i == 4
        // branches below check where those tiles land.
        Class<?>[] screens = {PhotoShapeGridActivity.class, null, PIPGrid.class, CollageActivity.class, null,
                GalleryActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Read before each tap, so the assertion after it compares this opening's flag with
            // the previous value.
            boolean admob = Preferences.isInterstitialIsAdmob(home);
            Intent opened = tap(i);
            if (screens[i] == null) {
                opened = pickThrough(opened);
            }
            if (i == 1) {
                assertEquals(InstaSquereActivity.class.getName(), opened.getComponent().getClassName());
                // Instasquare receives the picked file's absolute path under Path.
                assertEquals(path, opened.getStringExtra("Path"));
            } else if (i == 4) {
                assertEquals(FilterActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(path, opened.getStringExtra("image"));
                // Photo Edit receives the picked path under image and module 1; the default 0
                // makes a missing extra fail.
                assertEquals(1, opened.getIntExtra("module", 0));
            } else {
                assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            }
            // the interstitial attempt after each opening switches the network for the next one
            assertNotEquals(admob, Preferences.isInterstitialIsAdmob(home));
        }
    }

    @Test
    public void aPickerWithNothingToPickShowsItsErrorAndOpensNothing() {
        boolean admob = Preferences.isInterstitialIsAdmob(home);
        // Tile 4 is Photo Edit, which goes through the picker, and no photo was written in this
        // test.
        Intent picker = tap(4);
        Robolectric.buildActivity(PhotoSelectActivity.class, picker).setup();
        // Runs the picker's posted work, so its toast has been shown before the check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No photos found", ShadowToast.getTextOfLatestToast());
        // Nothing opened, so the interstitial flag has not switched.
        assertEquals(admob, Preferences.isInterstitialIsAdmob(home));
    }
}
