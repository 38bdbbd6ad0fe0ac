/*
 * Supplies the AdSuyi controllers for each ad type through one process-wide factory. Callers
 * obtain the factory with instance() and then ask it for a splash, banner, information,
 * interstitial or reward controller bound to an Activity and a position id. The factory holds no
 * state besides its singleton reference.
 */
package com.belrivel.adsdk.adsuyi;

import android.app.Activity;

import com.belrivel.adsdk.adsuyi.banner.AdSuyiBannerAdController;
import com.belrivel.adsdk.adsuyi.information.AdSuyiInformationController;
import com.belrivel.adsdk.adsuyi.interstitial.AdSuyiInterstitialController;
import com.belrivel.adsdk.adsuyi.reward.AdSuyiRewardController;
import com.belrivel.adsdk.adsuyi.splash.AdSuyiSplashAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;

public class AdSuyiAdControllerFactory extends BaseAdControllerFactory {
    /**
     * volatile makes sure a thread reading a non-null sFactory also sees the fully constructed
     * object, which the double-checked locking in instance() depends on.
     */
    private volatile static AdSuyiAdControllerFactory sFactory;

    /**
     * The private constructor leaves instance() as the only way to obtain the factory.
     */
    private AdSuyiAdControllerFactory(){

    }


    public static BaseAdControllerFactory instance() {
        // The first check skips locking once the factory exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sFactory == null) {
            synchronized (AdSuyiAdControllerFactory.class) {
                if (sFactory == null) {
                    sFactory = new AdSuyiAdControllerFactory();
                }
            }
        }
        return sFactory;
    }

    /**
     * 获取开屏广告控制器
     *
     * @return 开屏广告控制器
     */
    @Override
    public BelrivelBaseSplashAdController getSplashAdController(Activity activity, String posId) {
        // Each call builds a new controller and keeps no reference to it, so two calls for the
        // same posId return independent controllers.
        return new AdSuyiSplashAdController(activity,posId);
    }

    /**
     * 获取横幅广告控制器
     *
     * @return 横幅广告控制器
     */
    @Override
    public BelrivelBaseBannerAdController getBannerAdController(Activity activity, String posId) {
        return new AdSuyiBannerAdController(activity,posId);
    }

    /**
     * 获取信息流广告控制器
     *
     * @return 信息流广告控制器
     */
    @Override
    public BelrivelBaseInformationAdController getInformationAdController(Activity activity, String posId) {
        return new AdSuyiInformationController(activity,posId);
    }

    /**
     * 获取插屏广告控制器
     *
     * @return 插屏广告控制器
     */
    @Override
    public BelrivelBaseInterstitialAdController getInterstitialAdController(Activity activity, String posId) {
        return new AdSuyiInterstitialController(activity,posId);
    }

    /**
     * 获取激励视频控制器
     *
     * @return 激励视频控制器
     */
    @Override
    public BelrivelBaseRewardAdController getRewardAdController(Activity activity, String posId) {
        return new AdSuyiRewardController(activity,posId);
    }
}
