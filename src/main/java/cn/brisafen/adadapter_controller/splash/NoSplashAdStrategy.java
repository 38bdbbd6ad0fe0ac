/*
 * Splash strategy with no ad behind it: init does nothing, and both loadAd forms report failure at
 * once through onAdLoadFailed, ignoring the orientation argument.
 */
package cn.brisafen.adadapter_controller.splash;

import android.app.Activity;
import android.view.ViewGroup;

public final class NoSplashAdStrategy extends BaseSplashAdStrategy {

    public NoSplashAdStrategy(Activity activity, ViewGroup realAdContainer) {
        super(activity, realAdContainer, 0);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadAd() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed("");
        }
    }

    @Override
    public void loadAd(boolean isVerticalOrientation) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed("");
        }
    }
}
