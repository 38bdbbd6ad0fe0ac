/*
 * Information-ad controller that can outlive its host by parking unused ads in AdCacheManager. A
 * plain destroy keeps entries that are neither rendered nor expired, and if any remain it hands
 * the whole controller to the cache instead of tearing it down. forceDestroy, and the
 * Activity-destroyed path that sets isDestroy first, always do a full teardown. loadCache later
 * replays one usable entry to whatever callback is then set.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

import com.belrivel.adsdk.cache.AdCacheManager;

import java.util.Iterator;
import java.util.Map;

public abstract class BelrivelBaseCacheInformationAdController<AD> extends BelrivelBaseInformationAdController<AD> {

    /**
     * Taken at construction; isExpired compares it with AdCacheManager's limit, so the cached
     * controller ages out as a whole even while its ads are still usable.
     */
    private long createTime = System.currentTimeMillis();

    public BelrivelBaseCacheInformationAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    public void loadCache(){
        if (mAdMap.size() > 0){
            for (Map.Entry<AD, IEcokInformationAd> entry : mAdMap.entrySet()){
                IEcokInformationAd adItem = entry.getValue();
                // Reports only the first usable ad in HashMap order, which is unspecified, and
                // leaves that ad in the map.
                if (!isExpiredAd(entry)){
                    if (mAdLoadCallback != null){
                        mAdLoadCallback.onAdLoadSuccess(adItem);
                    }
                    return;
                }
            }
            if (mAdLoadCallback != null){
                mAdLoadCallback.onAdLoadFailed("-1","信息流广告为空");
            }
        }else {
            if (mAdLoadCallback != null){
                mAdLoadCallback.onAdLoadFailed("-1","信息流广告为空");
            }
        }

    }

    public final void forceDestroy(){
        isDestroy = true;
        destroy();
    }

    @Override
    public final void destroy() {
        if (isDestroy){
            super.destroy();
            onDestroy();
            return;
        }
        // Prunes rendered, expired or null entries, passing each non-null view to onAdItemDestroy,
        // before deciding whether anything is left to cache.
        Iterator<Map.Entry<AD, IEcokInformationAd>> iterator = mAdMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<AD, IEcokInformationAd> entry = iterator.next();
            AD adView = entry.getKey();
            if (isExpiredAd(entry)){
                if (adView != null){
                    onAdItemDestroy(adView);
                }
                iterator.remove();
            }
        }
        if (mAdMap.size() > 0){
            AdCacheManager.getInstance().cache(this);
        }else {
            super.destroy();
            onDestroy();
        }
    }

    protected void onDestroy(){

    }

    public long createTime(){
        return createTime;
    }

    public boolean isExpired(){
        return isExpired(System.currentTimeMillis());
    }

    /**
     * True when destroyed, past the controller's own age limit, or when no entry is still usable,
     * so an empty map counts as expired.
     */
    public boolean isExpired(long curTime){
        if (isDestroy){
            return true;
        }
        if (AdCacheManager.getInstance().isExpired(curTime, createTime)){
            return true;
        }
        for (Map.Entry<AD, IEcokInformationAd> entry : mAdMap.entrySet()){
            if (!isExpiredAd(entry)){
                return false;
            }
        }
        return true;
    }

    private boolean isExpiredAd(Map.Entry<AD, IEcokInformationAd> entry){
        AD adView = entry.getKey();
        IEcokInformationAd adItem = entry.getValue();
        if (adView == null || adItem == null){
            return true;
        }
        // A rendered ad has already been shown and is not offered again from the cache.
        if (adItem.isHasRender()){
            return true;
        }
        if (adItem.isExpired()){
            return true;
        }

        return false;
    }
}
