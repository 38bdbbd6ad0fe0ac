/*
 * Entry point that initializes the ad SDK and hands out ad strategies. Each init overload first
 * resets the static isLoadAd flag and then picks one of two SDK start-ups; only the configured
 * start-up sets the flag. Every get*Ad method reads the flag, uses SDKAdFactory when it is true
 * and NoAdFactory otherwise, and asks that factory for the strategy. init must therefore run
 * before any get*Ad call, because before it the flag is false and only NoAdFactory strategies come
 * back.
 */
package cn.brisafen.adadapter_controller.support;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import cn.brisafen.adadapter_controller.adfactory.NoAdFactory;
import cn.brisafen.adadapter_controller.adfactory.SDKAdFactory;
import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy;
import cn.brisafen.adadapter_controller.base.BaseAdFactory;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.information.TtTempleteAdConfig;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;
import cn.brisafen.adadapter_controller.support.utils.ClassUtils;

import com.dalletia.XCSUPrivacySDK;
import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.support.entity.AdConfig;

public class AdManger {

    private static final String SDK_PRIVACY_CLASS = "com.dalletia.XCSUPrivacySDK";

    private static final String SDK_AD_CLASS = "com.belrivel.adsdk.BelrivelAdManager";


    /**
     * Shared by all the getters. It is false by default, and after each init it stays false unless
     * the configured branch runs.
     */
    private static boolean isLoadAd;

    /**
     * 初始化广告
     *
     * @param application Application
     * @param isDebug     是否测试
     * @param adType      ad Type
     */
    public static void init(Application application, boolean isDebug, String... adType) {
        init(application, isDebug, false, adType);
    }

    /**
     * 初始化广告方法
     *
     * @param application         Application
     * @param isDebug             是否测试
     * @param isPrivacySDKDebug   Privacy SDK测试模式
     * @param adType              ad Type
     */
    public static void init(Application application, boolean isDebug, boolean isPrivacySDKDebug, String... adType) {
        // Reset first, so a repeat init that takes neither branch leaves the flag false.
        isLoadAd = false;
        // The conditions short-circuit left to right, so XCSUPrivacySDK.isJudgmentNewOrOldLoadAd
        // is asked only when both debug flags are off and ClassUtils.isLibraryCompile accepts both
        // class names. If all of them hold, the SDK starts with no AdConfig and isLoadAd stays
        // false. The getters then return NoAdFactory strategies even though the SDK was started.
        if (!isDebug && !isPrivacySDKDebug && ClassUtils.isLibraryCompile(SDK_AD_CLASS) && ClassUtils.isLibraryCompile(SDK_PRIVACY_CLASS) && XCSUPrivacySDK.isJudgmentNewOrOldLoadAd()) {
            BelrivelAdManager.instance().init(application);
        } else if (ClassUtils.isLibraryCompile(SDK_AD_CLASS)) {
            BelrivelAdManager.instance().init(application, new AdConfig.Builder().setDebug(isDebug).admobPlatforms(adType).build());
            isLoadAd = true;
        }
    }

    public static void init(Application application, AdConfig adConfig) {
        init(application, adConfig, false);
    }


    public static void init(Application application, AdConfig adConfig, boolean isPrivacySDKDebug) {
        isLoadAd = false;
        // Same decision as the varargs init, but the debug flag is read from adConfig. adConfig
        // must not be null, because isDebug is called on it before any other check.
        if (!adConfig.isDebug() && !isPrivacySDKDebug && ClassUtils.isLibraryCompile(SDK_AD_CLASS) && ClassUtils.isLibraryCompile(SDK_PRIVACY_CLASS) && XCSUPrivacySDK.isJudgmentNewOrOldLoadAd()) {
            BelrivelAdManager.instance().init(application);
        } else if (ClassUtils.isLibraryCompile(SDK_AD_CLASS)) {
            BelrivelAdManager.instance().init(application, adConfig);
            isLoadAd = true;
        }
    }


    public static BaseSplashAdStrategy getSplashAd(Activity activity, ViewGroup realAdContainer) {
        return getSplashAd(activity, realAdContainer, 0);
    }

    /**
     * adIndex is passed to the factory unchanged; the overloads without it use 0.
     */
    public static BaseSplashAdStrategy getSplashAd(Activity activity, ViewGroup realAdContainer, int adIndex) {
        BaseAdFactory adFactory;
        if (isLoadAd) {
            adFactory = SDKAdFactory.getInstance();
        } else {
            adFactory = NoAdFactory.getInstance();
        }
        return adFactory.newSplashAdStrategy(activity, realAdContainer, adIndex);
    }

    public static BaseBannerAdStrategy getBannerAd(Activity activity, ViewGroup realAdContainer) {
        return getBannerAd(activity, realAdContainer, 0);
    }


    public static BaseBannerAdStrategy getBannerAd(Activity activity, ViewGroup realAdContainer, int adIndex) {
        BaseAdFactory adFactory;
        if (isLoadAd) {
            adFactory = SDKAdFactory.getInstance();
        } else {
            adFactory = NoAdFactory.getInstance();
        }
        return adFactory.newBannerAdStrategy(activity, realAdContainer, adIndex);
    }

    public static <T extends AdTypeBean> BaseInformationAdStrategy<T> getInformationAd(
            Activity activity,
            Class<? extends T> clazz) {

        // Defaults to ad index 0 and no template config.
        return getInformationAd(activity, 0, clazz, null);
    }


    public static <T extends AdTypeBean> BaseInformationAdStrategy<T> getInformationAd(
            Activity activity,
            Class<? extends T> clazz,
            TtTempleteAdConfig templeteAdConfig) {
        return getInformationAd(activity, 0, clazz, templeteAdConfig);
    }

    public static <T extends AdTypeBean> BaseInformationAdStrategy<T> getInformationAd(Activity activity,
                                                                                       int adIndex,
                                                                                       Class<? extends T> clazz,
                                                                                       TtTempleteAdConfig templeteAdConfig) {
        // Passes a null container down to the full overload.
        return getInformationAd(activity, adIndex, clazz, templeteAdConfig, null);

    }

    public static <T extends AdTypeBean> BaseInformationAdStrategy<T> getInformationAd(Activity activity,
                                                                                       int adIndex,
                                                                                       Class<? extends T> clazz,
                                                                                       TtTempleteAdConfig templeteAdConfig, ViewGroup viewGroup) {
        BaseAdFactory adFactory;
        if (isLoadAd) {
            adFactory = SDKAdFactory.getInstance();
        } else {
            adFactory = NoAdFactory.getInstance();
        }
        // All the optional arguments arrive here. Nulls from the shorter overloads for
        // templeteAdConfig and viewGroup are handed to the factory unchanged.
        return adFactory.newInformationAdStrategy(activity, adIndex, clazz, templeteAdConfig, viewGroup);
    }


    public static BaseInterstitialAdStrategy getInterstitialAd(Activity activity) {
        return getInterstitialAd(activity, 0);
    }

    public static BaseInterstitialAdStrategy getInterstitialAd(Activity activity, int adIndex) {
        BaseAdFactory adFactory;
        if (isLoadAd) {
            adFactory = SDKAdFactory.getInstance();
        } else {
            adFactory = NoAdFactory.getInstance();
        }
        return adFactory.newBaseInterstitialAdStrategy(activity, adIndex);
    }

    public static BaseRewardAdStrategy getRewardAd(Activity activity) {
        return getRewardAd(activity, 0);
    }

    public static BaseRewardAdStrategy getRewardAd(Activity activity, int adIndex) {
        BaseAdFactory adFactory;
        if (isLoadAd) {
            adFactory = SDKAdFactory.getInstance();
        } else {
            adFactory = NoAdFactory.getInstance();
        }
        return adFactory.newBaseRewardAdStrategy(activity, adIndex);
    }


    /**
     * Returns a fixed string; the value is not read from the SDK.
     */
    public static String getVersion() {
        return "1.1.6.08231";
    }

    /**
     * Reports whether the last init took the configured SDK branch.
     */
    public static boolean isLoadAd() {
        return isLoadAd;
    }

}
