/*
 * Load, playback, reward and interaction events of a reward video each pass the ad they concern.
 * Only a failed load, which has no ad, reports just a code and a message.
 */
package com.belrivel.adsdk.support.callback;

import com.belrivel.adsdk.support.base.IEcokRewardAd;

/**
 * Events of a reward video ad load.
 */
public interface OnRewardAdLoadCallback {
    void onVideoCache(IEcokRewardAd ad);

    void onVideoComplete(IEcokRewardAd ad);

    void onVideoError(IEcokRewardAd ad);

    void onReward(IEcokRewardAd ad);

    void onAdReceive(IEcokRewardAd ad);

    void onAdExpose(IEcokRewardAd ad);

    void onAdClick(IEcokRewardAd ad);

    void onAdClose(IEcokRewardAd ad);

    void onAdLoadFailed(String code, String message);
}
