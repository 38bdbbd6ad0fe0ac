/*
 * Loads a single Toutiao express banner, places its rendered view in the base class's
 * mAdContainer, and reports load, failure, exposure, click and close events to mAdLoadCallback.
 * doInit must run before onLoadAd, because onLoadAd calls loadBannerExpressAd on the TTAdNative
 * that doInit creates. The SDK answers through onError or onNativeExpressAdLoad. On a load, the
 * first ad is kept, given interaction and dislike listeners, and rendered. Its view reaches the
 * container only in onRenderSuccess. destroy releases both the loader and the current ad.
 */
package com.belrivel.adsdk.toutiao.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.utils.ScreenUtils;

import java.util.List;

public class ToutiaoBannerAdController extends BelrivelBaseBannerAdController implements TTAdNative.NativeExpressAdListener {

    private TTAdNative mTTAdNative;

    /**
     * Holds the current banner. It is destroyed before being replaced on each new load and again
     * in destroy, so at most one is kept here.
     */
    private TTNativeExpressAd mTTAd;

    public ToutiaoBannerAdController(Activity activity, String codeId) {
        super(activity, codeId);
    }

    @Override
    protected void doInit() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
    }

    @Override
    protected void onLoadAd(ViewGroup adContainer) {
        // Requests exactly one ad, with an accepted express size of the ScreenUtils width by a
        // fixed height of 70.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(
                        ScreenUtils.getScreenWDpi(mActivity), 70f
                )
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, this);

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
    public void destroy() {
        super.destroy();
        mTTAdNative = null;
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // SDK integer codes are passed on as strings; for example, a code of 5 becomes "5".
        notifyAdLoadFailed(String.valueOf(code), message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as a failure with code "-1", and the previously kept ad
        // stays in place.
        if (ads == null || ads.size() == 0) {
            notifyAdLoadFailed("-1", "广告为空");
            return;
        }
        // Success is reported before render, so a later onRenderFail still sends a failure
        // callback after this success.
        notifyAdLoadSuccess();
        TTNativeExpressAd ttAd = ads.get(0);
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = ttAd;
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure();
                }

            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                notifyAdLoadFailed(String.valueOf(code), message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Each successful render replaces the container's content with the new ad view.
                // Nothing is shown if the container is null.
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                    mAdContainer.addView(view);
                }
            }
        });
        bindAdDislike(ttAd);
        ttAd.render();
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindAdDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            // Picking a dislike reason clears the container and reports onADClosed. The ad object
            // itself stays in mTTAd until the next load or destroy.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mAdContainer.removeAllViews();
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onADClosed();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public String getAdPlatform() {
        return "tt";
    }
}
