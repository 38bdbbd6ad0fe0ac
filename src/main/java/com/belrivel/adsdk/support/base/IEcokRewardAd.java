package com.belrivel.adsdk.support.base;

/**
 * One loaded reward ad of any platform; render() shows it.
 */
public interface IEcokRewardAd {
    void render();

    void destroy();

    String getAdPlatform();
}
