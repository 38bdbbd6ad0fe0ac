/*
 * Static entry point: each call creates a new user repository and a new observer for one reward
 * report.
 */
package com.evnevan.global;

import com.evnevan.main.mine.data.factory.UserRepositoryFactory;

/**
 * 看完激励视频后上报奖励, 结果由 ReportRewardObserver 提示并刷新免广告时间
 */
public class AdRewardHelper {

    public static void reportReward() {
        UserRepositoryFactory.newInstance().rewardReport(new ReportRewardObserver());
    }
}
