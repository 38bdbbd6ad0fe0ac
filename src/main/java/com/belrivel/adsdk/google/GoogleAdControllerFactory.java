/*
 * Builds Google-backed ad controllers for each ad kind through one shared factory instance.
 * instance() lazily creates that instance, and each get method returns a fresh controller for the
 * given activity and position id. The factory itself holds no per-ad state; callers keep the
 * controllers they receive.
 */
package com.belrivel.adsdk.google;

import android.app.Activity;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.google.banner.GoogleBannerAdController;
import com.belrivel.adsdk.google.information.GoogleInformationAdController;
import com.belrivel.adsdk.google.interstitial.GoogleInterstitialController;
import com.belrivel.adsdk.google.reward.GoogleRewardController;
import com.belrivel.adsdk.google.splash.GoogleSplashAdController;
import com.belrivel.adsdk.quying.QuyingAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;

public class GoogleAdControllerFactory extends BaseAdControllerFactory {

    /**
     * Volatile so that a thread which sees a non-null reference outside the lock also sees a fully
     * built factory.
     */
    private volatile static GoogleAdControllerFactory sFactory;

    /**
     * Private so that instance() is the only way to get a factory.
     */
    private GoogleAdControllerFactory() {
        super();
    }

    public static GoogleAdControllerFactory instance() {
        // Double-checked: the first test skips locking once the factory exists, and the second,
        // inside the lock, stops two threads that both saw null from each creating one.
        if (null == sFactory) {
            synchronized (QuyingAdControllerFactory.class) {
                if (null == sFactory) {
                    sFactory = new GoogleAdControllerFactory();
                }
            }
        }
        return sFactory;
    }

    @Override
    public BelrivelBaseSplashAdController getSplashAdController(Activity activity, String posId) {

        // A new controller is made on every call; nothing is cached or reused.
        return new GoogleSplashAdController(activity, posId);
    }

    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String posId) {

        return new GoogleBannerAdController(activity, posId);

    }

    @Override
    public BelrivelBaseInformationAdController getInformationAdController(Activity activity, String posId) {

        return new GoogleInformationAdController(activity, posId);
    }

    @Override
    public BelrivelBaseInterstitialAdController getInterstitialAdController(Activity activity, String posId) {

        return new GoogleInterstitialController(activity, posId);
    }

    @Override
    public BelrivelBaseRewardAdController getRewardAdController(Activity activity, String posId) {

        return new GoogleRewardController(activity, posId);
    }
}
