/*
 * Supplies ad controllers for the quying platform through one lazily created shared factory. Only
 * splash gets a real platform controller. Banner and information requests get empty controllers
 * labelled "quying" that fail every load. Interstitial and reward requests get null, so callers
 * must check for null before use. Each call builds a new controller.
 */
package com.belrivel.adsdk.quying;

import android.app.Activity;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.none.banner.EmptyBannerController;
import com.belrivel.adsdk.none.information.EmptyInformationController;
import com.belrivel.adsdk.quying.splash.QuyingSplashAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;

public class QuyingAdControllerFactory extends BaseAdControllerFactory {

    /**
     * volatile makes the double-checked locking in instance() publish a fully constructed factory
     * to other threads.
     */
    private static volatile QuyingAdControllerFactory sFactory;

    private QuyingAdControllerFactory() {
    }

    public static BaseAdControllerFactory instance() {
        if (sFactory == null) {
            synchronized (QuyingAdControllerFactory.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one factory.
                if (sFactory == null) {
                    sFactory = new QuyingAdControllerFactory();
                }
            }
        }
        return sFactory;
    }

    @Override
    public BelrivelBaseSplashAdController getSplashAdController(Activity listenerActivity, String posId) {
        return new QuyingSplashAdController(listenerActivity, posId);
    }

    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity listenerActivity, String posId) {
        return new EmptyBannerController(listenerActivity, posId, "quying");
    }

    @Override
    public BelrivelBaseInterstitialAdController getInterstitialAdController(Activity listenerActivity, String posId) {
        // No interstitial support here: callers receive null rather than a controller.
        return null;
    }

    @Override
    public BelrivelBaseInformationAdController getInformationAdController(Activity listenerActivity, String posId) {
        return new EmptyInformationController(listenerActivity, posId, "quying");
    }
    @Override
    public BelrivelBaseRewardAdController getRewardAdController(Activity listenerActivity, String posId) {
        return null;
    }
}
