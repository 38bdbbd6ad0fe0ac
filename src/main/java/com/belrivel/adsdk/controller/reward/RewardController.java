/*
 * Loads one rewarded-video ad for an Activity by working through a list of ad positions, which the
 * inherited loadAdPosIdLists fetches. initConcreteAdController asks the factory for a platform
 * controller for the given position and configures it. It then attaches a callback and starts the
 * load. Every event, including video cache, completion, error and reward, is only passed on to the
 * client's mAdLoadCallback and logged. A missing controller or a reported load failure hands the
 * position and list back to onLoadAdFailed. Failures that the base reports through
 * notifyAdLoadFailed also reach the client.
 */
package com.belrivel.adsdk.controller.reward;

import android.app.Activity;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

public class RewardController extends AbsAdController {
    private static final String TAG = "RewardController==>>";
    /**
     * Client listener, which may be null, so each relay checks it. It is read when an event
     * arrives, not when the callback is attached.
     */
    private OnRewardAdLoadCallback mAdLoadCallback;

    public RewardController(Activity activity) {
        super(activity);
    }

    public RewardController(Activity activity, int adIndex) {
        super(activity, adIndex);
    }


    public void loadAd() {
        // Starts the chain in the base class. Set the callback first if the client must hear every
        // event.
        loadAdPosIdLists();
    }

    public void setOnRewardAdLoadCallback(OnRewardAdLoadCallback callbackListener) {
        this.mAdLoadCallback = callbackListener;
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(final Activity activity,
                                                             BaseAdControllerFactory factory,
                                                             final int position,
                                                             final List<AdPositionBean> adPositionLists) {
        // position must be a valid index into adPositionLists, or get throws.
        AdPositionBean currAdPos = adPositionLists.get(position);
        final BelrivelBaseRewardAdController adController =
                factory.getRewardAdController(activity, currAdPos.getPositionId());
        // A null from the factory ends this attempt. The failure goes back with an empty platform
        // and code "-1", and null is returned, so nothing is initialised or loaded.
        if (adController == null) {
            String errorCode = "-1";
            // The message carries the position's platform and position id, so the log shows which
            // entry had no controller.
            String msg = String.format("广告控制器没有 %s平台 %s posId 的插屏广告 功能",
                    currAdPos.getPlatform(), currAdPos.getPositionId());
            onLoadAdFailed("", position, adPositionLists, errorCode, msg);
            return null;
        }
        // The order is ad index, then init, then the callback, then loadAd last, so the callback
        // is attached before any result can be delivered.
        adController.setAdIndex(getAdIndex());
        adController.init();
        adController.setOnRewardAdLoadCallback(new OnRewardAdLoadCallback() {

            @Override
            public void onVideoCache(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onVideoCache(rewardAdInfo);
                }
                LogUtils.i(TAG, "onVideoCache");
            }

            @Override
            public void onVideoComplete(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onVideoComplete(rewardAdInfo);
                }
                LogUtils.i(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError(IEcokRewardAd rewardAdInfo) {
                // A video error is only passed on and logged. Unlike onAdLoadFailed below, it
                // neither destroys the controller nor calls onLoadAdFailed.
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onVideoError(rewardAdInfo);
                }
                LogUtils.i(TAG, "onVideoError");
            }

            @Override
            public void onReward(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    // The reward is passed on as received. This class grants nothing itself and
                    // keeps no reward state.
                    mAdLoadCallback.onReward(rewardAdInfo);
                }
                LogUtils.i(TAG, "onReward");
            }

            @Override
            public void onAdReceive(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdReceive(rewardAdInfo);
                }
                LogUtils.i(TAG, "onAdReceive");
            }

            @Override
            public void onAdExpose(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExpose(rewardAdInfo);
                }
                LogUtils.i(TAG, "onAdExposure");
            }

            @Override
            public void onAdClick(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick(rewardAdInfo);
                }
                LogUtils.i(TAG, "onAdClick");
            }

            @Override
            public void onAdClose(IEcokRewardAd rewardAdInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClose(rewardAdInfo);
                }
                LogUtils.i(TAG, "onAdClose");
            }

            @Override
            public void onAdLoadFailed(String errorCode, String msg) {
                // The failed controller is destroyed before its platform, position and list are
                // given to the base. The client is not notified at this point.
                adController.destroy();
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, errorCode, msg);
            }
        });
        adController.loadAd();
        return adController;

    }

    @Override
    protected void notifyAdLoadFailed(String errorCode, String msg) {
        // Base handling runs first, then the client callback.
        super.notifyAdLoadFailed(errorCode, msg);
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, msg);
        }
        LogUtils.i(TAG, "onLoadFailed");
    }

    @Override
    public String getAdType() {
        return "reward";
    }

    @Override
    public void destroy() {
        super.destroy();
    }


}
