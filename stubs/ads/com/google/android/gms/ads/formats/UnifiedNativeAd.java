// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a blank native ad with
// its unit id as headline and one plain image; no video, icon, rating or advertiser.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final String headline;
    private final List<Image> images = Collections.singletonList(new Image(new ColorDrawable(0xFF90CAF9)));

    public UnifiedNativeAd(String adUnitId) {
        headline = adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return null;
    }

    /**
     * Fixed text; the SDK gives the ad's own.
     */
    public String getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    /**
     * Frees nothing, unlike the SDK.
     */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
