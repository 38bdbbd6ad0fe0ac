/*
 * Base class for splash-ad strategies. It holds the activity, the container the ad is shown in,
 * the ad index and the app callback. Unlike the reward base, this constructor does not call init,
 * so each subclass decides whether to call it. destroy clears the callback and activity, and
 * subclasses release their own resources first.
 */
package cn.brisafen.adadapter_controller.splash;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BaseSplashAdStrategy {

    protected ViewGroup mAdContainer;

    protected Activity mActivity;

    protected OnAdLoadResultCallback mAdLoadResultCallback;

    protected int adIndex;

    protected BaseSplashAdStrategy(Activity activity, ViewGroup realAdContainer, int adIndex) {
        this.mAdContainer = realAdContainer;
        this.mActivity = activity;
        this.adIndex = adIndex;
    }

    protected abstract void init();

    /**
     * 加载广告
     */
    public abstract void loadAd();

    /**
     * 加载广告
     */
    public abstract void loadAd(boolean isVerticalOrientation);

    /**
     * 销毁
     */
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

    /*************************************************************************************************************
     **********************************                  result                       ****************************
     *************************************************************************************************************/

    public interface OnAdLoadResultCallback {
        void onAdLoadFinished();

        void onAdLoadFailed(String errorMessage);

        void onTick(long millisUntilFinished);

        void onADClick();
    }

    /**
     * Apps that implement this narrower interface also receive onAdExposure and onAdLoadSuccess.
     * Plain OnAdLoadResultCallback implementations get only the four base events.
     */
    public interface OnAdLoadCallback extends OnAdLoadResultCallback {

        void onAdExposure();

        void onAdLoadSuccess();

    }
}
