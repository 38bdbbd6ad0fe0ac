/*
 * Reward-ad strategy that drives the SDK RewardController. init creates the controller for the
 * stored activity and ad index and registers this object as its load callback. loadAd and destroy
 * pass straight to the controller, and each SDK event is relayed to the app's
 * OnAdLoadResultCallback. Events that arrive with no callback set, such as after destroy, are
 * dropped.
 */
package cn.brisafen.adadapter_controller.reward;

import android.app.Activity;

import com.belrivel.adsdk.controller.reward.RewardController;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;

public final class SDKRewardAdStrategy extends BaseRewardAdStrategy implements OnRewardAdLoadCallback {

    /**
     * Assigned in init while the base constructor runs. The field has no initializer, so that
     * value is kept after the constructor returns.
     */
    private RewardController mRewardController;

    /**
     * Uses ad index 0.
     */
    public SDKRewardAdStrategy(Activity activity) {
        this(activity, 0);
    }

    public SDKRewardAdStrategy(Activity activity, int adIndex) {
        super(activity, adIndex);
    }

    @Override
    protected void init() {
        mRewardController = new RewardController(mActivity, adIndex);
        mRewardController.setOnRewardAdLoadCallback(this);
    }

    @Override
    public void loadAd() {
        if (mRewardController != null) {
            mRewardController.loadAd();
        }
    }


    /**
     * Destroys the controller before the base clears the callback and activity. After this, every
     * relay method finds a null callback and does nothing.
     */
    @Override
    public void destroy() {
        if (mRewardController != null) {
            mRewardController.destroy();
        }
        super.destroy();
    }


    @Override
    public void onVideoCache(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onVideoCache(rewardAdInfo);
        }
    }

    @Override
    public void onVideoComplete(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onVideoComplete(rewardAdInfo);
        }
    }


    @Override
    public void onVideoError(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onVideoError(rewardAdInfo);
        }
    }

    @Override
    public void onReward(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onReward(rewardAdInfo);
        }
    }

    @Override
    public void onAdReceive(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdReceive(rewardAdInfo);
        }
    }

    @Override
    public void onAdExpose(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdExpose(rewardAdInfo);
        }
    }

    @Override
    public void onAdClick(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdClick(rewardAdInfo);
        }
    }

    @Override
    public void onAdClose(IEcokRewardAd rewardAdInfo) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdClose(rewardAdInfo);
        }
    }

    /**
     * The SDK supplies both an error code and a message, but only the message is passed on because
     * the app callback takes a single string.
     */
    @Override
    public void onAdLoadFailed(String errorCode, String errorMessage) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed(errorMessage);
        }
    }
}
