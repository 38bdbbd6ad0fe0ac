/*
 * Builds the Toutiao-specific controllers for splash, banner and information ads, each for one
 * activity and ad position id. It is a lazily created singleton behind the shared
 * BaseAdControllerFactory type. Interstitial and reward ads get no controller from this factory.
 */
package com.belrivel.adsdk.toutiao;

import android.app.Activity;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.toutiao.banner.ToutiaoBannerAdController;
import com.belrivel.adsdk.toutiao.information.ToutiaoInformationAdController;
import com.belrivel.adsdk.toutiao.splash.ToutiaoSplashAdController;

public class ToutiaoAdControllerFactory extends BaseAdControllerFactory {

    /**
     * volatile makes sure another thread sees a fully built factory in the unsynchronized first
     * check of instance.
     */
    private static volatile ToutiaoAdControllerFactory sFactory;

    private ToutiaoAdControllerFactory() {
    }


    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from creating two factories.
     */
    public static BaseAdControllerFactory instance(){
        if (sFactory == null) {
            synchronized (ToutiaoAdControllerFactory.class) {
                if (sFactory == null) {
                    sFactory = new ToutiaoAdControllerFactory();
                }
            }
        }
        return sFactory;
    }

    @Override
    public BelrivelBaseSplashAdController getSplashAdController(Activity activity, String adPosId) {
        // A new controller is returned on every call; nothing is cached per activity or position.
        return new ToutiaoSplashAdController(activity, adPosId);
    }

    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String adPosId) {
        return new ToutiaoBannerAdController(activity, adPosId);
    }

    @Override
    public BelrivelBaseInformationAdController getInformationAdController(Activity activity, String adPosId) {
        return new ToutiaoInformationAdController(activity, adPosId);
    }

    /**
     * Returns null, so any caller asking this factory for an interstitial controller has to handle
     * null.
     */
    @Override
    public BelrivelBaseInterstitialAdController getInterstitialAdController(Activity activity, String adPosId) {
        return null;
    }

    /**
     * Returns null as well; reward ads have no controller from this platform.
     */
    @Override
    public BelrivelBaseRewardAdController getRewardAdController(Activity activity, String adPosId) {
        return null;
    }

}
