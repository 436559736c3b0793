/*
 * Robolectric tests of the home screen, with a MockWebServer listening on the ad service's default
 * address. The first test checks the four bundled app tiles, the save folder, the request the home
 * sends for ads, and how the grid switches to the server's list once an answer arrives. The second
 * checks that tapping a tile opens a store page after the looper has run for a second.
 */
package com.bramerel.shape.editor;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A new server for each test, since JUnit builds a new instance for each test method.
     */
    private final MockWebServer adBackend = new MockWebServer();

    @Before
    public void startAdBackend() throws Exception {
        // Preferences' default ad web service address
        adBackend.start(InetAddress.getByName("127.0.0.1"), 8082);
        Network.connectWifi(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopAdBackend() throws Exception {
        // Shuts down so the fixed port is free for the next test.
        adBackend.shutdown();
    }

    private static String title(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void homeShowsBundledAppsUntilTheServerListReplacesThem() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridViewOfTwo);
        // The bundled entries show because the server holds the request until a response is
        // queued.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Super fast chrger", title(grid, 0));
        assertEquals("Gradient Lockscreen", title(grid, 3));
        // every editor saves into this folder and assumes it exists
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor").isDirectory());

        // Waits up to 10 s for the home's request; null means none arrived, which fails the next
        // line.
        RecordedRequest request = adBackend.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/api/getads/", request.getPath());
        // The form body carries the token, ad type 1, this package name and a limit of 6.
        assertEquals("token=local-stub-token&adType=1&package=com.bramerel.shape.editor&limit=6",
                request.getBody().readUtf8());
        // Queued only after the request has been read; the server then answers the waiting request
        // with one ad.
        adBackend.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"success\":1,\"count\":1,\"adsdata\":[{\"ID\":\"7\",\"AdLink\":\"com.example.app\","
                        + "\"AdTitle\":\"Example\",\"AdIcon\":\"icon/7.png\",\"AdStar\":\"4.5\"}]}"));
        // Polls up to 100 times at 50 ms, 5 s in all, idling the looper so the main-thread update
        // runs, and stops once the count is 1.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() != 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Example", title(grid, 0));
    }

    @Test
    public void tappingAnAppOpensItsStorePageAfterTheJump() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridViewOfTwo);
        // getChildAt needs the grid laid out, which setup has done; child 1 is the second bundled
        // app.
        View cell = grid.getChildAt(1);
        grid.performItemClick(cell, 1, 0);
        // Moves the looper on a second, so work the tap posted with a delay of up to that runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent store = shadowOf(home).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI names the package of the second bundled app.
        assertEquals("market://details?id=com.fast.battery.charger", store.getDataString());
    }
}
