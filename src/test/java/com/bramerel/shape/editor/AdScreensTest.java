/*
 * Robolectric tests that drive the ad screens end to end against a MockWebServer on a fixed local
 * port that answers the ad API paths. Each test gets a fresh server, count reply and body record,
 * since JUnit builds a new instance per test. The server answers three paths from canned JSON and
 * keeps the last request body per path for assertions. Replies arrive on background threads, so
 * the helpers poll with waitFor, which idles the main looper between checks, before reading lists
 * or started activities.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * Two ad types; tab order, and which page asks for which adType, follow this list.
     */
    private static final String TYPES = "{\"success\":1,\"count\":2,\"adstypedata\":["
            + "{\"TypeID\":\"1\",\"TypeName\":\"Apps\"},{\"TypeID\":\"2\",\"TypeName\":\"Games\"}]}";
    /**
     * The single Apps ad; its title, rating, download count, description, ID and big banner are
     * each asserted below.
     */
    private static final String APPS = "{\"success\":1,\"count\":1,\"adsdata\":[{\"ID\":\"7\","
            + "\"AdLink\":\"com.example.app\",\"AdTitle\":\"Example\",\"AdDesc\":\"One line.\",\"AdIcon\":\"icon/7.png\","
            + "\"AdBanner\":\"banner/7.png\",\"AdBigBanner\":\"promo/7.png\",\"AdStar\":\"4.5\",\"AdDownload\":\"1M+\"}]}";
    /**
     * The Games ad carries only link, title and rating, so its row is checked only by title.
     */
    private static final String GAMES = "{\"success\":1,\"count\":1,\"adsdata\":[{\"ID\":\"9\","
            + "\"AdLink\":\"com.example.game\",\"AdTitle\":\"Game\",\"AdStar\":\"3.0\"}]}";

    private final MockWebServer adBackend = new MockWebServer();
    /** Last form body per path. */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Written by the test thread and read on the server's dispatch thread, hence volatile; one
     * test swaps in a reply that is not JSON.
     */
    private volatile String countReply = "{\"success\":1}";
    private Context app;

    @Before
    public void startAdBackend() throws Exception {
        // Routes by path: getads answers GAMES only when the body contains adType=2 and APPS for
        // any other body, and an unknown path gets 404.
        adBackend.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read once here and recorded before the reply goes out, so a test can
                // read it once the screen reacts.
                String body = request.getBody().readUtf8();
                bodies.put(request.getPath(), body);
                String json = request.getPath().equals("/api/getadstype/") ? TYPES
                        : request.getPath().equals("/api/getads/") ? (body.contains("adType=2") ? GAMES : APPS)
                        : request.getPath().equals("/api/countads/") ? countReply : null;
                return json == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
            }
        });
        // A fixed port fails to bind if something else holds it; the shutdown after each test
        // frees it for the next.
        adBackend.start(InetAddress.getByName("127.0.0.1"), 8082);
        app = RuntimeEnvironment.getApplication();
        Network.connectWifi(app);
    }

    @After
    public void stopAdBackend() throws Exception {
        adBackend.shutdown();
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s; the condition is tried before any sleep, and
        // the final assert fails the test if it still does not hold.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.holds());
    }

    /** The ad list of pager page {@code page}, once its getads reply has filled it. */
    private static RecyclerView adList(AppCompatActivity screen, int page) throws InterruptedException {
        final Fragment[] fragment = new Fragment[1];
        // FragmentPagerAdapter tags each page fragment with the pager's id and the position, which
        // is how a page is found without a reference to the adapter.
        final String tag = "android:switcher:" + R.id.pager + ":" + page;
        // Both steps sit inside the condition because the fragment and its rows appear only after
        // later looper turns; the one-slot array lets the lambda hand the fragment out.
        waitFor(() -> (fragment[0] = screen.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && ((RecyclerView) fragment[0].getView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        return fragment[0].getView().findViewById(R.id.recycler_view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Checks the item's title before performing it, then returns the next started activity, or
     * null if the item started none.
     */
    private static Intent fromMenu(MainActivity home, int item, String title) {
        Menu menu = ((Toolbar) home.findViewById(R.id.tool_bar)).getMenu();
        assertEquals(title, menu.findItem(item).getTitle().toString());
        menu.performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void moreAppsShowsATabPerAdTypeEachListingItsAds() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent more = fromMenu(home, R.id.more_apps, "More apps");
        assertEquals(GiftAdsActivity.class.getName(), more.getComponent().getClassName());

        GiftAdsActivity gift = Robolectric.buildActivity(GiftAdsActivity.class, more).setup().get();
        // Waiting on page 0's row first gives the type and ad replies time to arrive before the
        // tabs are counted.
        View row = adList(gift, 0).getChildAt(0);
        TabLayout tabs = gift.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("Games", tabs.getTabAt(1).getText().toString());
        assertEquals("Example", text(row, R.id.txt));
        assertEquals("4.5", text(row, R.id.txtRate));
        assertEquals("1M+", text(row, R.id.downloadCount));
        assertEquals("One line.", text(row, R.id.Disc));
        // Page 1 holds the second type, whose getads body has adType=2 and so gets GAMES.
        assertEquals("Game", text(adList(gift, 1).getChildAt(0), R.id.txt));
    }

    @Test
    public void tappingAnAdOpensItsDetailWhoseInstallIsCountedThenOpensTheStore() throws Exception {
        GiftAdsActivity gift = Robolectric.buildActivity(GiftAdsActivity.class).setup().get();
        adList(gift, 0).getChildAt(0).findViewById(R.id.card_disc).performClick();
        Intent detail = shadowOf(gift).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), detail.getComponent().getClassName());
        // The JSON ID is the string "7", yet the detail screen receives it as an int extra.
        assertEquals(7, detail.getIntExtra("AdID", 0));
        assertEquals("promo/7.png", detail.getStringExtra("AdBigBanner"));

        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, detail).setup().get();
        assertEquals("Example", text(screen.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("One line.", text(screen.getWindow().getDecorView(), R.id.txtDisc));
        assertEquals("(4.5)", text(screen.getWindow().getDecorView(), R.id.txtRate));
        assertEquals(4.5f, ((RatingBar) screen.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        screen.findViewById(R.id.btnInstall).performClick();
        // The count call runs off the main thread, so the store intent is awaited by peeking,
        // which leaves it in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Checks the exact form body of the count call: the token, then the ad's ID.
        assertEquals("token=local-stub-token&adid=7", bodies.get("/api/countads/"));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app", store.getDataString());
    }

    @Test
    public void installOpensNoStoreWhenTheCountReplyIsNotJson() throws Exception {
        // Set before the screen is built so the dispatcher already answers the count call with
        // plain text.
        countReply = "counted";
        // Built by hand with only the ID, link and rating extras, so the screen opens without a
        // list tap.
        Intent detail = new Intent(app, InterstitialActivity.class)
                .putExtra("AdID", 7).putExtra("AdLink", "com.example.app").putExtra("AdRate", "4.5");
        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, detail).setup().get();
        screen.findViewById(R.id.btnInstall).performClick();
        // Waits until the most recently shown dialog has closed, which the test takes as the end
        // of the count call.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backOnTheHomeOpensTheExitScreenWhereYesLeavesAndNoReturnsHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on the home both finishes it and starts the exit screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(BackPressActivity.class.getName(), exit.getComponent().getClassName());

        BackPressActivity leave = Robolectric.buildActivity(BackPressActivity.class, exit).setup().get();
        assertEquals("Example", text(adList(leave, 0).getChildAt(0), R.id.txt));
        assertEquals(2, ((TabLayout) leave.findViewById(R.id.tabs)).getTabCount());
        leave.findViewById(R.id.btnYes).performClick();
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());

        // A second screen from the same intent checks the No path apart from Yes.
        BackPressActivity stay = Robolectric.buildActivity(BackPressActivity.class, exit).setup().get();
        stay.findViewById(R.id.btnNo).performClick();
        assertTrue(stay.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(stay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAndMoreAppsScreensRecreatedKeepEachPageOnItsAdType() throws Exception {
        ActivityController<BackPressActivity> exit = Robolectric.buildActivity(BackPressActivity.class).setup();
        adList(exit.get(), 1);
        // Page 1 was filled before this; recreate destroys and rebuilds the activity, and the
        // check is that page 1 shows Games again afterwards.
        exit.recreate();
        assertEquals("Game", text(adList(exit.get(), 1).getChildAt(0), R.id.txt));

        ActivityController<GiftAdsActivity> more = Robolectric.buildActivity(GiftAdsActivity.class).setup();
        adList(more.get(), 1);
        more.recreate();
        assertEquals("Game", text(adList(more.get(), 1).getChildAt(0), R.id.txt));
    }

    @Test
    public void licenceOpensFromTheMenuAndItsBannerSwitchesNetworkOnEachOpening() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent licence = fromMenu(home, R.id.license, "License");
        assertEquals(LicenseActivity.class.getName(), licence.getComponent().getClassName());
        // Before any licence screen is opened the flag reads false.
        assertFalse(Preferences.isBannerIsAdmob(app));

        LicenseActivity first = Robolectric.buildActivity(LicenseActivity.class, licence).setup().get();
        // The first opening flips the flag to true, with adView hidden and no banner added to the
        // container.
        assertTrue(Preferences.isBannerIsAdmob(app));
        assertEquals(View.GONE, first.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((LinearLayout) first.findViewById(R.id.banner_container)).getChildCount());

        LicenseActivity second = Robolectric.buildActivity(LicenseActivity.class, licence).setup().get();
        // The second opening flips it back and puts one banner view into the container.
        assertFalse(Preferences.isBannerIsAdmob(app));
        assertEquals(1, ((LinearLayout) second.findViewById(R.id.banner_container)).getChildCount());
    }
}
