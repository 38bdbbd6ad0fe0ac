/*
 * Loads Google native ads and wraps each one as an EcokInformationAd for the caching base class.
 * doInit builds an AdLoader whose native-ad listener keeps the newest ad in mNativeAd, records it
 * in mAdMap against its wrapper and reports it. A separate AdListener reports failures, clicks and
 * impressions. onLoadAd sends a request through that loader, and releaseNativeAd, onDestroy and
 * onAdItemDestroy free native ads that are no longer used.
 */
package com.belrivel.adsdk.google.information;

import android.app.Activity;

import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class GoogleInformationAdController extends BelrivelBaseCacheInformationAdController<NativeAd> {
    private AdLoader adLoader;
    /**
     * The most recently delivered ad; once reported it is also a key in mAdMap, which keeps
     * releaseNativeAd from destroying it.
     */
    private NativeAd mNativeAd;

    public GoogleInformationAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }


    @Override
    public String getAdPlatform() {
        return "google";
    }

    @Override
    protected void doInit() {
        // Without an activity no loader is built, and onLoadAd then does nothing.
        if (mActivity == null) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(mActivity, posId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // The ad held in mNativeAd is released before the new one takes its place; one still
                // cached in mAdMap is left to the cache cleanup.
                releaseNativeAd();
                // An ad arriving after the activity has gone, or while it is being recreated, is
                // destroyed at once and never reported.
                if (mActivity == null || mActivity.isFinishing() || mActivity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                mNativeAd = nativeAd;
                EcokInformationAd informationAd = new GoogleInformationAd(mActivity, mNativeAd);
                // Once stored here the ad counts as cached, so releaseNativeAd will leave it
                // alone.
                mAdMap.put(nativeAd, informationAd);
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdLoadSuccess(informationAd);
                }
            }

        });
        // Video in native ads starts muted; this is the only native option set.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                notifyAdLoadFailed(String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mAdLoadCallback != null) {
                    // These AdListener events are not tied to a particular wrapper, so null is
                    // passed in place of an ad.
                    mAdLoadCallback.onAdClick(null);
                }
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdExposure(null);
                }
            }
        }).build();
    }

    @Override
    protected void onDestroy() {
        // The current ad is released before the base class does its own cleanup.
        releaseNativeAd();
        super.onDestroy();

    }

    private void releaseNativeAd() {
        if (mNativeAd != null) {
            // Ads still held in mAdMap are skipped; only an uncached current ad is destroyed, and
            // mNativeAd is cleared either way.
            if (!mAdMap.containsKey(mNativeAd)) {
                try {
                    mNativeAd.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            mNativeAd = null;
        }
    }

    @Override
    protected void onAdItemDestroy(NativeAd adView) {
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onLoadAd() {
        if (adLoader != null) {
            // Each request gets a 15 × 1000 = 15000 ms HTTP timeout.
            AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(15 * 1000).build();
            adLoader.loadAd(adRequest);
        }
    }

}
