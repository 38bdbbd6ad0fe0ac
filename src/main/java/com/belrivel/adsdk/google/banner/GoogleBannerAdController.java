/*
 * Shows a Google AdView banner inside a caller-supplied container. doInit builds the view and a
 * plain ad request once. onLoadAd starts the load and installs a listener that attaches the view
 * to the container on success and forwards close, failure, click and impression events to
 * mAdLoadCallback. destroy detaches and releases the view. If the activity is null at init time,
 * adView stays null and loading does nothing.
 */
package com.belrivel.adsdk.google.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class GoogleBannerAdController extends BelrivelBaseBannerAdController {
    /**
     * Created in doInit and set to null in destroy; the null checks in onLoadAd and destroy depend
     * on that.
     */
    private AdView adView;
    private AdRequest adRequest;

    public GoogleBannerAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void notifyAdLoadSuccess() {

    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {

    }

    @Override
    protected void onLoadAd(ViewGroup root) {
        // Both fields are null until doInit has run with a non-null activity.
        if (adView != null && adRequest != null) {

            adView.loadAd(adRequest);
            // A new listener replaces any earlier one on every call.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (mAdLoadCallback != null) {
                        mAdLoadCallback.onADClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (mAdLoadCallback != null) {
                        mAdLoadCallback.onAdLoadFailed(String.valueOf(loadAdError.getCode()), loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // The view is removed from root and then from whatever parent holds it,
                        // because Android's addView throws if the child already has a parent; this
                        // lets a reload re-add the same view.
                        if (root.getChildCount() > 0) {
                            root.removeView(adView);
                        }
                        if (adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        root.addView(adView);
                        if (mAdLoadCallback != null) {
                            mAdLoadCallback.onAdLoadSuccess();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (mAdLoadCallback != null) {
                        mAdLoadCallback.onAdClick();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (mAdLoadCallback != null) {
                        mAdLoadCallback.onAdExposure();
                    }
                }
            });
        }
    }

    @Override
    protected void doInit() {
        if (mActivity != null) {

            adView = new AdView(mActivity);
            adView.setBackgroundColor(Color.WHITE);
            // Standard fixed banner size; posId is used directly as the ad unit id.
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(posId);
            adRequest = new AdRequest.Builder().build();


        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }

    @Override
    public void destroy() {
        try {
            if (adView != null) {
                ViewParent viewParent = adView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(adView);
                }
                // The view is detached from its parent before being destroyed, then nulled so
                // later loads are skipped.
                adView.destroy();
                adView = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.destroy();
    }
}
