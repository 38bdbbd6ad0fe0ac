/*
 * Loads GDT native express information ads under the cached information controller base. doInit
 * creates a full-width, auto-height NativeExpressAD with this controller as listener, and onLoadAd
 * requests one ad from it. onADLoaded wraps the first returned view in a GdtInformationAd, reports
 * it, attaches a download confirm listener and stores the view-to-wrapper pair in mAdMap. Later
 * exposure, click and close events arrive with only the SDK view, so they look up the wrapper in
 * mAdMap and report nothing if it is absent. An empty result and onNoAD both reach the caller
 * through the private onLoadAdFailed.
 */
package com.belrivel.adsdk.gdt.information;

import android.app.Activity;

import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.IEcokInformationAd;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Gdt信息流广告处理类
 */
public class GdtInformationAdController extends BelrivelBaseCacheInformationAdController<NativeExpressADView> implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "GdtInformationAdController";

    /**
     * Created in doInit, and onLoadAd needs it to exist.
     */
    private NativeExpressAD nativeExpressAD;

    public GdtInformationAdController(Activity context, String posId) {
        super(context, posId);
        LogUtils.e(TAG, "GDT posId" + posId);
    }

    @Override
    protected void onLoadAd() {
        LogUtils.e("InformationController==>>", "GDT onLoadAd");
        // Requests a count of 1, which matches onADLoaded reading only the first list element.
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void doInit() {
        nativeExpressAD = new NativeExpressAD(mActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, this);
    }

    /**
     * The body is empty; load failures reach the callback through the private onLoadAdFailed
     * instead.
     */
    @Override
    public void notifyAdLoadFailed(String errorCode, String errorMsg) {
    }

    @Override
    protected void onAdItemDestroy(NativeExpressADView adView) {
        adView.destroy();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list is reported as code "-1" rather than as success.
        if (list != null && list.size() > 0) {
            NativeExpressADView nativeExpressADView = list.get(0);
            IEcokInformationAd informationAd = new GdtInformationAd(nativeExpressADView);
            if (mAdLoadCallback != null) {
                // The wrapper is reported before it is put into mAdMap below, so a lookup made
                // inside onAdLoadSuccess finds nothing yet.
                mAdLoadCallback.onAdLoadSuccess(informationAd);
            }
            if (nativeExpressADView != null) {
                nativeExpressADView.setDownloadConfirmListener(new DownloadConfirmListener() {
                    @Override
                    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                        showDownloadDialog(activity, downloadConfirmCallBack);
                    }
                });
            }

            // The map is keyed by the SDK view, which is all that later SDK events provide.
            mAdMap.put(nativeExpressADView, informationAd);
            LogUtils.i(TAG, "onADLoaded");
        } else {
            onLoadAdFailed("-1", "信息流广告为空");
        }

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtils.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.i(TAG, "onRenderSuccess");

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        // A view missing from mAdMap yields null, and the event is then dropped without a
        // callback.
        IEcokInformationAd informationAd = mAdMap.get(adView);
        if (mAdLoadCallback != null && informationAd != null) {
            mAdLoadCallback.onAdExposure(informationAd);
        }
        LogUtils.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        IEcokInformationAd informationAd = mAdMap.get(adView);
        if (mAdLoadCallback != null && informationAd != null) {
            mAdLoadCallback.onAdClick(informationAd);
        }
        LogUtils.i(TAG, "onAdClick");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        IEcokInformationAd informationAd = mAdMap.get(adView);
        if (mAdLoadCallback != null && informationAd != null) {
            mAdLoadCallback.onAdClose(informationAd);
        }
        LogUtils.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        onLoadAdFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
        // The log includes this controller's identity, which tells apart failures from several
        // controller instances.
        LogUtils.i(TAG, this + " onNoAD code =  " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
    }

    /**
     * The shared failure path for both onNoAD and an empty load result.
     */
    private void onLoadAdFailed(String errorCode, String errorMsg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, errorMsg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "gdt";
    }
}
