/*
 * Drives ContentActivity under Robolectric against the local server that Fixture sets up. It
 * covers which URL the WebView loads (from the config list or the "page" extra), when the Next bar
 * shows, and how Next, Back, links and reloads start or finish screens. It also covers the title
 * and maintenance view after a page finishes, and the rate prompt. Each test first calls
 * Fixture.serve to reset the shared static state, and calls Fixture.init when the screen needs the
 * config. Timed behaviour is checked by advancing the main looper clock with idle.
 */
package com.norrevan.dermawan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrevan.dermawan.helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * The base that the served config's content entries resolve to; bab1.html is entry 0.
     */
    private static final String PAGE = "https://content.example.com/com.norrevan.dermawan/";

    /**
     * When page is null the extra is left out, so the screen takes its URL from the content list
     * at that index.
     */
    private static ContentActivity open(int index, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        intent.putExtra("index", index);
        if (page != null)
            intent.putExtra("page", page);
        return Fixture.open(intent);
    }

    private static String loaded(ContentActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.contentLoader)).getLastLoadedUrl();
    }

    private static int visibility(ContentActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Moves the main looper clock forward and runs every delayed post that falls due within that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutListLoadsFallbackAndHidesNext() throws Exception {
        // No config is loaded yet, so this screen hides its small-ad container.
        Fixture.serve();
        ContentActivity noConfig = open(0, null);
        assertEquals(View.GONE, visibility(noConfig, R.id.wadahNativeKecil));
        // A config with an empty konten array is then served and loaded. The screen opened before
        // init and a new one both end on the failure page with Next hidden.
        Fixture.serve("i", "", true);
        Fixture.init();
        for (ContentActivity activity : new ContentActivity[]{noConfig, open(0, null)}) {
            assertEquals("https://content.example.com/gagalss.php", loaded(activity));
            assertEquals(View.GONE, visibility(activity, R.id.wadahNavNext));
        }
    }

    @Test
    public void loadsListPageOrPageExtra() throws Exception {
        Fixture.serve();
        Fixture.init();
        ContentActivity first = open(0, null);
        assertEquals(PAGE + "bab1.html", loaded(first));
        assertEquals(View.VISIBLE, visibility(first, R.id.wadahNavNext));

        // Index 2 is the last of the three served entries, so there is no next page and the bar is
        // hidden.
        assertEquals(View.GONE, visibility(open(2, null), R.id.wadahNavNext));
        // A "page" extra takes priority over the list entry for the index.
        assertEquals("https://example.org/x", loaded(open(1, "https://example.org/x")));
    }

    @Test
    public void nextAndBackGoThroughInterstitialOrStartApp() throws Exception {
        // Runs once with interstitial id "i" and once with an empty id. With an id, the two clicks
        // log nothing under StartApp. With none, each click logs one StartApp entry, giving 2.
        for (String inter : new String[]{"i", ""}) {
            Fixture.serve(inter, "\"a\", \"b\"", true);
            Fixture.init();
            // Each call takes the first answer of its counter, which is false, as a first screen
            // would. The clicks below then get true, following the alternation ConstantTest
            // checks.
            Constant.bolehTampilkanIklanNext(); // as the first screen of a process, which loads none
            Constant.bolehTampilkanIklanBack();
            ContentActivity activity = open(0, null);
            Fixture.smallAd(activity);
            idle(100);
            // Clears setup logs, so the StartApp count below covers only the Next and Back clicks.
            ShadowLog.clear();

            activity.findViewById(R.id.btnNext).performClick();
            assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
            activity.findViewById(R.id.btnHomeBack).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(inter.isEmpty() ? 2 : 0, ShadowLog.getLogsForTag("StartApp").size());
        }
    }

    @Test
    public void linkOpensNewScreenAtSameIndex() throws Exception {
        Fixture.serve();
        ContentActivity activity = open(1, "https://example.org/a");
        WebView webView = activity.findViewById(R.id.contentLoader);
        // True means the WebView does not load the link itself; instead a new screen is started
        // with that URL and the same index.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/b"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/b", next.getStringExtra("page"));
        assertEquals(1, next.getIntExtra("index", -1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadSwipeAndTryAgainLoadTheCurrentUrl() throws Exception {
        Fixture.serve();
        ContentActivity activity = open(0, "https://example.org/a");
        WebView webView = activity.findViewById(R.id.contentLoader);
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection to fire a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener swipe = (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe));
        Runnable[] reloads = {swipe::onRefresh,
                () -> activity.findViewById(R.id.btnReload).performClick(),
                () -> activity.findViewById(R.id.btnTryAgain).performClick()};
        for (int i = 0; i < reloads.length; i++) {
            // A fresh history entry before each action gives a distinct current URL, showing that
            // the action reloaded the current page, not the one the screen opened with.
            shadowOf(webView).pushEntryToHistory("https://example.org/current" + i);
            reloads[i].run();
            assertEquals("https://example.org/current" + i, shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void finishedPageShowsTitleOrMaintenance() throws Exception {
        Fixture.serve();
        Fixture.init();
        ContentActivity page = open(0, "https://example.org/a");
        idle(1000);
        assertEquals("Dermawan", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, visibility(page, R.id.contentLoader));
        // A new WebView with a null URL stands for a page without a title; the screen title must
        // still read "Dermawan".
        WebView untitled = new WebView(page);
        shadowOf((WebView) page.findViewById(R.id.contentLoader)).getWebViewClient().onPageFinished(untitled, null);
        idle(1000);
        assertEquals("Dermawan", ((TextView) page.findViewById(R.id.title)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", PAGE + "404.html");
        // This screen is finished and destroyed before its maintenance delay ends. After 3100 ms,
        // the point by which an open screen shows maintenance, no dialog may appear.
        ActivityController<ContentActivity> closed = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        WebView closedView = closed.get().findViewById(R.id.contentLoader);
        shadowOf(closedView).getWebViewClient().onPageFinished(closedView, closedView.getUrl());
        closed.get().onBackPressed();
        closed.pause().stop().destroy();
        idle(3100);
        assertNull(ShadowDialog.getLatestDialog());

        ContentActivity missing = open(0, PAGE + "404.html");
        // At 2900 ms the maintenance view is still hidden and at 3100 ms it shows, so the delay
        // for a missing page lies between those two.
        idle(2900);
        assertEquals(View.GONE, visibility(missing, R.id.wadahMaintenance));
        idle(200);
        assertEquals(View.VISIBLE, visibility(missing, R.id.wadahMaintenance));
        assertEquals(View.GONE, visibility(missing, R.id.swipe));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratePromptOnSecondPageOpensStore() throws Exception {
        Fixture.serve();
        Fixture.init();
        ContentActivity first = open(0, null);
        Fixture.smallAd(first);
        idle(1000);
        // The first page may show no rate prompt; the next test step checks that the second page,
        // index 1, does.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        ContentActivity second = open(1, null);
        idle(1000);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button must start a market URI for this package.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.norrevan.dermawan",
                shadowOf(second).getNextStartedActivity().getDataString());
    }
}
