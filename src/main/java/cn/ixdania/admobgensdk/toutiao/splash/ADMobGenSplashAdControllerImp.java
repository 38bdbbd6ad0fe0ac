/*
 * Loads one splash ad through a TTAdNative into a full-screen container that the caller gets from
 * createSplashContainer first. Each loadAd releases the previous listener and cached TTAdNative,
 * then creates a ToutiaoSplashAdListener that draws into the container and reports to the caller's
 * listener, and passes a timeout from calculateTimeout.
 */
package cn.ixdania.admobgensdk.toutiao.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.b.ToutiaoSplashAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    private RelativeLayout splashContainer;
    private TTAdNative adNative;
    private ToutiaoSplashAdListener splashAdListener;

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd ad) {
        // The container is built only once, and a null or destroyed ad returns the stored value,
        // which may be null.
        if ((ad != null) && (!ad.isDestroy()) && (splashContainer == null)) {
            splashContainer = new RelativeLayout(ad.getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashContainer.setLayoutParams(layoutParams);
            splashContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //只是为了点击不会往下面层级进行穿透
                }
            });
        }
        return splashContainer;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener listener) {

        // Without a container, false is returned before any earlier listener is released.
        if (splashContainer == null)
            return false;
        // Clears the earlier load before validating, so an earlier listener is released even when
        // this call then returns false.
        destroyAd();
        if ((ad == null) || (ad.isDestroy()) || configuration == null) {
            return false;
        }

        String codeId = configuration.getSplashId(ad.getAdIndex());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        TTAdNative adNative = getAdNative(ad);
        if (adNative == null)
            return false;
        splashAdListener = new ToutiaoSplashAdListener(splashContainer, listener);
        // The timeout is cast to int for the SDK call and is always at least 3000.
        adNative.loadSplashAd(adSlot, splashAdListener, (int) calculateTimeout(ad));

        return true;
    }

    private TTAdNative getAdNative(IADMobGenAd ad) {
        if (adNative == null) {
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if (ttAdManager != null)
                adNative = ttAdManager.createAdNative(ad.getActivity());
        }
        return adNative;
    }

    @Override
    public void destroyAd() {
        // Only drops the cached reference, so the next load creates a new TTAdNative.
        if (adNative != null)
            adNative = null;
        if (splashAdListener != null) {
            splashAdListener.release();
            splashAdListener = null;
        }
    }

    /**
     * Example: two platforms and a view timeout of 4500 give 4500, a view timeout of 0 gives 3000,
     * and three platforms give 3000.
     */
    private long calculateTimeout(IADMobGenAd ad) {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        long timeout = 0;
        if (ad != null && ad instanceof ADMobGenSplashView) {
            if (platforms != null && platforms.length < 3) {
                timeout = ((ADMobGenSplashView) ad).getTimeout();
            } else
                timeout = 3000;
        }
        timeout = Math.max(3000, timeout);
        return timeout;
    }
}
