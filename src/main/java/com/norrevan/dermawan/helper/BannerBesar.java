/*
 * Fills a container with one large ad, trying three sources in turn: an AdMob medium rectangle
 * banner, then an AdMob unified native ad built from the native_besar layout, then a StartApp
 * Mrec. Each step starts only when the one before it reports a load failure, and each success
 * clears the container before adding its view. The constructor starts the chain at once. The
 * context must be an Activity because the native layout is inflated through it.
 */
package com.norrevan.dermawan.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norrevan.dermawan.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.ads.banner.Mrec;

public class BannerBesar {
    private Context context;
    private LinearLayout wadahBannerBesar;

    public BannerBesar(Context context, LinearLayout wadahBannerBesar,
                       final String idBanner, final String idNative) {
        this.context = context;
        this.wadahBannerBesar = wadahBannerBesar;
        load(idBanner, idNative);
    }

    private void load(final String idBanner, final String idNative) {
        // The banner is tried first with the banner unit ID; the native ID is kept for the
        // fallback.
        Log.d("dediads", "Load Medium Rectangle dg kode " + idBanner);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(idBanner);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            // Holds the last native ad loaded for this banner, so a newer one can destroy it.
            private UnifiedNativeAd nativeAd;

            @Override
            public void onAdLoaded() {
                // Removes any earlier view so only the banner remains.
                wadahBannerBesar.removeAllViews();
                wadahBannerBesar.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("dediads", "Load Native Besar dg kode " + idNative);
                // Built only after the banner failed, using the separate native unit ID.
                AdLoader.Builder builder = new AdLoader.Builder(context, idNative);

                builder.forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // Destroys the previously shown native ad before keeping the new
                                // one, so only one is held at a time.
                                if (nativeAd != null) {
                                    nativeAd.destroy();
                                }
                                nativeAd = unifiedNativeAd;

                                // The cast needs an Activity for getLayoutInflater; any other
                                // context throws ClassCastException here. This local adView is the
                                // native view, not the banner of the same name outside.
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.native_besar, null);
                                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                wadahBannerBesar.removeAllViews();
                                wadahBannerBesar.addView(adView);
                            }

                            // Registers each asset view with the UnifiedNativeAdView and fills it
                            // from the ad. setNativeAd comes last so the SDK binds the ad to views
                            // already registered.
                            private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
                                VideoController vc = nativeAd.getVideoController();
                                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                    @Override
                                    public void onVideoEnd() {
                                        super.onVideoEnd();
                                    }
                                });

                                MediaView mediaView = adView.findViewById(R.id.ad_media);
                                ImageView mainImageView = adView.findViewById(R.id.ad_image);

                                // Video ads use the MediaView and hide the image; other ads use
                                // the ImageView with their first image and hide the MediaView.
                                if (vc.hasVideoContent()) {
                                    adView.setMediaView(mediaView);
                                    mainImageView.setVisibility(View.GONE);
                                } else {
                                    adView.setImageView(mainImageView);
                                    mediaView.setVisibility(View.GONE);
                                    // A non-video ad with no images leaves the image view empty.
                                    if (!nativeAd.getImages().isEmpty())
                                        mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                                }

                                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                adView.setBodyView(adView.findViewById(R.id.ad_body));
                                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                                // A missing icon is collapsed with GONE, while a missing star
                                // rating or advertiser below uses INVISIBLE and keeps its space.
                                if (nativeAd.getIcon() == null) {
                                    adView.getIconView().setVisibility(View.GONE);
                                } else {
                                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                    adView.getIconView().setVisibility(View.VISIBLE);
                                }

                                if (nativeAd.getStarRating() == null) {
                                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                                }

                                if (nativeAd.getAdvertiser() == null) {
                                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                                }

                                adView.setNativeAd(nativeAd);
                            }
                        });

                // Native videos start muted.
                VideoOptions vo = new VideoOptions.Builder().setStartMuted(true).build();

                NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setVideoOptions(vo).build();

                builder.withNativeAdOptions(nativeOptions);

                // Last fallback: when the native ad also fails, a StartApp Mrec replaces whatever
                // the container holds.
                AdLoader nativeAdLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        wadahBannerBesar.removeAllViews();
                        wadahBannerBesar.addView(new Mrec(context));
                    }
                }).build();

                // Starts the native request; its outcome arrives through the listeners above.
                nativeAdLoader.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
