/*
 * Loads a splash ad by trying a list of ad positions one platform controller at a time. loadAd
 * stores the container and the full-screen flag, then starts the inherited position loading with
 * loadAdPosIdLists. For a given position index, initConcreteAdController gets a platform splash
 * controller from the factory, attaches a callback that forwards events to the caller's listener,
 * and starts that controller's load. A failing controller is destroyed, and its position index and
 * list go back to the base onLoadAdFailed. The final failure reaches the caller one second later
 * on the main thread, and destroy cancels that pending report.
 */
package com.belrivel.adsdk.controller.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.belrivel.adsdk.controller.base.AbsAdController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.callback.OnSplashAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.utils.LogUtils;

import java.util.List;

/**
 * 开屏广告管理类
 */
public class SplashController extends AbsAdController {

    private static final String TAG = "SplashController==>>";

    private ViewGroup mAdContainer;

    /**
     * Bound to the main looper, so the delayed failure report runs on the UI thread whatever
     * thread reported the failure.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * May stay null, so every forward below checks it first.
     */
    private OnSplashAdLoadCallback mAdLoadCallback;

    /**
     * 是否全屏显示广告
     */
    private boolean mFullScreen;

    public SplashController(Activity activity) {
        super(activity);
    }

    public SplashController(Activity activity, int adIndex) {
        super(activity, adIndex);
    }

    /**
     * 加载广告
     *
     * @param adContainer 广告显示容器
     */
    public void loadAd(ViewGroup adContainer) {
        // Leaves mFullScreen unchanged: false on a fresh controller, otherwise whatever an earlier
        // two-argument call set.
        mAdContainer = adContainer;
        loadAdPosIdLists();
    }

    /**
     * 扩展 加载开屏广告
     *
     * @param adContainer 广告显示容器
     * @param fullScreen  是否全屏显示
     */
    public void loadAd(ViewGroup adContainer, boolean fullScreen) {
        // Both fields must be set before loadAdPosIdLists, because initConcreteAdController reads
        // them when it starts the platform load.
        mFullScreen = fullScreen;
        mAdContainer = adContainer;
        loadAdPosIdLists();
    }

    public void setOnSplashAdLoadCallback(OnSplashAdLoadCallback adLoadCallback) {
        this.mAdLoadCallback = adLoadCallback;
    }

    @Override
    protected BelrivelBaseAdController initConcreteAdController(Activity activity, final BaseAdControllerFactory adControllerFactory, final int typePos, final List<AdPositionBean> adPositionBeanLists) {
        // typePos indexes the list, so a value outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        AdPositionBean currAdPos = adPositionBeanLists.get(typePos);
        final BelrivelBaseSplashAdController adController = adControllerFactory.getSplashAdController(activity, currAdPos.getPositionId());
        adController.setAdIndex(getAdIndex());
        adController.init();
        adController.setOnSplashAdLoadCallback(new OnSplashAdLoadCallback() {
            @Override
            public void onAdLoadSuccess() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadSuccess();
                }
                // The caller hears of success before the controller is registered as a successful
                // one.
                addSuccessAdController(adController);
                LogUtils.i(TAG, "onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailed(String code, String errorMsg) {
                // The failed controller is released first; the base class gets the position index
                // and list so it can decide what to try next.
                adController.destroy();
                SplashController.this.onLoadAdFailed(adController.getAdPlatform(), typePos, adPositionBeanLists, code, errorMsg);
            }

            @Override
            public void onAdLoadFinished() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadFinished();
                }
                LogUtils.i(TAG, "onAdLoadFinished");
            }

            @Override
            public void onAdExposure() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure();
                }
                LogUtils.i(TAG, "onAdExposure");
            }

            @Override
            public void onAdClick() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick();
                }
                LogUtils.i(TAG, "onAdClick");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onTick(millisUntilFinished);
                }
            }
        });
        // The load starts only after the callback is attached, so no early event goes unheard.
        adController.loadAd(mAdContainer, mFullScreen);
        return adController;
    }

    @Override
    protected void notifyAdLoadFailed(final String errorCode, final String errorMsg) {
        super.notifyAdLoadFailed(errorCode, errorMsg);
        // The caller's onAdLoadFailed runs 1000 ms after the base class has handled the failure.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadFailed(errorCode, errorMsg);
                }
                LogUtils.i(TAG, "onAdLoadFailed");
            }
        }, 1000);
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    @Override
    public void destroy() {
        // A null token removes every pending post, so no failure callback fires after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }
}
