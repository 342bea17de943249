package com.norrevan.dermawan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    private static ContentActivity open(int index, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        intent.putExtra("index", index);
        if (page != null)
            intent.putExtra("page", page);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String loaded(ContentActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.contentLoader)).getLastLoadedUrl();
    }

    @Test
    public void withoutConfigLoadsFallbackAndHidesNext() throws Exception {
        Fixture.serve(Fixture.WWW);
        ContentActivity activity = open(0, null);
        assertEquals("https://content.example.com/gagalss.php", loaded(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.wadahNavNext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wadahNativeKecil).getVisibility());
    }
}
