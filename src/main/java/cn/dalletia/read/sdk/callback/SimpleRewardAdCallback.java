/*
 * A do-nothing implementation of the reward ad load callback. Every method has an empty body, so
 * callers can subclass it and override only the events they need, such as onReward or onAdClose,
 * instead of implementing the whole interface.
 */
package cn.dalletia.read.sdk.callback;

import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;

import com.belrivel.adsdk.support.base.IEcokRewardAd;

public class SimpleRewardAdCallback implements BaseRewardAdStrategy.OnAdLoadResultCallback{
    @Override
    public void onAdLoadFailed(String error) {

    }

    @Override
    public void onVideoCache(IEcokRewardAd adItem) {

    }

    @Override
    public void onVideoComplete(IEcokRewardAd adItem) {

    }

    @Override
    public void onVideoError(IEcokRewardAd adItem) {

    }

    @Override
    public void onReward(IEcokRewardAd adItem) {

    }

    @Override
    public void onAdReceive(IEcokRewardAd adItem) {

    }

    @Override
    public void onAdExpose(IEcokRewardAd adItem) {

    }

    @Override
    public void onAdClose(IEcokRewardAd adItem) {

    }

    @Override
    public void onAdClick(IEcokRewardAd adItem) {

    }
}
