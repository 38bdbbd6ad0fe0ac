/*
 * Shows a quying banner by driving the SDK's BannerView and relaying its events to the load
 * callback. doInit must run before onLoadAd because the BannerView is only created there. The SDK
 * then calls back into mRDInterface, which puts the delivered banner into mAdContainer and shows
 * it after reporting success. It also forwards exposure, click and close.
 */
package com.belrivel.adsdk.quying.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;
import com.iaalz.tzjyg.ww.sdk.rds.BannerView;

@Deprecated
public class QuyingBannerAdController extends BelrivelBaseBannerAdController {
    private static final String TAG = "QuyinBannerAdController";

    private BannerView mBannerView;
    public QuyingBannerAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd(ViewGroup adCacheContainer) {
        // Asynchronous: the result arrives later through mRDInterface, not here.
        mBannerView.load();
    }

    @Override
    public void notifyAdLoadSuccess() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    protected void doInit() {
        mBannerView = new BannerView();
        mBannerView.setInterface(mActivity,mRDInterface);
    }

    @Override
    public void notifyAdLoadFailed(String code, String errMsg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, errMsg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }

    /**
     * Assigned as a field initializer, so it already exists when doInit hands it to the
     * BannerView.
     */
    private RDInterface mRDInterface = new RDInterface() {
        @Override
        public void rdView(ViewGroup banner) {
            // Clearing first keeps at most one banner in the container when the SDK delivers a new
            // view.
            mAdContainer.removeAllViews();
            mAdContainer.addView(banner);
        }

        @Override
        public void onLoadSuccess() {
            // The callback hears of success before show() is asked to display the banner.
            notifyAdLoadSuccess();
            mBannerView.show();
            Log.e(TAG, "onLoadSuccess");
        }

        @Override
        public void onError(String s) {
            notifyAdLoadFailed("-1", s);
            Log.e(TAG, "onError");

        }

        @Override
        public void onClose() {
            // Emptying the container on close removes the banner view before the caller is told.
            mAdContainer.removeAllViews();
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onADClosed();
            }
            Log.e(TAG, "onClose");
        }

        @Override
        public void onShow() {
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdExposure();
            }
            Log.e(TAG, "onShow");
        }

        @Override
        public void onClick() {
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdClick();
            }
            Log.e(TAG, "onClick");
        }
    };
}
