package com.evnevan.support.control;

import android.app.Activity;

import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

/**
 * 激励视频: 每次 loadAd 向广告层取一个激励视频, 结果交给回调
 */
public class RewardAdControl {
    private final Activity activity;
    private BaseRewardAdStrategy rewardAdStrategy;

    /**
     * Only keeps the activity, so it can be made while the activity is still being constructed.
     */
    public RewardAdControl(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(BaseRewardAdStrategy.OnAdLoadResultCallback callback) {
        if (rewardAdStrategy != null) {
            rewardAdStrategy.destroy();
        }
        rewardAdStrategy = AdManger.getRewardAd(activity);
        rewardAdStrategy.setAdLoadResultCallback(callback);
        rewardAdStrategy.loadAd();
    }
}
