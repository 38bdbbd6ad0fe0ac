package com.evnevan.global

import com.evnevan.main.mine.data.factory.UserRepositoryFactory

/**
 * 激励视频奖励: 看完视频后向服务器上报, 结果由 ReportRewardObserver 处理
 */
object AdRewardHelper {

    fun reportReward() {
        UserRepositoryFactory.newInstance().rewardReport(ReportRewardObserver())
    }
}
