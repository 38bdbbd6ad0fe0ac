// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.listener;

/** What the video player reports for one full-screen ad. */
public interface CalrizoFullScreenListener {
    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onVideoCache();

    void onVideoError();

    void onVideoCompleted();

    void onVideoSkip();

    void onAdReward();
}
