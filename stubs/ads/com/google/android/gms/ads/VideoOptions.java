// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): its ads have no video.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        /**
         * Ignored, unlike the SDK.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
