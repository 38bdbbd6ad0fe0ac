/*
 * Loads one information-flow ad for an Activity by working through a list of ad positions, which
 * the inherited loadAdPosIdLists fetches. initConcreteAdController takes the position it is given
 * and first looks in AdCacheManager for a controller with that platform and this ad index. If it
 * finds one it reuses it; otherwise it builds a new controller through the factory, configures it
 * and starts its load. Either way it attaches a bridging callback that passes events on to the
 * client's mAdLoadCallback, logs them and reports tracking. Failures that the base reports through
 * notifyAdLoadFailed also reach the client.
 */
package com.belrivel.adsdk.controller.information;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivel.adsdk.cache.AdCacheManager;
import com.belrivel.adsdk.cache.AdTrackHelper;
import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseInformationAdController;
import com.belrivel.adsdk.support.base.IEcokInformationAd;
import com.belrivel.adsdk.support.callback.OnInformationAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

public class InformationController extends AbsAdController {
    private static final String TAG = "InformationController==>>";

    /**
     * Client listener, which may be null, so every relay checks it first. It is read when each
     * event arrives, so a listener set after loadAd still receives later events.
     */
    private OnInformationAdLoadCallback mAdLoadCallback;

    public InformationController(Activity activity) {
        this(activity, 0);
    }

    public InformationController(Activity activity, int adIndex) {
        super(activity, adIndex);
    }

    public void loadAd() {
        // Starts the chain in the base class. Set the callback before this call if the client must
        // hear every event.
        loadAdPosIdLists();
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(final Activity activity,
                                                             BaseAdControllerFactory factory,
                                                             final int position,
                                                             final List<AdPositionBean> adPositionLists) {
        // position must be a valid index into adPositionLists, or get throws.
        AdPositionBean currAdPos = adPositionLists.get(position);
        // A cached controller for this platform and ad index replaces a fresh load. The callback
        // is attached before loadCache, with isFromCache true, so the cached result is delivered
        // through it.
        final BelrivelBaseCacheInformationAdController<?> adControllerCache =
                AdCacheManager.getInstance().getFirst(currAdPos.getPlatform(), getAdIndex());
        if(adControllerCache != null) {
            initOnInformationAdLoadCallback(true, adControllerCache, position, adPositionLists);
            adControllerCache.loadCache();
            return adControllerCache;
        }
        final BelrivelBaseInformationAdController adController =
                factory.getInformationAdController(activity, currAdPos.getPositionId());
        // This is the default ad index; the dalletia branch below overwrites it.
        adController.setAdIndex(getAdIndex());
        if (TextUtils.equals(currAdPos.getPlatform(), "dalletia")) {
            // dalletia position ids are "<type>-<index>"
            String[] positionIdParts = currAdPos.getPositionId().split("-");
            // For example, a position id of "3-1" sets type 3 and ad index 1. An id without '-',
            // or with non-numeric parts, throws from the array index or from parseInt.
            adController.setAdMobInformationType(Integer.parseInt(positionIdParts[0]));
            adController.setAdIndex(Integer.parseInt(positionIdParts[1]));
        }
        // The order is init, then the callback, then loadAd, so the callback is in place before
        // any load result can be sent.
        adController.init();
        initOnInformationAdLoadCallback(false, adController, position, adPositionLists);
        adController.loadAd();
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(String errorCode, String msg) {
        // Base handling runs before the client hears of the failure.
        super.notifyAdLoadFailed(errorCode, msg);
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, msg);
        }
        LogUtils.i(TAG, "onLoadFailed");
    }

    public void setOnInformationAdLoadCallback(OnInformationAdLoadCallback callbackListener) {
        this.mAdLoadCallback = callbackListener;
    }

    @Override
    public String getAdType() {
        return "inflow";
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void initOnInformationAdLoadCallback(final boolean isFromCache,
                                                 final BelrivelBaseInformationAdController adController,
                                                 final int position,
                                                 final List<AdPositionBean> adPositionLists) {
        // isFromCache, position and adPositionLists are captured here, so each event is tied to
        // the load attempt that produced it.
        adController.setOnInformationAdLoadCallback(new OnInformationAdLoadCallback() {
            @Override
            public void onAdExposure(IEcokInformationAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure(adInfo);
                }
                LogUtils.i(TAG, "onAdExposure");
                // adInfo must be non-null here, because hasRender is called on it directly after
                // the client callback.
                adInfo.hasRender();
                AdTrackHelper.trackAdExposure();
            }

            @Override
            public void onAdLoadSuccess(IEcokInformationAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadSuccess(adInfo);
                }
                // Kept again after the client callback returns; the base already keeps it from the
                // start of its load.
                addSuccessAdController(adController);
                LogUtils.i(TAG, "onAdLoadSuccess");
                // Tracking is told whether this success came from the cache path or from a fresh
                // load.
                AdTrackHelper.trackAdLoadSuccess(isFromCache);

            }

            @Override
            public void onAdLoadFailed(String errorCode, String msg) {
                // The failed controller is destroyed first. Then its platform, position and list
                // go back to the base through onLoadAdFailed; the client is not notified at this
                // point.
                adController.destroy();
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, errorCode, msg);
            }

            @Override
            public void onAdClose(IEcokInformationAd adInfo) {
                // A null adInfo is tolerated here. When present it is closed before the client is
                // notified.
                if (adInfo != null) {
                    adInfo.close();
                }
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClose(adInfo);
                }
                LogUtils.i(TAG, "onAdClose");
            }

            @Override
            public void onAdClick(IEcokInformationAd adInfo) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick(adInfo);
                }
                LogUtils.i(TAG, "onAdClick");
                AdTrackHelper.trackAdClick();
            }
        });
    }

}
