/*
 * Wraps one reward ad per activity; it is taken from AdManger on the first loadAd and reused for
 * every later load.
 */
package com.evnevan.support.control;

import android.app.Activity;

import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

/**
 * 激励视频: 每个页面一个, 第一次加载时向 AdManger 取广告位, 之后重复加载同一个
 */
public class RewardAdControl {
    private final Activity activity;
    private BaseRewardAdStrategy rewardAd;

    public RewardAdControl(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(BaseRewardAdStrategy.OnAdLoadResultCallback callback) {
        if (rewardAd == null) {
            rewardAd = AdManger.getRewardAd(activity);
        }
        // Set on each call, so the latest caller's callback replaces any earlier one before
        // loading.
        rewardAd.setAdLoadResultCallback(callback);
        rewardAd.loadAd();
    }
}
