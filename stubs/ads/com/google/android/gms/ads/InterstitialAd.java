// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a shown interstitial
// draws nothing and is closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike the SDK, onAdOpened is never called before onAdClosed.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
