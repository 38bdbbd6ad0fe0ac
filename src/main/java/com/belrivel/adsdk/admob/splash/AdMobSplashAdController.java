/*
 * Hosts an AdMob-style splash ad for the base splash controller. doInit builds the splash view
 * from the numeric position id, and onLoadAd wires this controller as its listener, attaches the
 * view and starts loading. The view's callbacks (receive, fail, exposure, click, close) are
 * forwarded to mAdLoadCallback when one is set. destroy tears down the base state and then the
 * view.
 */
package com.belrivel.adsdk.admob.splash;

import android.app.Activity;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;

import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.utils.LogUtils;

/**
 * admob开屏广告控制器
 */
public class AdMobSplashAdController extends BelrivelBaseSplashAdController  implements ADMobGenSplashAdListener {

    private static final String TAG = "AbMobSplashController";
    private ADMobGenSplashView mAdMobGenSplashView;

    public AdMobSplashAdController(Activity context, String posId) {
        super(context, posId);
    }

    @Override
    protected void doInit() {
        int adId;
        // posId must be a decimal integer; for any other text, such as "abc" or null, adId falls
        // back to -1 and the view is still created.
        try {
            adId = Integer.parseInt(posId);
        }catch (Exception e){
            adId = -1;
            e.printStackTrace();
        }
        // index is inherited from the base controller and passed through unchanged.
        mAdMobGenSplashView = new ADMobGenSplashView(mActivity,adId,index);
    }

    @Override
    public void onLoadAd(ViewGroup adContainer) {
        // The listener is set before the view is attached and loaded, so callbacks fired during
        // loadAd already reach this controller; doInit must have run first or the view is null.
        mAdMobGenSplashView.setListener(this);
        adContainer.addView(mAdMobGenSplashView);
        mAdMobGenSplashView.loadAd();
    }

    @Override
    public void onLoadAd(ViewGroup parent, boolean fullScreen) {
        onLoadAd(parent);
    }

    @Override
    public void notifyAdLoadSuccess() {
        super.notifyAdLoadSuccess();
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadSuccess();
        }
        LogUtils.i(TAG,"onAdLoadSuccess");
    }

    @Override
    public void notifyAdLoadFailed(String errorCode, String error) {
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadFailed(errorCode,error);
        }
        LogUtils.i(TAG,"onAdLoadFailed");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAdMobGenSplashView != null){
            mAdMobGenSplashView.destroy();
        }
    }

    public void onADExposure() {
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdExposure();
        }
        LogUtils.i(TAG,"onADExposure");
    }

    @Override
    public String getAdPlatform() {
        return "dalletia";
    }

    public void onADFailed(String s) {
        // Failures use the base class's delayed failure path with the fixed code "-1", not
        // notifyAdLoadFailed directly.
        notifyAdLoadFailedDelay("-1",s);
    }

    public void onADReceiv() {
        LogUtils.i(TAG,"onADLoaded ");
        notifyAdLoadSuccess();
    }

    public void onADClick() {
        LogUtils.i(TAG,"onADClicked");
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdClick();
        }
    }

    public void onAdClose() {
        if (mAdLoadCallback != null){
            // A splash close is reported as onAdLoadFinished, which marks the end of the splash
            // flow for the caller.
            mAdLoadCallback.onAdLoadFinished();
        }
        LogUtils.i(TAG,"onADDismissed");
    }

}
