package com.bramerel.shape.editor.bost;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bramerel.shape.editor.R;
import com.squareup.picasso.Picasso;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download store against a content server on AllStaticData.IP_Adderss (127.0.0.1:8081). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * A new server for each test, started in startServer and shut down in stopServer so port 8081
     * is free for the next test.
     */
    private final MockWebServer server = new MockWebServer();
    /** Form body -> JSON answer of getJSONforBOST.php; every form received, in order. */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Synchronized, because the dispatcher appends on the server's threads while the test thread
     * reads.
     */
    private final List<String> forms = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds every request, images included, so a test can wait for one particular file to be
     * fetched.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Served for every image and compared byte for byte with the files a download writes.
     */
    private byte[] png;

    @Before
    public void startServer() throws Exception {
        // A relative path, so the tests expect the working directory to be the module root.
        png = Files.readAllBytes(Paths.get("src/main/res/drawable/round_placeholder.png"));
        answers.put("ViewOverlayCatagory=true", "{\"success\":2,"
                + "\"1\":{\"OverlayCatagoryID\":\"2\",\"OverlayCatagoryName\":\"Veil\",\"OverlayCatagoryThumbPath\":\"2_c.png\",\"DownloadCount\":7},"
                + "\"2\":{\"OverlayCatagoryID\":\"9\",\"OverlayCatagoryName\":\"Frame\",\"OverlayCatagoryThumbPath\":\"9_c.png\",\"DownloadCount\":0}}");
        answers.put("BackgroundCatagoryID=5", "{\"success\":2,"
                + "\"1\":{\"BackgroundID\":\"5001\",\"BackgroundCatagoryID\":\"5\",\"BackgroundThumbPath\":\"5_t_a.png\",\"BackgroundOrignalPath\":\"5_a.png\"},"
                + "\"2\":{\"BackgroundID\":\"5002\",\"BackgroundCatagoryID\":\"5\",\"BackgroundThumbPath\":\"5_t_b.png\",\"BackgroundOrignalPath\":\"5_b.png\"}}");
        answers.put("DownloadBackgroundCatagoryID=5", "{\"success\":1}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Collapsing repeated slashes lets the comparisons below match however the client
                // joined its URL parts. For example, /photoshape//Images/a.png becomes
                // /photoshape/Images/a.png.
                String path = request.getPath().replaceAll("/{2,}", "/");
                paths.add(path);
                if (path.equals("/photoshape/PHP/getJSONforBOST.php")) {
                    // The whole body is the lookup key, so a request matches only a key written
                    // exactly as it is sent.
                    String form = request.getBody().readUtf8();
                    forms.add(form);
                    // Forms with no entry get the fallback body, so each test adds only the
                    // answers it needs.
                    String json = answers.containsKey(form) ? answers.get(form) : "{\"success\":0}";
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
                }
                // Every file under Images gets the same PNG; a path containing /gone_ falls
                // through to the 404 below.
                if (path.startsWith("/photoshape/Images/") && !path.contains("/gone_")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // A fixed address and port, as the class comment states; start fails if a previous server
        // still holds the port.
        server.start(InetAddress.getByName("127.0.0.1"), 8081);
        // Picasso's shared instance would keep the dispatcher thread of an earlier test, which
        // Robolectric has stopped
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the static field cleared, the next request for the shared instance builds a new one
        // on this test's threads.
        singleton.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        // Frees 8081 for the next test's server.
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms real sleep plus 50 ms of looper time, about 10 s, before the
        // final assertion fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper delivers the callbacks that background threads have posted to
            // it.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aTabListsTheServersCategoriesAndOpensOnlyThoseNotYetDownloaded() throws Exception {
        // Records overlay category 2 as already downloaded before the store loads its list.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertDataInOverlayCatagory("2", "2_c.png", "/x/2_c.png");
        // Type 1 selects the overlay kind, the same value the item intent later carries as
        // CatagoryType.
        ActivityForTabBOST store = Robolectric.buildActivity(ActivityForTabBOST.class,
                new Intent().putExtra("Type", 1)).setup().get();
        Fragment overlays = null;
        // Finds the overlay tab among the fragments rather than relying on its position.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoFragOverlay) overlays = f;
        }
        assertNotNull(overlays);
        final GridView grid = overlays.getView().findViewById(R.id.gridviewForLoadCatagory);
        // The adapter is set only after the server's category reply has arrived.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Waits until category 9's cover has been requested under Overlay/OverlayCatagory, which
        // shows that thumbnails were fetched for the rows.
        waitFor(() -> paths.contains("/photoshape/Images/Overlay/OverlayCatagory/9_c.png"));

        View downloaded = grid.getAdapter().getView(0, null, grid);
        assertEquals("Veil", ((TextView) downloaded.findViewById(R.id.CatagoryTitle)).getText().toString());
        // DownloadCount 7 from the reply is shown as text.
        assertEquals("7", ((TextView) downloaded.findViewById(R.id.CountDownload)).getText().toString());
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.DownloadedOrNot).getVisibility());
        grid.performItemClick(downloaded, 0, 0);
        // A category already in the database shows the downloaded mark, and a tap on it shows a
        // toast and starts nothing.
        assertEquals("You Already Downloaded It..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(store).getNextStartedActivity());

        View other = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.GONE, other.findViewById(R.id.DownloadedOrNot).getVisibility());
        grid.performItemClick(other, 1, 0);
        // A category not yet stored opens the item screen with its id, name, cover file name and
        // kind taken from the reply.
        Intent items = shadowOf(store).getNextStartedActivity();
        assertEquals(ActivityForBOSTItem.class.getName(), items.getComponent().getClassName());
        assertEquals("9", items.getStringExtra("ID"));
        assertEquals("Frame", items.getStringExtra("mCatagoryname"));
        assertEquals("9_c.png", items.getStringExtra("mCatagoryThumb"));
        assertEquals(1, items.getIntExtra("CatagoryType", -1));
        // The store asks for the category lists of the other two kinds too, not only the overlay
        // tab's.
        assertTrue(forms.contains("ViewBackgroundCatagory=true") && forms.contains("ViewStickerCatagory=true"));
    }

    @Test
    public void theDownloadButtonStoresTheCategoryAndEveryItemThenCloses() throws Exception {
        // Mounted, so the download can write under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("ID", "5").putExtra("mCatagoryname", "Sky")
                .putExtra("mCatagoryThumb", "5_c.png").putExtra("CatagoryType", 0);
        final ActivityForBOSTItem screen = Robolectric.buildActivity(ActivityForBOSTItem.class, intent).setup().get();
        final GridView grid = screen.findViewById(R.id.gridviewForItem);
        waitFor(() -> grid.getAdapter() != null);
        // The two items come from the BackgroundCatagoryID=5 answer.
        assertEquals(2, grid.getAdapter().getCount());

        // determinate is the download button, and the screen finishes once the download is done.
        screen.findViewById(R.id.determinate).performClick();
        waitFor(screen::isFinishing);

        // Background files land under .photoshapeEditorRes/Background, with separate folders for
        // the category cover, thumbnails and originals.
        File root = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes/Background");
        File cover = new File(root, "BackgroundCatagory/5_c.png");
        assertArrayEquals(png, Files.readAllBytes(cover.toPath()));
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor category = db.SelectAllDataFormBackgroundCatagory();
        assertTrue(category.moveToFirst());
        // The id reads back as the int 5.
        assertEquals(5, category.getInt(category.getColumnIndex("mBackgroundCatagoryID")));
        // The database stores absolute paths of the written files, not the server's file names.
        assertEquals(cover.getAbsolutePath(), category.getString(category.getColumnIndex("BackgroundCatagoryThumbPath")));
        Cursor item = db.SelectAllDataFormBackground(5);
        assertEquals(2, item.getCount());
        // The last row is item 5002, whose files are 5_t_b.png and 5_b.png.
        item.moveToLast();
        File thumb = new File(root, "BackgroundThumb/5_t_b.png");
        File orignal = new File(root, "BackgroundOrignal/5_b.png");
        assertEquals(thumb.getAbsolutePath(), item.getString(item.getColumnIndex("BackgroundThumbPath")));
        assertEquals(orignal.getAbsolutePath(), item.getString(item.getColumnIndex("BackgroundOrignalPath")));
        assertArrayEquals(png, Files.readAllBytes(thumb.toPath()));
        assertArrayEquals(png, Files.readAllBytes(orignal.toPath()));
        // The download is also reported to the server with its own form.
        assertTrue(forms.contains("DownloadBackgroundCatagoryID=5"));
    }

    @Test
    public void aRecreatedTabViewListsEachCategoryOnce() throws Exception {
        // Backgrounds and stickers get one category each, so every tab has rows to compare.
        answers.put("ViewBackgroundCatagory=true", "{\"success\":1,\"1\":{\"BackgroundCatagoryID\":\"5\","
                + "\"BackgroundCatagoryName\":\"Sky\",\"BackgroundCatagoryThumbPath\":\"5_c.png\",\"DownloadCount\":1}}");
        answers.put("ViewStickerCatagory=true", "{\"success\":1,\"1\":{\"StickerCatagoryID\":\"4\","
                + "\"StickerCatagoryName\":\"Hat\",\"StickerCatagoryThumbPath\":\"4_c.png\",\"DownloadCount\":1}}");
        ActivityForTabBOST store = Robolectric.buildActivity(ActivityForTabBOST.class).setup().get();
        for (Fragment tab : store.getSupportFragmentManager().getFragments()) {
            final GridView before = tab.getView().findViewById(R.id.gridviewForLoadCatagory);
            waitFor(() -> before.getAdapter() != null);
            int rows = before.getAdapter().getCount();
            // as a pager does when the page goes out of reach and comes back
            store.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            store.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            final GridView after = tab.getView().findViewById(R.id.gridviewForLoadCatagory);
            waitFor(() -> after.getAdapter() != null);
            // Equal counts show that the rebuilt view lists no category twice; the tab's class
            // name labels a failing assertion.
            assertEquals(tab.getClass().getSimpleName(), rows, after.getAdapter().getCount());
        }
    }

    /** Opens the item screen of a category, taps Download and waits for the screen to close. */
    private void download(String id, String thumb, int type) throws Exception {
        // Carries the same extras the store passes; the name does not matter for these checks.
        Intent intent = new Intent().putExtra("ID", id).putExtra("mCatagoryname", "Any")
                .putExtra("mCatagoryThumb", thumb).putExtra("CatagoryType", type);
        final ActivityForBOSTItem screen = Robolectric.buildActivity(ActivityForBOSTItem.class, intent).setup().get();
        final GridView grid = screen.findViewById(R.id.gridviewForItem);
        waitFor(() -> grid.getAdapter() != null);
        screen.findViewById(R.id.determinate).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void aDownloadThatCannotFetchOrStoreTellsTheUserAndRecordsNoCategory() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        answers.put("OverlayCatagoryID=6", "{\"success\":1,\"1\":{\"OverlayID\":\"6001\",\"OverlayCatagoryID\":\"6\","
                + "\"OverlayThumbPath\":\"6_t_a.png\",\"OverlayOrignalPath\":\"6_a.png\"}}");
        // With storage unmounted nothing can be written, so the download must end with a failure
        // toast and no category row.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        download("6", "6_c.png", 1);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.CheckOverlayCategory(6).getCount());

        // the server answers 404 for every file of this category
        answers.put("BackgroundCatagoryID=7", "{\"success\":1,\"1\":{\"BackgroundID\":\"7001\",\"BackgroundCatagoryID\":\"7\","
                + "\"BackgroundThumbPath\":\"gone_t_a.png\",\"BackgroundOrignalPath\":\"gone_a.png\"}}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears the first toast, so the assertion below reads only the second download's toast.
        ShadowToast.reset();
        download("7", "gone_c.png", 0);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.CheckBackgroundCategory(7).getCount());
        // No item rows remain either, so a failed download records nothing for its category.
        assertEquals(0, db.SelectAllDataFormBackground(7).getCount());
    }

    @Test
    public void aMissingLocalThumbnailDropsOnlyItsOwnCategory() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The adapter works on this list, and the test expects it to remove each row whose
        // thumbnail file is missing.
        final ArrayList<ArrayListForCheckBOSTCatagory> strip = new ArrayList<>();
        for (String id : new String[] {"3", "4", "5"}) {
            File thumb = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + "_c.png");
            // Only category 5 gets a real thumbnail; the files for 3 and 4 do not exist.
            if (id.equals("5")) Files.write(thumb.toPath(), png);
            db.insertDataInOverlayCatagory(id, thumb.getName(), thumb.getPath());
            ArrayListForCheckBOSTCatagory category = new ArrayListForCheckBOSTCatagory();
            category.setType(false);
            category.setID(id);
            category.setPathThumb(thumb.getPath());
            strip.add(category);
        }
        // Kind 1 is overlay, matching the rows inserted above.
        ImageAdepterForBOSTCatagory adapter = new ImageAdepterForBOSTCatagory(RuntimeEnvironment.getApplication(), strip, 1);
        // the first row's failure reaches the main thread before the second row is drawn
        View first = adapter.getView(0, null, null);
        // Loops while the main looper stays idle, advancing the simulated clock, until the first
        // row's failure has been posted; at most 200 rounds of 20 ms.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        // Drawn after that failure was posted, the second row must still show its own id, 4.
        View second = adapter.getView(1, null, null);
        // Categories 3 and 4 are removed from the list, leaving only 5.
        waitFor(() -> strip.size() == 1);
        assertEquals("3", ((TextView) first.findViewById(R.id.IDText)).getText().toString());
        assertEquals("4", ((TextView) second.findViewById(R.id.IDText)).getText().toString());
        assertEquals("5", strip.get(0).getID());
        assertEquals(1, db.CheckOverlayCategory(5).getCount());
        // Their database rows are gone as well, while category 5 stays.
        assertEquals(0, db.CheckOverlayCategory(3).getCount() + db.CheckOverlayCategory(4).getCount());
    }
}
