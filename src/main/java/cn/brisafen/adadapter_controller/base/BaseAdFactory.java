/*
 * Declares one factory method per ad type (splash, banner, information, interstitial, reward),
 * each taking the host activity and an ad index. NoAdFactory and SDKAdFactory implement it, so
 * callers can switch between real ads and no ads by swapping the factory.
 */
package cn.brisafen.adadapter_controller.base;

import android.app.Activity;
import android.view.ViewGroup;

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;

/**
 * Makes the strategy of each ad type that AdManger hands out.
 */
public interface BaseAdFactory {
    /**
     * Splash and banner also get the container their view goes into.
     */
    BaseSplashAdStrategy newSplashAdStrategy(Activity activity, ViewGroup adContainer, int adIndex);

    BaseBannerAdStrategy newBannerAdStrategy(Activity activity, ViewGroup adContainer, int adIndex);

    <T extends AdTypeBean> BaseInformationAdStrategy<T> newInformationAdStrategy(Activity activity, int adIndex,
            Class<? extends T> itemClass, TtTempleteAdConfig templeteAdConfig, ViewGroup adContainer);

    BaseInterstitialAdStrategy newBaseInterstitialAdStrategy(Activity activity, int adIndex);

    /**
     * Reward, like interstitial, takes no container.
     */
    BaseRewardAdStrategy newBaseRewardAdStrategy(Activity activity, int adIndex);
}
