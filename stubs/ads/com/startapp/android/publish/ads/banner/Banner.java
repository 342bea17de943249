// Stand-in for the StartApp SDK (an ad service, not to be had here): a plain coloured box of its size.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
        setBackgroundColor(0xFFCE93D8);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
    }
}
