// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADSuyiInterstitialAd extends ADSuyiAd<ADSuyiInterstitialAdListener> {
    public ADSuyiInterstitialAd(Activity activity) {
        super(activity);
    }
}
