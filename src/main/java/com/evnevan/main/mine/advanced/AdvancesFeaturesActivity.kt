/*
 * Shows a screen with the user's remaining ad-free time, a list of hint lines and a partly
 * coloured invitation text, and offers two actions: watching a rewarded video or going to invite
 * friends. On creation it registers with EventBus, builds the static text, asks the view model for
 * free time and hint text, wires the buttons, and observes the view model's LiveData to fill the
 * views. A rewarded video runs through RewardAdControl, and its reward callback goes to
 * AdRewardHelper. When a ReportRewardSuccessEvent arrives, the free time is fetched again.
 * EventBus registration must stay paired with the unregister in onDestroy.
 */
package com.evnevan.main.mine.advanced

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy
import com.belrivel.adsdk.support.base.IEcokRewardAd
import com.evnevan.MaJiaActivity
import com.evnevan.R
import com.evnevan.databinding.ActivityAdvancesFeaturesBinding
import com.evnevan.global.AdRewardHelper
import com.evnevan.main.mine.advanced.viewmodel.AdvancesFeaturesViewModel
import com.evnevan.support.control.AdController
import com.evnevan.support.control.RewardAdControl
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.evnevan.util.TimeUtil
import com.brisafen.base.BaseBindingActivity
import com.brisafen.support.track.TrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdvancesFeaturesActivity
    : BaseBindingActivity<ActivityAdvancesFeaturesBinding>() {
    private val mViewModel: AdvancesFeaturesViewModel by viewModels()
    // Built once per activity instance with this activity; every load triggered by the watch-video
    // button reuses it.
    private val rewardAdControl = RewardAdControl(this)

    override fun getLayout(): Int = R.layout.activity_advances_features

    override fun pageTitle(): String {
        return getString(R.string.tv_advanced_features)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registered before any data is requested, so a reward event arriving during the first
        // load still reaches refreshData.
        EventBus.getDefault().register(this)
        initView()
        initData()
        setOperateListener()
        setDataListener()
    }

    private fun initView() {
        val planHintText = getString(R.string.tv_how_get_advanced_plan1_hint)
        val planHintTextClip1 = getString(R.string.tv_how_get_advanced_plan1_clip1_hint)
        val planHintTextClip2 = getString(R.string.tv_how_get_advanced_plan1_clip2_hint)
        val clipColor = ContextCompat.getColor(this, R.color.tv_FE5E10)
        // Both clip strings are searched inside planHintText, and only the parts that match are
        // coloured with clipColor.
        val showText = createDifferentStyleText(planHintText, clipColor, planHintTextClip1, planHintTextClip2)
        mBinding.tvInviteFriendsHint.text = showText
        // 设置可点击
        mBinding.tvInviteFriendsHint.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initData() {
        mViewModel.getFreeTime()
        mViewModel.getHintText()
    }

    private fun setOperateListener() {
        mBinding.tvToWatchVideo.setOnClickListener {
            loadRewardedVideos()
            TrackHelper.track(this@AdvancesFeaturesActivity, "My_advanced_features_video")
        }

        mBinding.tvInviteFriends.setOnClickListener {
            // Hands the page switch to MaJiaActivity with ACTION_CHANGE_PAGE and the value 2, then
            // finishes this screen, so pressing back does not return here.
            MaJiaActivity.startActivityWithAction(this@AdvancesFeaturesActivity,
                MaJiaActivity.ACTION_CHANGE_PAGE,
                2)
            TrackHelper.track(this@AdvancesFeaturesActivity, "My_advanced_features_share")
            finish()

        }
    }

    // 加载激励视频
    private fun loadRewardedVideos() {
        // The loading indicator stays up until the ad either fails, arrives, is exposed,
        // completes, errors or caches; each of those callbacks dismisses it.
        showLoading()
        rewardAdControl.loadAd(object : BaseRewardAdStrategy.OnAdLoadResultCallback {
            override fun onAdLoadFailed(error: String?) {
                dismissLoading()
            }

            override fun onAdReceive(adItem: IEcokRewardAd?) {
                dismissLoading()
                // Loading is asynchronous, so the activity may already be destroyed when the ad
                // arrives; rendering is skipped in that case.
                if (!isDestroyed) {
                    // 渲染广告
                    adItem!!.render()
                }
            }

            override fun onAdExpose(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onAdClick(adItem: IEcokRewardAd?) {
            }

            override fun onAdClose(adItem: IEcokRewardAd?) {
            }

            override fun onVideoComplete(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onReward(adItem: IEcokRewardAd?) {
                // Reward reporting is delegated; this screen only updates its free time when
                // refreshData receives its event.
                AdRewardHelper.reportReward()
            }

            override fun onVideoError(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onVideoCache(adItem: IEcokRewardAd?) {
                dismissLoading()
            }
        })
    }

    private fun setDataListener() {
        mViewModel.freeTimeLiveData.observe(this) {
            // The value is an absolute epoch time in milliseconds, and the remaining duration is
            // derived from it; for example, a value of now + 3,600,000 gives formatDuration
            // 3,600,000.
            mBinding.tvFreeTime.text = TimeUtil.formatDuration(it - System.currentTimeMillis())

            AdController.getInstance().setFreeTime(it)
        }

        mViewModel.hintTextLiveData.observe(this) {
            // Each desc is followed by a newline, so descs "a" and "b" become "a\nb\n", with a
            // trailing line break.
            val strBuild = StringBuilder()
            for (text in it) {
                strBuild.append(text.desc).append("\n")
            }
            mBinding.tvWatchVideoHint.text = strBuild.toString()
        }
    }

    // Colours only the first occurrence of each clip because it uses indexOf; a clip that is not
    // found gives -1 and is skipped. For example, with text "Invite 3 friends" and clip "3", the
    // span covers indices 7 to 8.
    private fun createDifferentStyleText(text: String,
                                         color: Int,
                                         vararg  clipTxtList: String): SpannableString {
        val spanString = SpannableString(text)

        if (clipTxtList.isEmpty()) return spanString

        for (clipTxt in clipTxtList) {
            val startIndex = text.indexOf(clipTxt)
            val endIndex = startIndex + clipTxt.length
            if (startIndex >= 0) {
                spanString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spanString
    }

    // Delivered on the main thread, so the view model call and the LiveData updates that follow
    // start from the UI thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(reportRewardSuccessEvent: ReportRewardSuccessEvent) {
        mViewModel.getFreeTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the default bus from keeping a reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
