// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd extends ADSuyiAd<ADSuyiNativeAdListener> {
    private ADSuyiExtraParams extraParams;

    public ADSuyiNativeAd(Activity activity) {
        super(activity);
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.extraParams = extraParams;
    }
}
