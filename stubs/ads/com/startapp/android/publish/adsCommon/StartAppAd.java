// Stand-in for the StartApp SDK (an ad service, not to be had here): its ads only log.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.d("StartApp", "showAd");
    }

    public static void onBackPressed(Context context) {
        Log.d("StartApp", "onBackPressed");
    }
}
