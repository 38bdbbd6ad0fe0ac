/*
 * Splash controller base whose two final loadAd overloads run the same checks, for readiness (-3),
 * the destroyed flag and a null container (-1), before calling the matching onLoadAd. Unlike the
 * other ad types, failures are not reported at once. notifyAdLoadFailedDelay posts
 * notifyAdLoadFailed to a main-thread Handler one second later, and destroy removes every pending
 * post so no failure arrives after teardown.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.callback.OnSplashAdLoadCallback;

public abstract class BelrivelBaseSplashAdController extends BelrivelBaseAdController {

    protected OnSplashAdLoadCallback mAdLoadCallback;

    /**
     * Bound to the main looper, so delayed failures run on the UI thread whichever thread posted
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BelrivelBaseSplashAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnSplashAdLoadCallback(OnSplashAdLoadCallback callback){
        this.mAdLoadCallback = callback;
    }


    public final void loadAd(ViewGroup adContainer){
        if (!isPlatformAdInit()){
            notifyAdLoadFailedDelay("-3", getAdPlatform()+" 未初始化");
            return;
        }
        if (isDestroy){
            return;
        }
        if (adContainer == null){
            notifyAdLoadFailedDelay("-1", "广告父容器布局为空");
            return;
        }
        onLoadAd(adContainer);
    }
    public abstract void onLoadAd(ViewGroup adContainer);
    public final void loadAd(ViewGroup adContainer, boolean isFullScreen){
        if (!isPlatformAdInit()){
            notifyAdLoadFailedDelay("-3", getAdPlatform()+" 未初始化");
            return;
        }
        if (isDestroy){
            return;
        }
        if (adContainer == null){
            notifyAdLoadFailedDelay("-1", "广告父容器布局为空");
            return;
        }
        onLoadAd(adContainer, isFullScreen);
    }
    public abstract void onLoadAd(ViewGroup adContainer, boolean isFullScreen);

    @Override
    public void destroy() {
        super.destroy();
        mAdLoadCallback = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing by default; subclasses override it to forward success to their callback.
     */
    public void notifyAdLoadSuccess() {
    }

    public final void notifyAdLoadFailedDelay(final String code, final String msg) {
        // Example: a failure posted at t=0 reaches notifyAdLoadFailed at about t=1000 ms, unless
        // destroy removes it first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BelrivelBaseSplashAdController.this.notifyAdLoadFailed(code, msg);
            }
        }, 1000);
    }
}
