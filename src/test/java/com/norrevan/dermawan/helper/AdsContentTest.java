/*
 * Checks how AdsContent's getters answer after init in failure cases. One case is a config that is
 * not JSON or is not served at all; the other is a store page that is missing. Each getter
 * receives a Calls recorder, and the main looper is idled until some callback arrives. The
 * recorded names then show which callback it was.
 */
package com.norrevan.dermawan.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norrevan.dermawan.Fixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsContentTest {
    /** Records which callbacks a getter calls. */
    private static class Calls extends AdsContent.Listener {
        final List<String> names = new ArrayList<>();

        @Override
        public void gagal() {
            names.add("gagal");
        }

        @Override
        public void listKonten(String[] list) {
            names.add("listKonten");
        }

        @Override
        public void startApp(String idStartApp) {
            names.add("startApp");
        }
    }

    /**
     * Returns as soon as one callback is recorded; the assertions then expect exactly that single
     * name.
     */
    private static List<String> calls(java.util.function.Consumer<AdsContent.Listener> getter) {
        Calls calls = new Calls();
        getter.accept(calls);
        Fixture.idleUntil(() -> !calls.names.isEmpty());
        return calls.names;
    }

    @Test
    public void jsonOrNetworkErrorFinishesInitAndGettersReportGagal() throws Exception {
        // "not json" gives a parse error; null serves no config file at all, so the request itself
        // fails. Both must still let init finish.
        for (String konten : new String[]{"not json", null}) {
            Fixture.serve("i", konten, true);
            Fixture.init();
            assertEquals(List.of("gagal"), calls(AdsContent::getListContent));
            assertEquals(List.of("gagal"), calls(l -> AdsContent.getAdmobId(RuntimeEnvironment.getApplication(), l)));
            assertEquals(List.of("gagal"), calls(AdsContent::getStartApp));
            assertFalse(AdsContent.bolehTampilRate());
        }
    }

    @Test
    public void storePageMissingRefusesIdsRateAndStartApp() throws Exception {
        // The config is valid but the store page is not served. The list is still delivered, while
        // ids, StartApp and the rate prompt are all refused.
        Fixture.serve("i", "\"a\"", false);
        Fixture.init();
        assertEquals(List.of("listKonten"), calls(AdsContent::getListContent));
        assertEquals(List.of("gagal"), calls(l -> AdsContent.getAdmobId(RuntimeEnvironment.getApplication(), l)));
        assertEquals(List.of("gagal"), calls(AdsContent::getStartApp));
        assertFalse(AdsContent.bolehTampilRate());
    }
}
