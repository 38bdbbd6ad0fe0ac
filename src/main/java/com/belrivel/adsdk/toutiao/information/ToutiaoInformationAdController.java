/*
 * Loads Toutiao native express ads for a feed and hands each one to mAdLoadCallback as a
 * ToutiaoInformationAd. The inherited mAdMap links every SDK ad to its wrapper. doInit must create
 * the loader before onLoadAd runs. On a load, the first ad gets click, exposure and dislike
 * listeners, and is then wrapped, stored in mAdMap and reported. The listeners look the wrapper up
 * in mAdMap, so events for an ad no longer in the map are dropped. Rendering is left to whoever
 * calls render on the wrapper.
 */
package com.belrivel.adsdk.toutiao.information;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.base.IEcokInformationAd;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.belrivel.adsdk.support.utils.ScreenUtils;

import java.util.List;

public class ToutiaoInformationAdController extends BelrivelBaseCacheInformationAdController<TTNativeExpressAd> implements TTAdNative.NativeExpressAdListener {

    private static final String TAG = "ToutiaoInformationAd";

    private TTAdNative mTtAdNative;

    public ToutiaoInformationAdController(Activity mActivity, String codeId) {
        super(mActivity, codeId);
    }

    @Override
    protected void onLoadAd() {
        // Asks for one ad at the ScreenUtils width with an express height of 0 and an image size
        // of 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWDpi(mActivity), 0)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();
        mTtAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    protected void doInit() {
        mTtAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
    }

    @Override
    public void notifyAdLoadFailed(String errorCode, String errorMsg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(errorCode, errorMsg);
        }
    }

    @Override
    protected void onAdItemDestroy(TTNativeExpressAd adView) {
        // Destroys the SDK ad passed in, which is the same object used as a key in mAdMap.
        adView.destroy();
    }

    @Override
    public void onError(int code, String message) {
        // The failure is reported before it is logged; an error code of 5 is passed on as "5".
        notifyAdLoadFailed(String.valueOf(code), message);
        LogUtils.e(TAG, code + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported with code "-1", and nothing is added to mAdMap.
        if (ads == null || ads.size() == 0) {
            notifyAdLoadFailed("-1", "信息流广告为空");
            return;
        }

        TTNativeExpressAd ttAd = ads.get(0);
        // Listeners are bound before the map entry exists, but they only read mAdMap when an event
        // fires, by which point the entry has been put.
        bindListener(ttAd);

        IEcokInformationAd adItem = new ToutiaoInformationAd(ttAd);
        // Storing the wrapper under the SDK ad is what lets the listeners in bindListener resolve
        // each event to the right wrapper.
        mAdMap.put(ttAd, adItem);
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess(adItem);
        }
        LogUtils.i(TAG, "onNativeExpressAdLoad");
    }

    private void bindListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                IEcokInformationAd adItem = mAdMap.get(ad);
                if (mAdLoadCallback != null && adItem != null) {
                    mAdLoadCallback.onAdClick(adItem);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                IEcokInformationAd adItem = mAdMap.get(ad);
                if (mAdLoadCallback != null && adItem != null) {
                    mAdLoadCallback.onAdExposure(adItem);
                }
                LogUtils.i(TAG, "onAdShow");
            }

            // Render results are ignored here, so neither a render success nor a render failure
            // reaches mAdLoadCallback.
            @Override
            public void onRenderFail(View view, String message, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike only reports onAdClose for the mapped wrapper. This code neither
                // removes a view nor destroys the ad.
                IEcokInformationAd adItem = mAdMap.get(ad);
                if (mAdLoadCallback != null && adItem != null) {
                    mAdLoadCallback.onAdClose(adItem);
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
