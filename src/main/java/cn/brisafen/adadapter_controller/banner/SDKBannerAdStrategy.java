/*
 * Adapts an external SDK banner controller to BaseBannerAdStrategy. The constructor builds the
 * controller through init and registers this object as the SDK's load listener. loadAd hands the
 * stored container to the controller, and each SDK event is forwarded to the registered result
 * callback. A close can also hide the container when setAdContainerGoneWhenAdClose(true) was
 * called.
 */
package cn.brisafen.adadapter_controller.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.banner.BannerController;
import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;

public final class SDKBannerAdStrategy extends BaseBannerAdStrategy implements OnBannerAdLoadCallback {
    private BannerController mBannerController;

    public SDKBannerAdStrategy(Activity activity, ViewGroup adContainer) {
        // Without an explicit index, ad index 0 is used.
        this(activity, adContainer, 0);
    }

    public SDKBannerAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        super(activity, adContainer, adIndex);
        // init runs after super so mActivity and adIndex are already set when the controller is
        // created; loadAd relies on this, as it does not check the controller for null.
        init();
    }

    @Override
    public void setGdt2(boolean setGdt2) {

    }

    @Override
    public void setShowClose(boolean showClose) {

    }

    @Override
    protected void init() {
        mBannerController = new BannerController(mActivity, adIndex);
        mBannerController.setOnBannerAdLoadCallback(this);
    }

    @Override
    public void loadAd() {
        mBannerController.loadAd(mAdContainer);
    }

    @Override
    public void destroy() {
        // The SDK controller is destroyed before super clears the activity and callback.
        if (mBannerController != null) {
            mBannerController.destroy();
        }
        super.destroy();
    }

    @Override
    public void onAdExposure() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdExposure();
        }
    }

    @Override
    public void onAdLoadSuccess() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadSuccess();
        }
    }

    @Override
    public void onAdClick() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onClick();
        }
    }

    @Override
    public void onADClosed() {
        // The container is hidden only when the flag was set through
        // setAdContainerGoneWhenAdClose; a boolean field starts false.
        if (isAdContainerGoneWhenAdClose && mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdClose();
        }
    }

    @Override
    public void onAdLoadFailed(String platformCode, String errorMsg) {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed(errorMsg);
        }
    }
}
