/*
 * Wraps a loaded Google rewarded ad with its Activity and the controller's reward callback,
 * showing it on render and forwarding the earned-reward event as onReward.
 */
package com.belrivel.adsdk.google.reward.entity;

import android.app.Activity;

import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class GoogleRewardAd implements IEcokRewardAd {
    private Activity mActivity;
    private RewardedAd rewardInfo;
    private OnRewardAdLoadCallback mAdLoadCallback;

    public GoogleRewardAd(Activity mActivity, RewardedAd rewardedAd,
                          OnRewardAdLoadCallback callback) {
        this.mActivity = mActivity;
        rewardInfo = rewardedAd;
        mAdLoadCallback = callback;
    }

    @Override
    public void destroy() {
        // Clearing all three references makes any later render a no-op, and a reward event still
        // pending from an earlier show is then not forwarded.
        this.mActivity = null;
        rewardInfo = null;
        mAdLoadCallback = null;
    }

    @Override
    public void render() {
        if (rewardInfo != null && mActivity != null) {
            rewardInfo.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (mAdLoadCallback != null) {
                        // The RewardItem from the SDK is not passed on; onReward always receives
                        // null.
                        mAdLoadCallback.onReward(null);
                    }
                }
            });
        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }
}
