// Stand-in for the Google Mobile Ads SDK (20.x API; the served play-services-ads lacks it): no ad server here, so every load answers with no fill.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
