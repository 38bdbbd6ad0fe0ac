/*
 * Handles the integer result of a reward report: zero shows the all-rewards-earned toast, while
 * any other value shows the rewards-earned toast, calls AdController.getFreeAdTime() and posts
 * ReportRewardSuccessEvent on the default EventBus.
 */
package com.evnevan.global

import com.evnevan.App
import com.evnevan.R
import com.evnevan.support.control.AdController
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.brisafen.support.rxjava.RxObserver
import com.brisafen.support.utils.ToastUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Description：广告奖励上报结果的观察类
 */
class ReportRewardObserver : RxObserver<Int>() {

    /**
     * Subscription and errors are ignored, so a failed report gives the user no feedback.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(error: String?) {
    }

    override fun onSuccess(t: Int?) {
        // A null result does nothing at all.
        t?.let {
            if (it == 0){
                ToastUtil.show(App.getAppContext().getString(R.string.tv_all_rewards_earned))
            }else{
                ToastUtil.show(App.getAppContext().getString(R.string.tv_rewards_earned))
                AdController.getInstance().getFreeAdTime()
                EventBus.getDefault().post(ReportRewardSuccessEvent())
            }
        }

    }

}
