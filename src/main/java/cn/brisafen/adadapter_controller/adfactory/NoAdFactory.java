/*
 * Implements BaseAdFactory with a no-ad strategy for each ad type, ignoring the ad index. For
 * information ads it also ignores the template config and the container. The factory holds no
 * state, so the one instance from getInstance can serve every caller.
 */
package cn.brisafen.adadapter_controller.adfactory;

import android.app.Activity;
import android.view.ViewGroup;

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy;
import cn.brisafen.adadapter_controller.banner.NoBannerAdStrategy;
import cn.brisafen.adadapter_controller.base.BaseAdFactory;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.NoInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.interstitial.NoInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.reward.NoRewardAdStrategy;
import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;
import cn.brisafen.adadapter_controller.splash.NoSplashAdStrategy;

/**
 * Strategies for when no ads load: each reports failure on load.
 */
public class NoAdFactory implements BaseAdFactory {
    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final NoAdFactory INSTANCE = new NoAdFactory();

    public static NoAdFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public BaseSplashAdStrategy newSplashAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        // adIndex is dropped, because the no-ad splash strategy takes only the activity and the
        // container.
        return new NoSplashAdStrategy(activity, adContainer);
    }

    @Override
    public BaseBannerAdStrategy newBannerAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        return new NoBannerAdStrategy(activity, adContainer);
    }

    @Override
    public <T extends AdTypeBean> BaseInformationAdStrategy<T> newInformationAdStrategy(Activity activity, int adIndex,
            Class<? extends T> itemClass, TtTempleteAdConfig templeteAdConfig, ViewGroup adContainer) {
        // Only the activity and the item class are passed on; templeteAdConfig, adContainer and
        // adIndex go unused.
        return new NoInformationAdStrategy<>(activity, itemClass);
    }

    @Override
    public BaseInterstitialAdStrategy newBaseInterstitialAdStrategy(Activity activity, int adIndex) {
        // NoInterstitialAdStrategy passes ad index 0 to its parent whatever adIndex says.
        return new NoInterstitialAdStrategy(activity);
    }

    @Override
    public BaseRewardAdStrategy newBaseRewardAdStrategy(Activity activity, int adIndex) {
        // As with interstitials, NoRewardAdStrategy always passes ad index 0 to its parent.
        return new NoRewardAdStrategy(activity);
    }
}
