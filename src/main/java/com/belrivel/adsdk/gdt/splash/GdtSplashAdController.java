/*
 * Wraps the GDT SplashAD as a splash controller. doInit builds the SplashAD with this object as
 * its listener, and onLoadAd asks it to fetch and show the ad inside the given container. The
 * SDK's listener callbacks are then forwarded to mAdLoadCallback as success, failure, click,
 * exposure and finish events. mSplashAD is the only state kept here; it exists only between doInit
 * and destroy, and every use checks it for null.
 */
package com.belrivel.adsdk.gdt.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashAdController extends BelrivelBaseSplashAdController implements SplashADListener{

    private SplashAD mSplashAD;
    private final static String TAG = "GdtSplashAdController";

    public GdtSplashAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void doInit() {
        // Passing this registers the controller as the SplashADListener, so all events for this ad
        // arrive in the methods below.
        mSplashAD = new SplashAD(mActivity, posId, this);
    }

    @Override
    public void notifyAdLoadSuccess() {
        // The base class is told first, then the caller's callback; the failure path below skips
        // the base class and goes straight to the callback.
        super.notifyAdLoadSuccess();
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }

    @Override
    public void onLoadAd(ViewGroup root) {
        LogUtils.e("GdtSplashAdController==>>", "GDT onLoadAd");
        if (null != mSplashAD) {
            // Fetching and showing happen in one call, so the ad appears in root as soon as it
            // loads; after destroy mSplashAD is null and this does nothing.
            mSplashAD.fetchAndShowIn(root);
        }
    }

    @Override
    public void onLoadAd(ViewGroup root, boolean fullScreenOnly) {
        // The fullScreenOnly flag is ignored, so both overloads behave the same.
        onLoadAd(root);
    }

    @Override
    public String getAdPlatform() {
        return "gdt";
    }

    @Override
    public void destroy() {
        super.destroy();
        mSplashAD = null;
    }

    /**
     * 广告关闭时调用，可能是用户关闭或广告播放完成
     */
    @Override
    public void onADDismissed() {
        if (null != mAdLoadCallback) {
            // Dismissal is reported to the caller as onAdLoadFinished.
            mAdLoadCallback.onAdLoadFinished();
        }
        LogUtils.i(TAG, "onADDismissed");
    }

    
    @Override
    public void onNoAD(AdError adError) {
        // The failure goes through the delayed notify path rather than notifyAdLoadFailed, and the
        // int error code is passed as its decimal string.
        notifyAdLoadFailedDelay(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());

        LogUtils.e(TAG, " code = " + adError.getErrorCode() + " error = " + adError.getErrorMsg());
    }
    
    /**
     * 广告已曝光
     */
    @Override
    public void onADPresent() {
        LogUtils.i(TAG, "onADPresent");
    }
    
    /**
     * 广告被点击时调用，不代表离开应用（如打开内置浏览器、唤起其他App都不会调用离开应用）
     */
    @Override
    public void onADClicked() {
        LogUtils.i(TAG, "onADClicked");
        if (null != mAdLoadCallback) {
            mAdLoadCallback.onAdClick();
        }
    }
    
    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。 注意：部分广告商不支持返回剩余时间
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtils.i(TAG, "onADTick " + millisUntilFinished);
    }
    
    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        if (null != mAdLoadCallback) {
            mAdLoadCallback.onAdExposure();
        }
        LogUtils.i(TAG, "onADExposure");
    }

    /**
     * 广告加载成功回调
     *
     * @param expireTimestamp 广告有效期，过期将无法展示广告
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // Success is reported before the download-confirm listener is attached, so the caller
        // hears of the load even if mSplashAD has already been cleared.
        notifyAdLoadSuccess();
        LogUtils.i(TAG, "onADLoaded " + expireTimestamp);
        if (mSplashAD != null) {
            mSplashAD.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // Download prompts from the ad are routed to the base class dialog, passing
                    // along the SDK's confirm callback.
                    showDownloadDialog(activity, downloadConfirmCallBack);
                }
            });
        }
    }
}
