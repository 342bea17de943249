// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): only what the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    static final int ERROR_CODE_NO_FILL = 3;

    /** Answers a load later on the main looper: an empty unit id fails, any other loads a blank ad. */
    static void answer(String adUnitId, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(adUnitId == null || adUnitId.isEmpty() ? failed : loaded);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
