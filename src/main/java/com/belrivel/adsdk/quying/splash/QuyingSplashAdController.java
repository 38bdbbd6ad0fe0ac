/*
 * Adapts the imported SDK's SplashView to the splash controller base. doInit builds the view and
 * attaches an RDInterface listener, and onLoadAd stores the container and calls load. The
 * listener's callbacks then drive the rest. On load success the view is shown and success is
 * reported. The SDK hands over its view through rdView, which adds it to the stored container.
 * Errors go through the base class's one-second delayed failure path, and a close after an error
 * is not reported as finished. doInit, reached through init, must run before loadAd.
 */
package com.belrivel.adsdk.quying.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;
import com.iaalz.tzjyg.ww.sdk.rds.SplashView;

public class QuyingSplashAdController extends BelrivelBaseSplashAdController{

    private static final String TAG = "QuyingSplashAdController";

    public QuyingSplashAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    private SplashView mSplashView;
    private ViewGroup mAdContainer;

    @Override
    public void onLoadAd(ViewGroup root) {
        // Kept so rdView can attach the SDK's view later; loadAd has already rejected a null
        // container.
        mAdContainer = root;
        mSplashView.load();
    }

    @Override
    public void onLoadAd(ViewGroup root, boolean isFullScreen) {
        // The full-screen flag is ignored, so both overloads load the same way.
        onLoadAd(root);
    }

    @Override
    public void notifyAdLoadSuccess() {
        super.notifyAdLoadSuccess();
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    protected void doInit() {
        mSplashView = new SplashView();
        mSplashView.setInterface(mActivity,mAdRdInterface);
    }

    private RDInterface mAdRdInterface = new RDInterface() {

        // Set by onError and cleared by onLoadSuccess; it stops a close that follows an error from
        // also reporting onAdLoadFinished.
        boolean isError;

        @Override
        public void onClick() {
            if (mAdLoadCallback != null){
                mAdLoadCallback.onAdClick();
            }
            LogUtils.i(TAG,"onClick");
        }

        @Override
        public void onClose() {
            if (isError){
                return;
            }
            if (mAdLoadCallback != null){
                mAdLoadCallback.onAdLoadFinished();
            }
            LogUtils.i(TAG,"onClose");
        }

        @Override
        public void onError(String msg) {
            isError = true;
            // Posted through the base class's main-thread handler, so onAdLoadFailed reaches the
            // callback about one second later unless destroy removes it first.
            QuyingSplashAdController.this.notifyAdLoadFailedDelay("-1", msg);
            LogUtils.i(TAG,"error"+msg);
        }

        @Override
        public void onLoadSuccess() {
            // The view is null after destroy, so a late success neither shows anything nor
            // notifies.
            if (mSplashView == null) {
                return;
            }
            mSplashView.show();
            notifyAdLoadSuccess();
            LogUtils.i(TAG,"notifyAdLoadSuccess");
            isError = false;
        }

        @Override
        public void rdView(ViewGroup v) {
            super.rdView(v);
            mAdContainer.addView(v);
        }
    };

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }

    @Override
    public void destroy() {
        super.destroy();
        mSplashView = null;
    }
}
