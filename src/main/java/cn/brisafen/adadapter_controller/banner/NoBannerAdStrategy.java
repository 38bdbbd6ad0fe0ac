/*
 * A banner strategy that shows nothing: init and the setters are empty, and loadAd at once reports
 * failure with an empty error message.
 */
package cn.brisafen.adadapter_controller.banner;

import android.app.Activity;
import android.view.ViewGroup;

public final class NoBannerAdStrategy extends BaseBannerAdStrategy {

    public NoBannerAdStrategy(Activity activity, ViewGroup adContainer) {
        super(activity, adContainer, 0);
    }

    @Override
    public void setGdt2(boolean setGdt2) {

    }

    @Override
    public void setShowClose(boolean showClose) {

    }

    @Override
    protected void init() {

    }

    @Override
    public void loadAd() {
        // With no callback set, the load request is simply dropped.
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed("");
        }
    }

}
