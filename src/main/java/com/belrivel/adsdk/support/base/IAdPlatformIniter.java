package com.belrivel.adsdk.support.base;

/**
 * Starts one ad platform's SDK with the app id the ad server (or the local config) gives for it.
 */
public interface IAdPlatformIniter {
    void init();

    boolean isInit();

    String getThirdPartSDKAppId();

    String getPlatformType();
}
