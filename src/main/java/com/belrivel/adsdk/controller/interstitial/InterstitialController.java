/*
 * Loads one interstitial ad for an Activity by working through a list of ad positions, which the
 * inherited loadAdPosIdLists fetches. initConcreteAdController asks the factory for a platform
 * controller for the given position and configures it. It then attaches a callback that passes
 * that controller's events on to the client's mAdLoadCallback and logs them, and only then starts
 * the load. A missing controller or a reported load failure hands the position and list back to
 * onLoadAdFailed. Failures that the base reports through notifyAdLoadFailed also reach the client.
 */
package com.belrivel.adsdk.controller.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.callback.OnInterstitialAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

public class InterstitialController extends AbsAdController {
    private static final String TAG = "InterstitialController==>>";
    /**
     * Client listener, which may be null. It is read at event time, so it can be set or replaced
     * after loading starts.
     */
    private OnInterstitialAdLoadCallback mAdLoadCallback;

    public InterstitialController(Activity activity) {
        super(activity);
    }

    public InterstitialController(Activity activity, int adIndex) {
        super(activity, adIndex);
    }

    public void loadAd() {
        // Starts the chain in the base class. Set the callback first if the client must hear every
        // event.
        loadAdPosIdLists();
    }

    public void setOnInterstitialAdLoadCallback(OnInterstitialAdLoadCallback callbackListener) {
        this.mAdLoadCallback = callbackListener;
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(final Activity activity,
                                            BaseAdControllerFactory factory,
                                            final int position,
                                            final List<AdPositionBean> adPositionLists) {
        // position must be a valid index into adPositionLists, or get throws.
        AdPositionBean currAdPos = adPositionLists.get(position);
        final BelrivelBaseInterstitialAdController adController =
                factory.getInterstitialAdController(activity, currAdPos.getPositionId());
        // A null from the factory means this position has no interstitial controller. The failure
        // goes back with an empty platform and code "-1", and null is returned, so no controller
        // is started.
        if (adController == null) {
            String errorCode = "-1";
            String msg = String.format("广告控制器没有 %s平台 %s posId 的插屏广告 功能",
                    currAdPos.getPlatform(), currAdPos.getPositionId());
            onLoadAdFailed("", position, adPositionLists, errorCode, msg);
            return null;
        }
        // The order is ad index, then init, then the callback, then loadAd last, so no load event
        // can arrive before the callback is attached.
        adController.setAdIndex(getAdIndex());
        adController.init();
        adController.setOnInterstitialAdLoadCallback(new OnInterstitialAdLoadCallback() {

            @Override
            public void onAdReady(IEcokInterstitialAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdReady(adInfo);
                }
                // Kept again on onAdReady, not on onAdReceive, after the client callback returns;
                // the base already keeps it from the start of its load.
                addSuccessAdController(adController);
                LogUtils.i(TAG, "onAdReady");
            }

            @Override
            public void onAdReceive(IEcokInterstitialAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdReceive(adInfo);
                }
                // This event is only passed on and logged; it does not keep the controller.
                LogUtils.i(TAG, "onAdReceive");
            }

            @Override
            public void onAdExpose(IEcokInterstitialAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExpose(adInfo);
                }
                LogUtils.i(TAG, "onAdExposure");
            }

            @Override
            public void onAdClick(IEcokInterstitialAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick(adInfo);
                }
                LogUtils.i(TAG, "onAdClick");
            }

            @Override
            public void onAdClose(IEcokInterstitialAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClose(adInfo);
                }
                LogUtils.i(TAG, "onAdClose");
            }

            @Override
            public void onAdLoadFailed(String errorCode, String msg) {
                // The failed controller is destroyed before its platform, position and list are
                // given to the base. The client is not notified at this point.
                adController.destroy();
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, errorCode, msg);
            }
        });
        adController.loadAd();
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(String errorCode, String msg) {
        // Base handling runs first, then the client callback.
        super.notifyAdLoadFailed(errorCode, msg);
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, msg);
        }
        LogUtils.i(TAG, "onLoadFailed");
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
