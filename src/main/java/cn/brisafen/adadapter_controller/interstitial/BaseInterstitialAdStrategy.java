/*
 * Base for interstitial ad strategies. The constructor stores the activity and slot index, then
 * calls the subclass init, so init can read both fields. The nested callback forwards lifecycle
 * events carrying the IEcokInterstitialAd from the ad SDK. destroy drops the callback and activity
 * references.
 */
package cn.brisafen.adadapter_controller.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;

public abstract class BaseInterstitialAdStrategy {
    protected Activity mActivity;

    protected BaseInterstitialAdStrategy(Activity mActivity, int adIndex) {
        this.mActivity = mActivity;
        this.adIndex = adIndex;
        // init runs before the subclass's own field initializers, so a subclass field set in init
        // must have no initializer or it would be reset after init returns.
        init();
    }

    protected abstract void init();

    protected OnAdLoadResultCallback mAdLoadResultCallback;
    protected int adIndex;

    public abstract void loadAd();

    public void destroy() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }
    }

    public void setAdLoadResultCallback(OnAdLoadResultCallback onAdLoadResultCallback) {
        this.mAdLoadResultCallback = onAdLoadResultCallback;
    }

    public interface OnAdLoadResultCallback {

        void onAdReady(IEcokInterstitialAd adViewInfo);

        void onAdReceive(IEcokInterstitialAd adViewInfo);

        void onAdExpose(IEcokInterstitialAd adViewInfo);

        void onAdClick(IEcokInterstitialAd adViewInfo);

        void onAdClose(IEcokInterstitialAd adViewInfo);

        /**
         * Only the message of a failure is passed on.
         */
        void onAdLoadFailed(String message);
    }

}
