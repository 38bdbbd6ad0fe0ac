package cn.brisafen.adadapter_controller.reward;

import android.app.Activity;

/**
 * Used when ads are off: loadAd reports failure inside the call, so the callback must be set
 * first.
 */
public final class NoRewardAdStrategy extends BaseRewardAdStrategy {

    public NoRewardAdStrategy(Activity activity) {
        super(activity, 0);
    }

    @Override
    protected void init() {
    }

    @Override
    public void loadAd() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed("");
        }
    }
}
