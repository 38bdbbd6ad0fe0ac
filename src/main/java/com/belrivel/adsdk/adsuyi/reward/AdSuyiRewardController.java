/*
 * Loads reward video ads for one position id and passes the SDK's listener events on to the load
 * callback held by the base controller. doInit builds the SDK loader from the activity, and
 * onLoadAd attaches a listener and loads, so doInit must run before any load. Each ad info that
 * arrives is wrapped in an AdSuyiRewardAd and stored in the shared map under the raw info. Every
 * later event looks its wrapper up in that map. Load failures are passed on as a string code and a
 * message.
 */
package com.belrivel.adsdk.adsuyi.reward;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import com.belrivel.adsdk.adsuyi.reward.entity.AdSuyiRewardAd;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.utils.LogUtils;

public class AdSuyiRewardController extends BelrivelBaseRewardAdController<ADSuyiRewardVodAdInfo> {

    private static String TAG = "AdSuyiRewardController";

    private ADSuyiRewardVodAd rewardAd;

    public AdSuyiRewardController(Activity activity,
                                  String rewardId) {
        super(activity,rewardId);

    }

    @Override
    protected void onLoadAd() {
        // A fresh listener is attached before loadAd, so the events of this load go to it;
        // rewardAd is only assigned in doInit, so it is null until doInit has run.
        rewardAd.setListener(new ADSuyiNativeAdListenerImp());
        rewardAd.loadAd(posId);
    }

    @Override
    protected void doInit(){
        rewardAd = new ADSuyiRewardVodAd(mActivity);
    }


    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if(mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
        LogUtils.i(TAG,"onAdLoadFailed code =  "+code+" msg = "+msg);
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }

    @Override
    public void destroy() {
        super.destroy();
        // Detaching the listener before release means later SDK events no longer reach this
        // controller's listener.
        if(rewardAd != null){
            rewardAd.setListener(null);
            rewardAd.release();
        }

    }

    @Override
    protected void onAdItemDestroy(ADSuyiRewardVodAdInfo adItem) {
        // The hook the base controller uses to release a stored raw ad info; adItem is used
        // without a null check, so it must be non-null.
        adItem.release();
    }

    /**
     * Inner class, so it reads the controller's mAdMap, mAdLoadCallback and mActivity directly; a
     * new instance is made on each load.
     */
    class ADSuyiNativeAdListenerImp implements ADSuyiRewardVodAdListener {


        @Override
        public void onVideoCache(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            // An info that never passed through onAdReceive has no wrapper in the map, so its
            // event is only logged and not forwarded; the same lookup guards each event below.
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onVideoCache(rewardAd);
            }
            LogUtils.i(TAG,"onVideoCache ");
        }

        @Override
        public void onVideoComplete(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onVideoComplete(rewardAd);
            }
            LogUtils.i(TAG,"onVideoComplete ");
        }

        @Override
        public void onVideoError(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo, ADSuyiError adSuyiError) {
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onVideoError(rewardAd);
            }
            LogUtils.i(TAG,"onVideoError ");
        }

        @Override
        public void onReward(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onReward(rewardAd);
            }
            LogUtils.i(TAG,"onReward ");
        }

        @Override
        public void onAdReceive(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            // The wrapper is stored before the callback runs, so later events such as onVideoCache
            // or onReward find the same wrapper object the caller received.
            IEcokRewardAd adInfo = new AdSuyiRewardAd(mActivity, adSuyiRewardVodAdInfo);
            mAdMap.put(adSuyiRewardVodAdInfo,adInfo);
            if(mAdLoadCallback != null){
                mAdLoadCallback.onAdReceive(adInfo);
            }
            LogUtils.i(TAG,"onAdReceive ");
        }

        @Override
        public void onAdExpose(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onAdExpose(rewardAd);
            }
            LogUtils.i(TAG,"onAdExpose ");
        }

        @Override
        public void onAdClick(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onAdClick(rewardAd);
            }
            LogUtils.i(TAG,"onAdClick ");
        }

        @Override
        public void onAdClose(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
            IEcokRewardAd rewardAd = mAdMap.get(adSuyiRewardVodAdInfo);
            if(mAdLoadCallback != null && rewardAd != null){
                mAdLoadCallback.onAdClose(rewardAd);
            }
            LogUtils.i(TAG,"onAdClose ");
        }

        @Override
        public void onAdFailed(ADSuyiError adSuyiError) {
            // The numeric SDK code is turned into text to match notifyAdLoadFailed; a code of
            // 40001, for example, becomes "40001".
            notifyAdLoadFailed(String.valueOf(adSuyiError.getCode()),adSuyiError.getError());
        }
    }

}
