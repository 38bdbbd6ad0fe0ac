/*
 * Loads a Toutiao splash ad into the container passed to onLoadAd and reports its lifecycle to
 * mAdLoadCallback. onLoadAd stores the container and requests the ad with a 1080 by 1920 image
 * size, so doInit must have created the loader first. The SDK answers through onError, onTimeout
 * or onSplashAdLoad. The first two report through notifyAdLoadFailedDelay. onSplashAdLoad fails at
 * once if the ad or the container is null; otherwise it attaches listeners, puts the splash view
 * in the container and reports success. A click, a skip or the end of the countdown each signal
 * onAdLoadFinished.
 */
package com.belrivel.adsdk.toutiao.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.utils.LogUtils;

public class ToutiaoSplashAdController extends BelrivelBaseSplashAdController implements TTAdNative.SplashAdListener {
    private static final String TAG = "ToutiaoSplash";

    private ViewGroup mAdContainer;
    private TTAdNative mTTAdNative;

    public ToutiaoSplashAdController(Activity activity, String codeId) {
        super(activity, codeId);
    }

    @Override
    protected void doInit() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
    }

    @Override
    public void onLoadAd(ViewGroup adContainer) {
        // The container must be kept because onSplashAdLoad adds the splash view to it later. Once
        // destroy clears it, a late load is reported as a failure.
        mAdContainer = adContainer;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, this);//开屏
    }

    @Override
    public void onLoadAd(ViewGroup adContainer, boolean needPreload) {
        // needPreload is ignored, so both overloads load the same way.
        onLoadAd(adContainer);
    }

    @Override
    public void notifyAdLoadSuccess() {
        // The base class's success handling runs before the callback is told.
        super.notifyAdLoadSuccess();
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    public void notifyAdLoadFailed(String errorCode, String errorMsg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, errorMsg);
        }
        LogUtils.i(TAG, "onError " + errorCode + " error = " + errorMsg);
    }

    @Override
    public void destroy() {
        super.destroy();
        mTTAdNative = null;
        mAdContainer = null;
    }

    @Override
    public void onError(int code, String message) {
        // Errors and timeouts go through notifyAdLoadFailedDelay, unlike the direct
        // notifyAdLoadFailed used when a loaded ad cannot be shown.
        notifyAdLoadFailedDelay(String.valueOf(code), message);
    }

    @Override
    public void onTimeout() {
        //当广告超时的时候会执行该回调

        notifyAdLoadFailedDelay("-1", "广告加载超时");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        if (ttSplashAd == null || mAdContainer == null) {
            notifyAdLoadFailed("-1", "广告加载失败");
            return;
        }
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mAdLoadCallback != null) {
                    // A click reports onAdClick and then onAdLoadFinished, so the caller gets the
                    // same finish signal as on a skip or when time runs out.
                    mAdLoadCallback.onAdClick();

                    mAdLoadCallback.onAdLoadFinished();
                }
                LogUtils.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure();
                }
                LogUtils.i(TAG, "onAdShow");
            }

            @Override
            public void onAdSkip() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadFinished();
                }
                LogUtils.i(TAG, "onAdSkip");
            }

            @Override
            public void onAdTimeOver() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadFinished();
                }
                LogUtils.i(TAG, "onAdTimeOver");
            }
        });

        // Existing content is cleared so that only this splash view is in the container.
        mAdContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中
        mAdContainer.addView(ttSplashAd.getSplashView());
        notifyAdLoadSuccess();
    }

    @Override
    public String getAdPlatform() {
        return "tt";
    }
}
