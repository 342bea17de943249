/*
 * Runs the launcher end to end against the local server. The big-ad container receives a banner
 * AdView, StartApp is initialised with an id from the config, and the content list comes back with
 * three entries resolved against the content base. Start then opens ContentActivity at index 0.
 * Opening it makes a second store-page request, while the live notice to the config endpoint is
 * sent only once.
 */
package com.norrevan.dermawan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norrevan.dermawan.helper.AdsContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsConfigAndBigAdThenOpensFirstPage() throws Exception {
        Fixture.serve();
        MainActivity main = Fixture.launch();
        assertTrue(((ViewGroup) main.findViewById(R.id.wadahBannerBesar)).getChildAt(0) instanceof AdView);
        // The first StartApp log line records the init call together with the id it was given.
        assertEquals("init 201000001", ShadowLog.getLogsForTag("StartApp").get(0).msg);
        String[][] list = new String[1][];
        AdsContent.getListContent(new AdsContent.Listener() {
            @Override
            public void listKonten(String[] konten) {
                list[0] = konten;
            }
        });
        String base = "https://content.example.com/com.norrevan.dermawan/";
        assertArrayEquals(new String[]{base + "bab1.html", base + "bab2.html", base + "bab3.html"}, list[0]);

        main.findViewById(R.id.btnStart).performClick();
        Intent content = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(0, content.getIntExtra("index", -1));

        // The content screen checks the store again; the live notice still goes once per process.
        assertTrue(Fixture.smallAd(Fixture.open(content)) instanceof UnifiedNativeAdView);
        // Two store requests in all: one made during the launcher's config load and one by the
        // content screen.
        assertEquals(2, StubServer.log.stream().filter(r -> r.startsWith("play.google.com/store/apps/details?id=com.norrevan.dermawan")).count());
        Fixture.idleUntil(() -> StubServer.log.contains("content.example.com/com.norrevan.dermawan/json.php?live=live"));
        // Waits a little longer so that any second live notice would have arrived before the
        // count, which must stay at 1.
        Thread.sleep(200);
        assertEquals(1, StubServer.log.stream().filter(r -> r.endsWith("live=live")).count());
    }
}
