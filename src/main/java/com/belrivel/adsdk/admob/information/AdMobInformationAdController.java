/*
 * Loads native feed ads through ADMobGen and caches each received SDK ad object in the base
 * class's mAdMap with its AdMobInformationAd wrapper. Later exposure, click and close events look
 * the wrapper up by SDK object, so callers receive the same wrapper they got on load. doInit must
 * create the loader before onLoadAd; onAdItemDestroy releases single cached objects and onDestroy
 * releases the loader.
 */
package com.belrivel.adsdk.admob.information;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.IEcokInformationAd;
import com.belrivel.adsdk.support.utils.LogUtils;

public class AdMobInformationAdController extends BelrivelBaseCacheInformationAdController<IADMobGenInformation> {
    private static final String TAG = "AdMobInformation";

    /**
     * Built in doInit from adMobFlowAdType and index.
     */
    private ADMobGenInformation mAdMobGenInformation;

    public AdMobInformationAdController(Activity activity, String piaaId) {
        super(activity, piaaId);
    }

    @Override
    protected void onLoadAd() {
        mAdMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            @Override
            public void onADReceiv(final IADMobGenInformation adObject) {
                // A null ad object counts as a failure with code "-1", so nothing null enters the
                // map.
                if (adObject == null) {
                    notifyAdLoadFailed("-1", "广告加载失败");
                    return;
                }

                IEcokInformationAd informationAd = new AdMobInformationAd(adObject);
                // Stored before the success callback so later events for this object can find its
                // wrapper.
                mAdMap.put(adObject, informationAd);
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadSuccess(informationAd);
                }

                LogUtils.i(TAG, "onAdLoadSuccess");
            }

            @Override
            public void onADExposure(IADMobGenInformation adObject) {
                // Events for objects not in the map are dropped, but still logged.
                IEcokInformationAd informationAd = mAdMap.get(adObject);
                if (mAdLoadCallback != null && informationAd != null) {
                    mAdLoadCallback.onAdExposure(informationAd);
                }
                LogUtils.i(TAG, "onAdExposure");
            }

            @Override
            public void onADClick(IADMobGenInformation adObject) {
                IEcokInformationAd informationAd = mAdMap.get(adObject);
                if (mAdLoadCallback != null && informationAd != null) {
                    mAdLoadCallback.onAdClick(informationAd);
                }
                LogUtils.i(TAG, "onADClick");
            }

            @Override
            public void onADFailed(String errorCode) {
                // The SDK's string is passed on as the message with the fixed code "-1".
                notifyAdLoadFailed("-1", errorCode);
            }

            @Override
            public void onADClose(IADMobGenInformation adObject) {
                IEcokInformationAd informationAd = mAdMap.get(adObject);
                if (mAdLoadCallback != null && informationAd != null) {
                    mAdLoadCallback.onAdClose(informationAd);
                }
                LogUtils.i(TAG, "onADClose");
            }
        });

        mAdMobGenInformation.loadAd();
    }

    @Override
    protected void onAdItemDestroy(IADMobGenInformation adObject) {
        // Called for one cached SDK object at a time and destroys that ad's SDK resources.
        adObject.destroy();
    }

    @Override
    protected void doInit() {
        mAdMobGenInformation = new ADMobGenInformation(mActivity, adMobFlowAdType, index);
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
        LogUtils.i(TAG, "notifyAdLoadFailed");
    }

    @Override
    public String getAdPlatform() {
        return "dalletia";
    }

    @Override
    protected void onDestroy() {
        // Base cleanup runs first, then the loader itself is destroyed if doInit created it.
        super.onDestroy();
        if (mAdMobGenInformation != null) {
            mAdMobGenInformation.destroy();
        }
    }
}
