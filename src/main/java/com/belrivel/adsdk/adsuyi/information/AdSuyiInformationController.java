/*
 * Loads AdSuyi native (information-flow) ads and caches a wrapper for each received ad. doInit
 * creates the native ad object and sets its size and style, from AdConfig's information config for
 * this controller's index or else from the screen width. onLoadAd registers the inner listener and
 * loads. The listener wraps the first received ad, stores it in the inherited mAdMap keyed by the
 * platform ad info, and uses that map to route expose, click and close events. Releasing each
 * cached item and the native ad is left to the destroy hooks.
 */
package com.belrivel.adsdk.adsuyi.information;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdNativeStyle;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.adsuyi.information.entity.AdSuyiFlowAd;
import com.belrivel.adsdk.adsuyi.information.entity.AdSuyiNativeAdInfo;
import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.IEcokInformationAd;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

public class AdSuyiInformationController extends BelrivelBaseCacheInformationAdController<ADSuyiNativeAdInfo> {

    private static String TAG = "AdSuyiInformationAd";

    private ADSuyiNativeAd mAdSuyiNativeAd;


    public AdSuyiInformationController(Activity context, String posId) {
        super(context, posId);
    }

    @Override
    protected void onLoadAd() {
        // Depends on doInit having created mAdSuyiNativeAd; a new listener instance is registered
        // on every load.
        mAdSuyiNativeAd.setListener(new ADSuyiNativeAdListenerImp());
        mAdSuyiNativeAd.loadAd(posId);
    }



    @Override
    protected void onAdItemDestroy(ADSuyiNativeAdInfo adInfo) {
        // Per-item cleanup hook for the cache base class; it releases the platform ad behind one
        // cached entry.
        adInfo.release();
    }

    @Override
    protected void doInit() {
        mAdSuyiNativeAd = new ADSuyiNativeAd(mActivity);

        // If the manager config, its information config, the map or the entry for this index is
        // missing, the code falls through to the screen-width default.
        if (BelrivelAdManager.instance().getAdConfig()!= null
                &&BelrivelAdManager.instance().getAdConfig().getInformationConfig() != null){
            AdSuyiInfomationConfig suyiInfomationConfig = BelrivelAdManager.instance().getAdConfig().getInformationConfig();
            if (suyiInfomationConfig.getConfig() != null){
                // The lookup uses the controller's index, so a config registered with
                // defaultInformation(2, ...) applies only to the controller whose index is 2.
                AdSuyiInfomationItemConfig suyiInfomationItemConfig = suyiInfomationConfig.getConfig().get(index);
                if (suyiInfomationItemConfig != null){
                    int width = suyiInfomationItemConfig.getWidthPixels();
                    int height = suyiInfomationItemConfig.getHeightPixels();
                    int padding = suyiInfomationItemConfig.getContainerPadding();
                    ADSuyiAdNativeStyle nativeStyle;
                    // A containerPadding of -1 selects the four per-side paddings. Any other
                    // value, for example 10, pads all sides by that amount.
                    if (suyiInfomationItemConfig.getContainerPadding() != -1) {
                        nativeStyle = new ADSuyiAdNativeStyle(padding);
                    }else {
                        nativeStyle = new ADSuyiAdNativeStyle(
                                suyiInfomationItemConfig.getContainerPaddingLeft(),
                                suyiInfomationItemConfig.getContainerPaddingTop(),
                                suyiInfomationItemConfig.getContainerPaddingRight(),
                                suyiInfomationItemConfig.getContainerPaddingBottom());
                    }
                    nativeStyle.setTitleSize(suyiInfomationItemConfig.getTitleSize());
                    nativeStyle.setDescSize(suyiInfomationItemConfig.getDecSize());

                    ADSuyiExtraParams extraParams = new ADSuyiExtraParams.Builder()
                            .adSize(new ADSuyiAdSize(width,height))
                            .nativeStyle(nativeStyle)
                            .build();
                    mAdSuyiNativeAd.setLocalExtraParams(extraParams);
                    // Returning here keeps the default size below from overwriting the configured
                    // parameters.
                    return;
                }
            }

        }

        // The default width is the full display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // 设置广告对象的附加参数
        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                // 设置广告尺寸, 高度自适应
                .adSize(new ADSuyiAdSize(screenWidth,
                        0))
                .build();
        mAdSuyiNativeAd.setLocalExtraParams(localExtraParams);
    }

    @Override
    public void notifyAdLoadFailed(String errorCode, String error) {
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadFailed(errorCode,error);
        }
        LogUtils.i(TAG,"onAdLoadFailed code =  " + errorCode +" msg = " + error);
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, then the native ad is detached from its listener and
        // released.
        super.onDestroy();
        if (mAdSuyiNativeAd != null){
            mAdSuyiNativeAd.setListener(null);
            mAdSuyiNativeAd.release();
        }
    }

    class ADSuyiNativeAdListenerImp implements ADSuyiNativeAdListener{
        @Override
        public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {

        }

        @Override
        public void onAdReceive(List<ADSuyiNativeAdInfo> adInfos) {
            // A null or empty result returns without any success or failure callback.
            if(adInfos == null || adInfos.size() == 0){
                return;
            }

            // Only the first ad is wrapped and cached; any further entries in the list are not
            // registered in mAdMap.
            ADSuyiNativeAdInfo adInfo = adInfos.get(0);

            // Express ads are wrapped as they are. Feed (self-rendered) ads are first adapted into
            // AdSuyiNativeAdInfo and then wrapped, so both reach the caller as EcokInformationAd.
            if(adInfo instanceof ADSuyiNativeExpressAdInfo){
                ADSuyiNativeExpressAdInfo suyiNativeExpressAdInfo = (ADSuyiNativeExpressAdInfo) adInfo;
                EcokInformationAd informationAd = new AdSuyiFlowAd(mActivity,suyiNativeExpressAdInfo);
                // Keying by the platform ad info lets the later expose, click and close callbacks
                // find this wrapper.
                mAdMap.put(adInfo,informationAd);
                if (mAdLoadCallback != null){
                    mAdLoadCallback.onAdLoadSuccess(informationAd);
                }
                LogUtils.i(TAG,"onAdLoadSuccess ");
            }else if(adInfo instanceof ADSuyiNativeFeedAdInfo){
                ADSuyiNativeFeedAdInfo nativeFeedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
                // 渲染自渲染广告
                AdSuyiNativeAdInfo adSuyiNativeAdInfo = new AdSuyiNativeAdInfo(mActivity,nativeFeedAdInfo);
                EcokInformationAd informationAd = new AdSuyiFlowAd(mActivity,adSuyiNativeAdInfo);
                mAdMap.put(adInfo,informationAd);
                if (mAdLoadCallback != null){
                    mAdLoadCallback.onAdLoadSuccess(informationAd);
                }
                LogUtils.i(TAG,"onAdLoadSuccess ");
            }else {
                // Any other ad type is reported as a load failure with code "-1".
                notifyAdLoadFailed("-1","不支持的广告类型");
            }
        }

        @Override
        public void onAdExpose(ADSuyiNativeAdInfo adInfo) {
            // If the ad info is not in mAdMap, the event is only logged and not forwarded.
            IEcokInformationAd informationAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null  && informationAd != null){
                mAdLoadCallback.onAdExposure(informationAd);
            }
            LogUtils.i(TAG,"onAdExpose ");
        }

        @Override
        public void onAdClick(ADSuyiNativeAdInfo adInfo) {
            IEcokInformationAd informationAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null  && informationAd != null){
                mAdLoadCallback.onAdClick(informationAd);
            }
            LogUtils.i(TAG,"onAdClick ");
        }

        @Override
        public void onAdClose(ADSuyiNativeAdInfo adInfo) {
            IEcokInformationAd informationAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null  && informationAd != null){
                mAdLoadCallback.onAdClose(informationAd);
            }
            LogUtils.i(TAG,"onAdClose ");
        }

        @Override
        public void onAdFailed(ADSuyiError error) {
            // 广告加载失败，原因：error
            notifyAdLoadFailed(String.valueOf(error.getCode()),error.getError());
        }


    }



}
