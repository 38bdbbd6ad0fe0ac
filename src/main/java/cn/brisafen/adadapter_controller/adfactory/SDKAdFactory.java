/*
 * Implements BaseAdFactory with SDK-backed strategies, passing each one the caller's activity and
 * ad index, and the container where that ad type takes one. The one shared instance comes from
 * getInstance and keeps no state, so every call returns a new strategy that the caller owns.
 */
package cn.brisafen.adadapter_controller.adfactory;

import android.app.Activity;
import android.view.ViewGroup;

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy;
import cn.brisafen.adadapter_controller.banner.SDKBannerAdStrategy;
import cn.brisafen.adadapter_controller.base.BaseAdFactory;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.SDKInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.interstitial.SDKInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.reward.SDKRewardAdStrategy;
import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;
import cn.brisafen.adadapter_controller.splash.SDKSplashAdStrategy;

/**
 * Strategies that load through the com.belrivel.adsdk controllers.
 */
public class SDKAdFactory implements BaseAdFactory {
    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SDKAdFactory INSTANCE = new SDKAdFactory();

    public static SDKAdFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public BaseSplashAdStrategy newSplashAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        // A new strategy on every call, with nothing cached; two calls with the same index give
        // two separate objects.
        return new SDKSplashAdStrategy(activity, adContainer, adIndex);
    }

    @Override
    public BaseBannerAdStrategy newBannerAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        return new SDKBannerAdStrategy(activity, adContainer, adIndex);
    }

    @Override
    public <T extends AdTypeBean> BaseInformationAdStrategy<T> newInformationAdStrategy(Activity activity, int adIndex,
            Class<? extends T> itemClass, TtTempleteAdConfig templeteAdConfig, ViewGroup adContainer) {
        // Unlike NoAdFactory, this passes the template config, the container and the ad index on
        // to the information strategy.
        return new SDKInformationAdStrategy<>(activity, itemClass, adIndex, templeteAdConfig, adContainer);
    }

    @Override
    public BaseInterstitialAdStrategy newBaseInterstitialAdStrategy(Activity activity, int adIndex) {
        // Interstitial and reward strategies get no container, only the activity and the index.
        return new SDKInterstitialAdStrategy(activity, adIndex);
    }

    @Override
    public BaseRewardAdStrategy newBaseRewardAdStrategy(Activity activity, int adIndex) {
        return new SDKRewardAdStrategy(activity, adIndex);
    }
}
