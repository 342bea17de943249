// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a banner is a plain
// coloured box of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFCC80);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.widthDp * density));
        setMinimumHeight((int) (adSize.heightDp * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Decided by the unit id alone; the real banner is fetched remotely.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, () -> adListener.onAdLoaded(),
                () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }
}
