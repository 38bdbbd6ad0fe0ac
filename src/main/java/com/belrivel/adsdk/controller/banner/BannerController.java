/*
 * Shows a banner ad in a caller-supplied container by walking the ordered position list that
 * AbsAdController fetches. For each position, the base class calls initConcreteAdController, which
 * builds a platform banner controller, wires its events and starts it. A platform failure hands
 * control back to the base class to try the next position. Exposure, success, click and close
 * events pass straight to the optional listener. The listener hears of a failure only once,
 * through notifyAdLoadFailed, after the whole chain has given up.
 */
package com.belrivel.adsdk.controller.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

public class BannerController extends AbsAdController {
    private static final String TAG = "BannerController==>>";
    /**
     * Every platform controller started by initConcreteAdController loads into this container, so
     * it must be set before any position is tried.
     */
    private ViewGroup mAdContainer;
    /**
     * Optional: every forward checks for null, so loading without a listener is allowed.
     */
    private OnBannerAdLoadCallback mAdLoadCallback;

    public BannerController(Activity activity) {
        super(activity);
    }

    public BannerController(Activity activity, int adIndex) {
        super(activity, adIndex);
    }

    /**
     * 展示广告
     * @param container
     */
    public void loadAd(ViewGroup container){
        // Must be stored before the lookup starts, because the local-config path can reach
        // initConcreteAdController synchronously inside loadAdPosIdLists.
        mAdContainer = container;

        loadAdPosIdLists();
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(final Activity activity,
                                                             BaseAdControllerFactory adControllerFactory,
                                                             final int position,
                                                             final List<AdPositionBean> adPositionLists) {
        // The position is the index the base class is currently trying; the list is non-empty and
        // position is below its size whenever this is called.
        AdPositionBean currAdPos = adPositionLists.get(position);
        //banner广告
        final BelrivelBaseBannerAdController adController = adControllerFactory.getBannerAdController(activity, currAdPos.getPositionId());
        // The platform controller carries the same index that selected this position list.
        adController.setAdIndex(getAdIndex());
        adController.init();
        // Attached before loadAd below, so events raised during the load itself are not lost.
        adController.setOnBannerAdLoadCallback(new OnBannerAdLoadCallback() {
            @Override
            public void onAdExposure() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure();
                }
                LogUtils.i(TAG,"onAdExposure");
            }

            @Override
            public void onAdLoadSuccess() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadSuccess();
                }

                // Kept (again) so destroy() on this controller can release it.
                addSuccessAdController(adController);

                LogUtils.i(TAG,"onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailed(String code, String message) {
                // A failed platform controller is destroyed before the next position is tried, so
                // destroy() on this controller skips it.
                adController.destroy();

                // Platform errors are not passed to the listener here; the base class either
                // starts the next position or, at the last one, calls notifyAdLoadFailed.
                onLoadAdFailed(adController.getAdPlatform(), position, adPositionLists, code, message);
            }

            @Override
            public void onAdClick() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick();
                }
                LogUtils.i(TAG,"onAdClick");
            }

            @Override
            public void onADClosed() {
                if (mAdLoadCallback!=null){
                    mAdLoadCallback.onADClosed();
                }
                LogUtils.i(TAG,"onADClosed");
            }
        });
        adController.loadAd(mAdContainer);
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(String code, String message) {
        super.notifyAdLoadFailed(code, message);
        if (mAdLoadCallback != null) {
            // Runs once per load: when the list could not be obtained, or when the last position
            // failed or was skipped.
            mAdLoadCallback.onAdLoadFailed(code, message);
        }

        LogUtils.i(TAG,"onAdLoadFailed");
    }

    @Override
    public String getAdType() {
        // Matched against the ad type of local position keys and sent with the network requests,
        // so it must equal the type string they use.
        return "banner";
    }

    /**
     * 设置广告加载回调
     * @param loadCallback
     */
    public void setOnBannerAdLoadCallback(OnBannerAdLoadCallback loadCallback) {
        this.mAdLoadCallback = loadCallback;
    }
}
