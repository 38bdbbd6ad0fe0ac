/*
 * Defines the common shape of a banner ad strategy. A subclass is built with the host activity,
 * the container the banner goes into and an ad index. loadAd starts a load, and its outcome is
 * reported through the OnAdLoadResultCallback set with setAdLoadResultCallback. destroy drops the
 * callback and activity references held here.
 */
package cn.brisafen.adadapter_controller.banner;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BaseBannerAdStrategy {
    /**
     * Set by setAdLoadResultCallback and may stay null, so subclasses check it before each
     * dispatch.
     */
    protected OnAdLoadResultCallback mAdLoadResultCallback;
    protected Activity mActivity;
    protected ViewGroup mAdContainer;
    protected int adIndex;
    /**
     * 当广告显示关闭时，广告容器是否隐藏
     */
    protected boolean isAdContainerGoneWhenAdClose;

    protected BaseBannerAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        this.mAdContainer = adContainer;
        this.mActivity = activity;
        this.adIndex = adIndex;
    }

    /**
     * 当广告显示关闭时，广告容器是否隐藏
     *
     * @param adContainerGoneWhenAdClose
     */
    public void setAdContainerGoneWhenAdClose(boolean adContainerGoneWhenAdClose) {
        isAdContainerGoneWhenAdClose = adContainerGoneWhenAdClose;
    }

    protected abstract void init();

    /**
     * 是否显示关闭按钮
     *
     * @param showClose
     */
    protected abstract void setShowClose(boolean showClose);

    protected abstract void setGdt2(boolean setGdt2);


    public abstract void loadAd();

    /**
     * Clears references so the activity is not kept alive by this strategy; subclasses holding
     * their own resources override this and call it last.
     */
    public void destroy() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }


    public interface OnAdLoadResultCallback {

        void onAdLoadSuccess();

        void onAdLoadFailed(String errorMessage);

        void onAdClose();

        void onAdExposure();

        void onClick();
    }


    public void setAdLoadResultCallback(OnAdLoadResultCallback adLoadAdCallback) {
        this.mAdLoadResultCallback = adLoadAdCallback;
    }
}
