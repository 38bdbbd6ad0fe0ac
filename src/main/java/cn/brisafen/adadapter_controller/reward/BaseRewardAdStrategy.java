/*
 * Base class for reward-ad strategies. The constructor stores the activity and ad index and then
 * calls the subclass init, and loadAd starts a load. Results reach the app through one
 * OnAdLoadResultCallback, set with setAdLoadResultCallback. destroy drops the callback and
 * activity references, so results that arrive later have nowhere to go.
 */
package cn.brisafen.adadapter_controller.reward;

import android.app.Activity;

import com.belrivel.adsdk.support.base.IEcokRewardAd;

public abstract class BaseRewardAdStrategy {


    protected Activity mActivity;

    /**
     * Null until setAdLoadResultCallback is called, and set back to null by destroy; subclasses
     * must check it before relaying.
     */
    protected OnAdLoadResultCallback mAdLoadResultCallback;

    protected int adIndex;

    /**
     * init runs inside this constructor, before any subclass field initializers. A subclass that
     * assigns fields in init must leave those fields without initializers, or the assignments are
     * overwritten once this constructor returns.
     */
    protected BaseRewardAdStrategy(Activity activity, int adIndex) {
        this.mActivity = activity;
        this.adIndex = adIndex;
        init();
    }

    protected abstract void init();

    /**
     * 加载广告
     */
    public abstract void loadAd();

    /**
     * 销毁
     */
    public void destroy() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    public void setAdLoadResultCallback(OnAdLoadResultCallback onAdLoadResultCallback) {
        this.mAdLoadResultCallback = onAdLoadResultCallback;
    }

    /*************************************************************************************************************
     **********************************                  result                       ****************************
     *************************************************************************************************************/

    public interface OnAdLoadResultCallback {
        void onVideoCache(IEcokRewardAd rewardAdInfo);

        void onVideoComplete(IEcokRewardAd rewardAdInfo);

        void onVideoError(IEcokRewardAd rewardAdInfo);

        void onReward(IEcokRewardAd rewardAdInfo);

        void onAdReceive(IEcokRewardAd rewardAdInfo);

        void onAdLoadFailed(String errorMessage);

        void onAdExpose(IEcokRewardAd rewardAdInfo);

        void onAdClick(IEcokRewardAd rewardAdInfo);

        void onAdClose(IEcokRewardAd rewardAdInfo);

    }
}
