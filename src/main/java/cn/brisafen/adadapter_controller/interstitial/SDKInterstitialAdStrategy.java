/*
 * Adapts the SDK's InterstitialController to BaseInterstitialAdStrategy. init runs from the base
 * constructor and creates the controller for the activity and slot index, registering this object
 * as its load callback. Every SDK event then arrives here and goes to the registered
 * OnAdLoadResultCallback when one is set. Events that arrive before setAdLoadResultCallback, or
 * after destroy clears it, are dropped. The one-argument constructor uses slot index 0.
 */
package cn.brisafen.adadapter_controller.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.controller.interstitial.InterstitialController;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.callback.OnInterstitialAdLoadCallback;

public final class SDKInterstitialAdStrategy extends BaseInterstitialAdStrategy implements OnInterstitialAdLoadCallback {

    /**
     * Has no initializer because init assigns it during the base constructor; an initializer would
     * overwrite that value afterwards.
     */
    private InterstitialController mInterstitialController;
    public SDKInterstitialAdStrategy(Activity mActivity) {
        this(mActivity,0);
    }
    public SDKInterstitialAdStrategy(Activity mActivity, int adIndex) {
        super(mActivity,adIndex);
    }

    @Override
    protected void init() {
        mInterstitialController = new InterstitialController(mActivity,adIndex);
        mInterstitialController.setOnInterstitialAdLoadCallback(this);
    }

    @Override
    public void loadAd() {
        if (mInterstitialController != null) {
            mInterstitialController.loadAd();
        }
    }

    @Override
    public void destroy() {
        // The controller is destroyed before the base class clears the activity and callback
        // references.
        if (mInterstitialController != null) {
            mInterstitialController.destroy();
        }
        super.destroy();
    }

    @Override
    public void onAdReady(IEcokInterstitialAd adViewInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdReady(adViewInfo);
        }
    }

    @Override
    public void onAdReceive(IEcokInterstitialAd adViewInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdReceive(adViewInfo);
        }
    }

    @Override
    public void onAdExpose(IEcokInterstitialAd adViewInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdExpose(adViewInfo);
        }
    }

    @Override
    public void onAdClick(IEcokInterstitialAd adViewInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdClick(adViewInfo);
        }
    }

    @Override
    public void onAdClose(IEcokInterstitialAd adViewInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdClose(adViewInfo);
        }
    }

    @Override
    public void onAdLoadFailed(String code, String message) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed(message);
        }
    }
}
