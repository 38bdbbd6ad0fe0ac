// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADSuyiRewardVodAd extends ADSuyiAd<ADSuyiRewardVodAdListener> {
    public ADSuyiRewardVodAd(Activity activity) {
        super(activity);
    }
}
