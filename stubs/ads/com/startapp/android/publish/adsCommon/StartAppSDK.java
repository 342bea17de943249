// Stand-in for the StartApp SDK (an ad service, not to be had here): init only logs the app id.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String appId) {
        Log.d("StartApp", "init " + appId);
    }
}
