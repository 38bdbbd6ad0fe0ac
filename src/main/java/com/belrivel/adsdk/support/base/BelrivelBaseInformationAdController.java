/*
 * Information-ad controller base that keeps loaded ads in a map from each platform ad object to
 * its IEcokInformationAd wrapper. loadAd reports -3 when the platform is not ready, stays silent
 * once destroyed, and otherwise calls onLoadAd. destroy passes every non-null key to
 * onAdItemDestroy, clears the map and drops the callback.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.support.callback.OnInformationAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BelrivelBaseInformationAdController<AD>
        extends BelrivelBaseAdController {

    protected OnInformationAdLoadCallback mAdLoadCallback;

    /**
     * Stored through setAdMobInformationType and read only by subclasses.
     */
    protected int adMobFlowAdType;

    protected Map<AD, IEcokInformationAd> mAdMap = new HashMap<>();

    public BelrivelBaseInformationAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public final void loadAd(){
        if (!isPlatformAdInit()){
            notifyAdLoadFailed("-3", getAdPlatform()+" 未初始化");
            return;
        }
        if (isDestroy){
            return;
        }
        onLoadAd();
    }
    protected abstract void onLoadAd();

    public void setOnInformationAdLoadCallback(OnInformationAdLoadCallback callback){
        this.mAdLoadCallback = callback;
    }

    @Override
    public void destroy() {
        super.destroy();
        clearAllAds();
        mAdLoadCallback = null;
    }

    private void clearAllAds(){
        for (Map.Entry<AD, IEcokInformationAd> entry : mAdMap.entrySet()){
            AD adView = entry.getKey();
            if (adView != null){
                onAdItemDestroy(adView);
            }
        }
        mAdMap.clear();
    }
    protected abstract void onAdItemDestroy(AD adItem);

    public void setAdMobInformationType(int informationType){
        this.adMobFlowAdType = informationType;
    }
}
