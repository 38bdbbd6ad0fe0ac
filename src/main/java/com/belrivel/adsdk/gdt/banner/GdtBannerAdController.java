/*
 * Shows GDT banner ads through a UnifiedBannerView. doInit builds the view with this controller as
 * its listener, and onLoadAd places the view in the caller's container and requests an ad, so
 * doInit must run first. The SDK then reports through the UnifiedBannerADListener methods, which
 * forward to mAdLoadCallback. On receipt, a download confirm listener is attached that opens the
 * base class's dialog. destroy releases the SDK view, and the null checks after that skip any
 * further view work.
 */
package com.belrivel.adsdk.gdt.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

/**
 * Gdt的Banner广告控制器
 */
public class GdtBannerAdController extends BelrivelBaseBannerAdController implements UnifiedBannerADListener {

    public static final String TAG = "GdtBanner";

    /**
     * Created in doInit; null again after destroy.
     */
    private UnifiedBannerView mUnifiedBannerView;

    public GdtBannerAdController(Activity activity, String adPosId) {
        super(activity, adPosId);
    }

    @Override
    protected void doInit() {
        mUnifiedBannerView = new UnifiedBannerView(mActivity, posId, GdtBannerAdController.this);
        mUnifiedBannerView.setRefresh(-1);
    }

    @Override
    protected void onLoadAd(ViewGroup adContainer) {
        LogUtils.e("GdtSplashAdController==>>", "GDT onLoadAd");
        // Removing the banner from the new container and from any earlier parent is needed because
        // an Android View can have only one parent, and addView throws IllegalStateException
        // otherwise.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeView(mUnifiedBannerView);
        }
        if (mUnifiedBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mUnifiedBannerView.getParent()).removeView(mUnifiedBannerView);
        }
        adContainer.addView(mUnifiedBannerView);
        mUnifiedBannerView.loadAD();
    }

    @Override
    public void notifyAdLoadSuccess() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    public void notifyAdLoadFailed(String errorCode, String errorMsg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, errorMsg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "gdt";
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK view is destroyed and cleared so that
        // onADReceive's null check skips it.
        super.destroy();
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
            mUnifiedBannerView = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's integer error code is turned into a string for the shared failure callback.
        notifyAdLoadFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
        LogUtils.i(TAG, "onNoAD");
    }

    @Override
    public void onADReceive() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }

        if (mUnifiedBannerView != null) {
            // Attached only once an ad has arrived. The SDK's confirm callback is handed to the
            // base class's showDownloadDialog together with the activity the SDK supplies.
            mUnifiedBannerView.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                    showDownloadDialog(activity, downloadConfirmCallBack);
                }
            });
        }

        LogUtils.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdExposure();
        }
        LogUtils.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onADClosed();
        }
        LogUtils.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdClick();
        }
        LogUtils.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {

    }
}
