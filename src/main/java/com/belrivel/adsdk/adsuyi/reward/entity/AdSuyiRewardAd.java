/*
 * Wraps a loaded reward video ad info and its activity behind the shared reward ad interface;
 * render shows the ad only while it is unreleased and ready, and destroy releases it and drops
 * both references.
 */
package com.belrivel.adsdk.adsuyi.reward.entity;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.belrivel.adsdk.support.base.IEcokRewardAd;

public class AdSuyiRewardAd implements IEcokRewardAd {

    private Activity mActivity;
    private ADSuyiRewardVodAdInfo rewardInfo;

    public AdSuyiRewardAd(Activity context,ADSuyiRewardVodAdInfo rewardInfo){
        this.mActivity = context;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void destroy() {
        if(rewardInfo != null){
            rewardInfo.release();
            rewardInfo = null;
        }

        mActivity = null;
    }

    @Override
    public void render() {
        // After destroy both fields are null, so a later render does nothing instead of touching a
        // released ad.
        if(mActivity != null && rewardInfo != null
                && !rewardInfo.isReleased()
                && rewardInfo.isReady()){
            ADSuyiAdUtil.showRewardVodAdConvenient(mActivity,rewardInfo);
        }
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }
}
