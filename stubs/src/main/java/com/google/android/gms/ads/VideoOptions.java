// Stand-in for the Google Mobile Ads SDK (20.x API; the served play-services-ads lacks it): no ad server here, so every load answers with no fill.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
