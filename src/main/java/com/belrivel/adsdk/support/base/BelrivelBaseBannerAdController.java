/*
 * Banner controller base whose final loadAd checks, in order, that the platform is ready, that the
 * controller is not destroyed and that the container is non-null. Failures are reported
 * synchronously with codes -3 and -1. Otherwise it stores the container and hands off to onLoadAd.
 * destroy empties and releases that container and drops the callback.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;

public abstract class BelrivelBaseBannerAdController extends BelrivelBaseAdController {

    protected OnBannerAdLoadCallback mAdLoadCallback;

    protected ViewGroup mAdContainer;

    public BelrivelBaseBannerAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnBannerAdLoadCallback(OnBannerAdLoadCallback callback){
        this.mAdLoadCallback = callback;
    }


    public final void loadAd(ViewGroup adContainer){
        if (!isPlatformAdInit()){
            notifyAdLoadFailed("-3", getAdPlatform()+" 未初始化");
            return;
        }
        // A destroyed controller returns without any callback.
        if (isDestroy){
            return;
        }
        if (adContainer == null){
            notifyAdLoadFailed("-1", "广告父容器布局为空");
            return;
        }
        this.mAdContainer = adContainer;
        onLoadAd(adContainer);
    }
    protected abstract void onLoadAd(ViewGroup adContainer);

    public abstract void notifyAdLoadSuccess();

    @Override
    public void destroy() {
        super.destroy();
        if (mAdContainer != null){
            mAdContainer.removeAllViews();
            mAdContainer = null;
        }
        mAdLoadCallback = null;
    }
}
