/*
 * Supplies GDT-backed ad controllers through one shared factory instance. Each splash, banner and
 * information getter builds a new controller for the given activity and position id. The
 * interstitial and reward getters return null, because this platform has no controller for those
 * kinds here.
 */
package com.belrivel.adsdk.gdt;

import android.app.Activity;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.gdt.banner.GdtBannerAdController;
import com.belrivel.adsdk.gdt.information.GdtInformationAdController;
import com.belrivel.adsdk.gdt.splash.GdtSplashAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;

/**
 * Gdt 广告控制器生成工厂
 */
public class GdtAdControllerFactory extends BaseAdControllerFactory {

    /**
     * volatile lets the double-checked locking in instance() publish a fully constructed object to
     * other threads.
     */
    private static volatile GdtAdControllerFactory sFactory;

    /**
     * The private constructor makes instance() the only way to get the factory.
     */
    private GdtAdControllerFactory() {
    }

    public static BaseAdControllerFactory instance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
        if (sFactory == null) {
            synchronized (GdtAdControllerFactory.class) {
                if (sFactory == null) {
                    sFactory = new GdtAdControllerFactory();
                }
            }
        }
        return sFactory;
    }

    @Override
    public BelrivelBaseSplashAdController getSplashAdController(Activity activity, String adPosId) {
        return new GdtSplashAdController(activity, adPosId);
    }

    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String adPosId) {
        return new GdtBannerAdController(activity, adPosId);
    }

    @Override
    public BelrivelBaseInformationAdController getInformationAdController(Activity activity, String adPosId) {
        return new GdtInformationAdController(activity, adPosId);
    }

    @Override
    public BelrivelBaseInterstitialAdController getInterstitialAdController(Activity activity, String adPosId) {
        return null;
    }
    @Override
    public BelrivelBaseRewardAdController getRewardAdController(Activity activity, String adPosId) {
        return null;
    }
}
