/*
 * Checks the fallback order of both ad helpers, where an empty unit id fails its load and any
 * other id loads. Each case builds a helper on a new container inside a bare Activity, idles until
 * something has been added and inspects the first child.
 */
package com.norrevan.dermawan.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norrevan.dermawan.Fixture;
import com.norrevan.dermawan.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Mrec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class AdsFallbackTest {
    /**
     * A real Activity is needed because NativeKecil casts its context to Activity to inflate its
     * layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Fills a new container and returns what it holds once an ad or fallback has arrived. */
    private View load(BiConsumer<Activity, LinearLayout> ad) {
        LinearLayout wadah = new LinearLayout(activity);
        ad.accept(activity, wadah);
        // Loads answer through posts on the main looper, so the container is empty until the
        // looper has run.
        Fixture.idleUntil(() -> wadah.getChildCount() > 0);
        return wadah.getChildAt(0);
    }

    private static void assertNativeAd(View view, String headline) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) view;
        assertEquals(headline, ((TextView) adView.getHeadlineView()).getText().toString());
        assertNotNull(((ImageView) adView.findViewById(R.id.ad_image)).getDrawable());
    }

    @Test
    public void bannerBesarFallsBackToNativeThenMrec() {
        // Cases go from a working banner id to an empty banner id, then to both ids empty. They
        // yield an AdView, then a native ad, then a StartApp Mrec.
        assertTrue(load((a, w) -> new BannerBesar(a, w, "banner", "native")) instanceof AdView);
        View nativeAd = load((a, w) -> new BannerBesar(a, w, "", "native"));
        assertNativeAd(nativeAd, "native");
        // BannerBesar's native ad hides media and icon with GONE but the star rating only with
        // INVISIBLE, so the rating keeps its space.
        assertEquals(View.GONE, nativeAd.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.GONE, ((UnifiedNativeAdView) nativeAd).getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ((UnifiedNativeAdView) nativeAd).getStarRatingView().getVisibility());
        assertTrue(load((a, w) -> new BannerBesar(a, w, "", "")) instanceof Mrec);
    }

    @Test
    public void nativeKecilFallsBackToBannerThenStartAppBanner() {
        // NativeKecil's order is reversed from BannerBesar's: native first, then banner, then a
        // StartApp Banner.
        assertNativeAd(load((a, w) -> new NativeKecil(a, w, "native", "banner")), "native");
        assertTrue(load((a, w) -> new NativeKecil(a, w, "", "banner")) instanceof AdView);
        assertTrue(load((a, w) -> new NativeKecil(a, w, "", "")) instanceof Banner);
    }
}
