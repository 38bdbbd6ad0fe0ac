/*
 * Splash strategy built on the SDK SplashController. The constructor calls init after the base
 * constructor, and init creates the controller and registers this object for its events. loadAd
 * hands the stored container, and optionally the orientation flag, to the controller. SDK events
 * are then relayed to the app callback.
 */
package cn.brisafen.adadapter_controller.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.splash.SplashController;
import com.belrivel.adsdk.support.callback.OnSplashAdLoadCallback;

public final class SDKSplashAdStrategy extends BaseSplashAdStrategy implements OnSplashAdLoadCallback {

    private SplashController mSplashController;

    public SDKSplashAdStrategy(Activity activity, ViewGroup realAdContainer) {
        this(activity, realAdContainer, 0);
    }

    public SDKSplashAdStrategy(Activity activity, ViewGroup realAdContainer, int adIndex) {
        super(activity, realAdContainer, adIndex);
        // Called here because the base splash constructor does not call init. By this point
        // mActivity and adIndex are already set.
        init();
    }

    @Override
    protected void init() {
        mSplashController = new SplashController(mActivity, adIndex);
        mSplashController.setOnSplashAdLoadCallback(this);
    }

    @Override
    public void loadAd() {
        if (mSplashController != null) {
            mSplashController.loadAd(mAdContainer);
        }
    }

    @Override
    public void loadAd(boolean isVerticalOrientation) {
        if (mSplashController != null) {
            mSplashController.loadAd(mAdContainer, isVerticalOrientation);
        }
    }

    @Override
    public void destroy() {
        if (mSplashController != null) {
            mSplashController.destroy();
        }
        super.destroy();
    }

    /**
     * Delivered only when the app callback implements OnAdLoadCallback. The instanceof test is
     * also false for null, so no separate null check is needed.
     */
    @Override
    public void onAdExposure() {
        if (mAdLoadResultCallback instanceof OnAdLoadCallback) {
            ((OnAdLoadCallback) mAdLoadResultCallback).onAdExposure();
        }
    }

    @Override
    public void onAdLoadSuccess() {
        if (mAdLoadResultCallback instanceof OnAdLoadCallback) {
            ((OnAdLoadCallback) mAdLoadResultCallback).onAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFinished() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFinished();
        }
    }

    /**
     * The SDK's onAdClick is mapped onto the app callback's onADClick.
     */
    @Override
    public void onAdClick() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onADClick();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onTick(millisUntilFinished);
        }
    }

    /**
     * Only the message is forwarded; the error code is dropped.
     */
    @Override
    public void onAdLoadFailed(String errorCode, String errorMessage) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed(errorMessage);
        }
    }
}
