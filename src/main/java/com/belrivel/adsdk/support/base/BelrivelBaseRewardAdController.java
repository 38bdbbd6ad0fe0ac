/*
 * Rewarded-ad controller base with the same shape as the other ad types. Loaded ads are mapped
 * from platform object to IEcokRewardAd. Final loadAd rejects an unready platform with -3, ignores
 * calls after destroy, and otherwise calls onLoadAd. destroy hands each non-null key to
 * onAdItemDestroy, clears the map and drops the callback.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.support.callback.OnRewardAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BelrivelBaseRewardAdController<AD>
        extends BelrivelBaseAdController {

    protected OnRewardAdLoadCallback mAdLoadCallback;

    protected Map<AD, IEcokRewardAd> mAdMap = new HashMap<>();

    public BelrivelBaseRewardAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnRewardAdLoadCallback(OnRewardAdLoadCallback callback){
        this.mAdLoadCallback = callback;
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

    @Override
    public void destroy() {
        super.destroy();
        clearAllAds();
        mAdLoadCallback = null;
    }

    /**
     * Only null keys are skipped; a key whose wrapper is null is still destroyed.
     */
    private void clearAllAds(){
        for (Map.Entry<AD, IEcokRewardAd> entry : mAdMap.entrySet()){
            AD adItem = entry.getKey();
            if (adItem != null){
                onAdItemDestroy(adItem);
            }
        }
        mAdMap.clear();
    }
    protected abstract void onAdItemDestroy(AD adItem);
}
