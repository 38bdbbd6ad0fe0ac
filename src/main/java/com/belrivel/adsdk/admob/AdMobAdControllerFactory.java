/*
 * Supplies AdMob-side controllers to the SDK: a lazily created singleton factory whose methods
 * each build a new controller bound to the given Activity and piaaId. Splash, banner and
 * information controllers come from this package; interstitial and reward requests return null, so
 * callers receive no controller for those types.
 */
package com.belrivel.adsdk.admob;

import android.app.Activity;

import com.belrivel.adsdk.admob.banner.AdMobBannerAdController;
import com.belrivel.adsdk.admob.information.AdMobInformationAdController;
import com.belrivel.adsdk.admob.splash.AdMobSplashAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;

public class AdMobAdControllerFactory extends BaseAdControllerFactory {
    /**
     * volatile, so the double-checked lock in instance() publishes a fully built factory.
     */
    private static volatile AdMobAdControllerFactory sFactory;

    private AdMobAdControllerFactory() {

    }

    /**
     * Returns the base type, so callers use it only through BaseAdControllerFactory.
     */
    public static BaseAdControllerFactory instance() {
        if (sFactory == null) {
            synchronized (AdMobAdControllerFactory.class) {
                if (sFactory == null) {
                    sFactory = new AdMobAdControllerFactory();
                }
            }
        }

        return sFactory;
    }

    @Override
    public BelrivelBaseSplashAdController getSplashAdController(Activity activity, String piaaId) {
        // A new controller on each call; nothing is cached or shared between calls.
        return new AdMobSplashAdController(activity, piaaId);
    }

    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String piaaId) {
        return new AdMobBannerAdController(activity, piaaId);
    }

    @Override
    public BelrivelBaseInformationAdController getInformationAdController(Activity activity, String piaaId) {
        return new AdMobInformationAdController(activity, piaaId);
    }

    @Override
    public BelrivelBaseInterstitialAdController getInterstitialAdController(Activity activity, String piaaId) {
        // Returns null; callers must check before use.
        return null;
    }

    @Override
    public BelrivelBaseRewardAdController getRewardAdController(Activity activity, String piaaId) {
        return null;
    }
}
