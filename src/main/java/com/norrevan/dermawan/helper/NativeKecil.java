/*
 * Fills a container with one ad, trying three sources in turn. It first tries an AdMob native ad
 * built from the native_kecil layout. If that fails, it tries an AdMob banner, and if the banner
 * also fails, it adds a StartApp Banner. The constructor starts the chain at once, and each later
 * step runs from the previous loader's failure callback. Each path clears the container before
 * adding, so it ends up holding a single view from the first source that answered in that order.
 */
package com.norrevan.dermawan.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevan.dermawan.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * Fills the container with a small native ad, then a banner if that fails, then a StartApp Banner
 * if both fail.
 */
public class NativeKecil {
    /**
     * Must be an Activity, because the native path casts it to one to reach its layout inflater;
     * it is also the context for the banner views.
     */
    private Context context;
    private LinearLayout wadahNativeKecil;

    public NativeKecil(Context context, LinearLayout wadahNativeKecil,
                       final String idNative, final String idBanner) {
        this.context = context;
        this.wadahNativeKecil = wadahNativeKecil;
        load(idNative, idBanner);
    }

    private void load(final String idNative, final String idBanner) {
        Log.d("dediads", "Load Native Kecil dg kode " + idNative);
        AdLoader.Builder builder = new AdLoader.Builder(context, idNative);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent; the view gets one when it is added to the container
                // below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.native_kecil, null);

                ImageView mainImageView = adView.findViewById(R.id.ad_image);
                adView.setImageView(mainImageView);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                // The image is set only when the ad carries at least one; otherwise the image view
                // keeps what the layout gives it.
                if (!unifiedNativeAd.getImages().isEmpty())
                    mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // The ad is bound after the asset views are registered and filled, so the view
                // already knows its headline, image and button when it takes the ad.
                adView.setNativeAd(unifiedNativeAd);
                wadahNativeKecil.removeAllViews();
                wadahNativeKecil.addView(adView);
            }
        });

        // This listener only reacts to the native load failing; the banner is then built and
        // loaded with the same container as its target.
        AdLoader nativeAdLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("dediads", "Load Banner dg kode " + idBanner);
                final AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(idBanner);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        wadahNativeKecil.removeAllViews();
                        wadahNativeKecil.addView(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The StartApp Banner is added without waiting for any load result, so the
                        // container is still filled after both AdMob loads fail.
                        wadahNativeKecil.removeAllViews();
                        wadahNativeKecil.addView(new Banner(context));
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
            }
        }).build();

        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }
}
