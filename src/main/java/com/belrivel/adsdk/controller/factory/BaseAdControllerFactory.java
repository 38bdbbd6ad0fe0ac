/*
 * Each ad platform subclasses this to build its own controllers. A caller picks the factory for a
 * platform and then asks it for the controller of the ad type it needs, passing the hosting
 * Activity and that platform's position id. A null result means the platform has no such ad type,
 * so callers must check for it before use.
 */
package com.belrivel.adsdk.controller.factory;

import android.app.Activity;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;

/**
 * Makes one platform's controller for each ad type; null where the platform has none.
 */
public abstract class BaseAdControllerFactory {
    public abstract BelrivelBaseSplashAdController getSplashAdController(Activity activity, String posId);

    public abstract BelrivelBaseBannerAdController getBannerAdController(Activity activity, String posId);

    public abstract BelrivelBaseInformationAdController getInformationAdController(Activity activity, String posId);

    public abstract BelrivelBaseInterstitialAdController getInterstitialAdController(Activity activity, String posId);

    public abstract BelrivelBaseRewardAdController getRewardAdController(Activity activity, String posId);
}
