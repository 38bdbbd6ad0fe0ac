/*
 * Interstitial controller base that follows the shared flow: loaded ads sit in a map from platform
 * object to IEcokInterstitialAd. Final loadAd checks platform readiness, reporting -3, and the
 * destroyed flag before delegating to onLoadAd. destroy releases every non-null key through
 * onAdItemDestroy, empties the map and clears the callback.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.support.callback.OnInterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BelrivelBaseInterstitialAdController<AD>
        extends BelrivelBaseAdController{

    protected OnInterstitialAdLoadCallback mAdLoadCallback;

    protected Map<AD, IEcokInterstitialAd> mAdMap = new HashMap<>();

    public BelrivelBaseInterstitialAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setOnInterstitialAdLoadCallback(OnInterstitialAdLoadCallback callback){
        this.mAdLoadCallback = callback;
    }

    public final void loadAd(){
        if (!isPlatformAdInit()){
            notifyAdLoadFailed("-3", getAdPlatform()+" 未初始化");
            return;
        }
        // No failure is reported after destroy, since destroy has already cleared the callback.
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

    private void clearAllAds(){
        for (Map.Entry<AD, IEcokInterstitialAd> entry : mAdMap.entrySet()){
            AD adItem = entry.getKey();
            if (adItem != null){
                onAdItemDestroy(adItem);
            }
        }
        mAdMap.clear();
    }
    protected abstract void onAdItemDestroy(AD adItem);
}
