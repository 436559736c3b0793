package com.bramerel.shape.editor.bost;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bramerel.shape.editor.R;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    private final MockWebServer server = new MockWebServer();
    /** Form body -> JSON answer of getJSONforBOST.php; every form received, in order. */
    private final Map<String, String> answers = new HashMap<>();
    private final List<String> forms = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private byte[] png;

    @Before
    public void startServer() throws Exception {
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
                String path = request.getPath().replaceAll("/{2,}", "/");
                paths.add(path);
                if (path.equals("/photoshape/PHP/getJSONforBOST.php")) {
                    String form = request.getBody().readUtf8();
                    forms.add(form);
                    String json = answers.containsKey(form) ? answers.get(form) : "{\"success\":0}";
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
                }
                if (path.startsWith("/photoshape/Images/")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8081);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aTabListsTheServersCategoriesAndOpensOnlyThoseNotYetDownloaded() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertDataInOverlayCatagory("2", "2_c.png", "/x/2_c.png");
        ActivityForTabBOST store = Robolectric.buildActivity(ActivityForTabBOST.class,
                new Intent().putExtra("Type", 1)).setup().get();
        Fragment overlays = null;
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoFragOverlay) overlays = f;
        }
        assertNotNull(overlays);
        final GridView grid = overlays.getView().findViewById(R.id.gridviewForLoadCatagory);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        waitFor(() -> paths.contains("/photoshape/Images/Overlay/OverlayCatagory/9_c.png"));

        View downloaded = grid.getAdapter().getView(0, null, grid);
        assertEquals("Veil", ((TextView) downloaded.findViewById(R.id.CatagoryTitle)).getText().toString());
        assertEquals("7", ((TextView) downloaded.findViewById(R.id.CountDownload)).getText().toString());
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.DownloadedOrNot).getVisibility());
        grid.performItemClick(downloaded, 0, 0);
        assertEquals("You Already Downloaded It..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(store).getNextStartedActivity());

        View other = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.GONE, other.findViewById(R.id.DownloadedOrNot).getVisibility());
        grid.performItemClick(other, 1, 0);
        Intent items = shadowOf(store).getNextStartedActivity();
        assertEquals(ActivityForBOSTItem.class.getName(), items.getComponent().getClassName());
        assertEquals("9", items.getStringExtra("ID"));
        assertEquals("Frame", items.getStringExtra("mCatagoryname"));
        assertEquals("9_c.png", items.getStringExtra("mCatagoryThumb"));
        assertEquals(1, items.getIntExtra("CatagoryType", -1));
        assertTrue(forms.contains("ViewBackgroundCatagory=true") && forms.contains("ViewStickerCatagory=true"));
    }

    @Test
    public void theDownloadButtonStoresTheCategoryAndEveryItemThenCloses() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("ID", "5").putExtra("mCatagoryname", "Sky")
                .putExtra("mCatagoryThumb", "5_c.png").putExtra("CatagoryType", 0);
        final ActivityForBOSTItem screen = Robolectric.buildActivity(ActivityForBOSTItem.class, intent).setup().get();
        final GridView grid = screen.findViewById(R.id.gridviewForItem);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());

        screen.findViewById(R.id.determinate).performClick();
        waitFor(screen::isFinishing);

        File root = new File(Environment.getExternalStorageDirectory(), ".photoshapeEditorRes/Background");
        File cover = new File(root, "BackgroundCatagory/5_c.png");
        assertArrayEquals(png, Files.readAllBytes(cover.toPath()));
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor category = db.SelectAllDataFormBackgroundCatagory();
        assertTrue(category.moveToFirst());
        assertEquals(5, category.getInt(category.getColumnIndex("mBackgroundCatagoryID")));
        assertEquals(cover.getAbsolutePath(), category.getString(category.getColumnIndex("BackgroundCatagoryThumbPath")));
        Cursor item = db.SelectAllDataFormBackground(5);
        assertEquals(2, item.getCount());
        item.moveToLast();
        File thumb = new File(root, "BackgroundThumb/5_t_b.png");
        File orignal = new File(root, "BackgroundOrignal/5_b.png");
        assertEquals(thumb.getAbsolutePath(), item.getString(item.getColumnIndex("BackgroundThumbPath")));
        assertEquals(orignal.getAbsolutePath(), item.getString(item.getColumnIndex("BackgroundOrignalPath")));
        assertArrayEquals(png, Files.readAllBytes(thumb.toPath()));
        assertArrayEquals(png, Files.readAllBytes(orignal.toPath()));
        assertTrue(forms.contains("DownloadBackgroundCatagoryID=5"));
    }
}
