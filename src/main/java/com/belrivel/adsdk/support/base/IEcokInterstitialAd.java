package com.belrivel.adsdk.support.base;

/**
 * One loaded interstitial ad of any platform; render() shows it.
 */
public interface IEcokInterstitialAd {
    void render();

    void destroy();

    String getAdPlatform();
}
