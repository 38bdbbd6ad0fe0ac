/*
 * Loads Google rewarded ads for one placement and reports each stage through the shared reward
 * callback. On a successful load the ad is kept in mReward, given full-screen callbacks by
 * setListener, wrapped in GoogleRewardAd and stored in mAdMap under the raw ad before onAdReceive
 * fires. Later show and dismiss events come back through those callbacks, which find the same
 * wrapper to report expose and close. Load and show failures both reach the caller through
 * notifyAdLoadFailed with the SDK code as a string.
 */
package com.belrivel.adsdk.google.reward;

import android.app.Activity;

import com.belrivel.adsdk.google.reward.entity.GoogleRewardAd;
import com.belrivel.adsdk.support.base.BelrivelBaseRewardAdController;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleRewardController extends BelrivelBaseRewardAdController<RewardedAd> {

    private AdRequest adRequest;
    /**
     * The latest loaded ad. It is cleared on load failure, show failure, dismissal and destroy.
     */
    private RewardedAd mReward;

    public GoogleRewardController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void doInit() {
        // 15000 ms gives each ad request a 15-second HTTP timeout; onLoadAd sends this request, so
        // it is null until doInit runs.
        adRequest = new AdRequest.Builder().setHttpTimeoutMillis(15000).build();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mReward != null) {
            mReward = null;
        }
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
    protected void onAdItemDestroy(RewardedAd adItem) {

    }

    @Override
    protected void onLoadAd() {
        if (mActivity == null) return;
        RewardedAd.load(mActivity, posId, adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mReward = null;
                notifyAdLoadFailed(String.valueOf(adError.getCode()),
                        adError.getMessage());
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // A late result for a gone or finishing Activity is dropped: mReward keeps its
                // previous value and no callback fires.
                if (mActivity == null || mActivity.isFinishing()) return;
                mReward = rewardedAd;
                // setListener reads mReward, so assigning it first makes the callbacks attach to
                // the ad just loaded.
                setListener();
                IEcokRewardAd adInfo = new GoogleRewardAd(mActivity, rewardedAd, mAdLoadCallback);
                mAdMap.put(rewardedAd, adInfo);
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdReceive(adInfo);
                }
            }
        });
    }

    private void setListener() {
        // Captured in a final local because mReward can be replaced or cleared before this ad's
        // full-screen events arrive.
        final RewardedAd ad = mReward;
        mReward.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                if (mAdLoadCallback != null && mAdMap != null) {
                    // The wrapper is looked up by ad, the ad whose callback this is.
                    IEcokRewardAd adInfo = mAdMap.get(ad);
                    mAdLoadCallback.onAdExpose(adInfo);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                mReward = null;
                // A show failure goes through the same load-failure path, so the caller sees it as
                // onAdLoadFailed with the SDK error code.
                notifyAdLoadFailed(String.valueOf(adError.getCode()),
                        adError.getMessage());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (mAdLoadCallback != null && mAdMap != null) {
                    // The wrapper is looked up by ad, the ad whose callback this is.
                    IEcokRewardAd adInfo = mAdMap.get(ad);
                    mAdLoadCallback.onAdClose(adInfo);
                }
                mReward = null;
            }

        });
    }

}
