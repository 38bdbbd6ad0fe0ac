/*
 * Wraps one quying native ad so it can be handed out as an EcokInformationAd. The view comes from
 * the native object's own render and is sized to fill its parent's width, and destroy releases the
 * native object.
 */
package com.belrivel.adsdk.quying.information;

import android.view.View;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.iaalz.tzjyg.ww.sdk.Datas.NativeObject;

public class QuyingInformationAd extends EcokInformationAd {
   private NativeObject nativeObject;
    public QuyingInformationAd(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    @Override
    public View getAdView() {
        View view = nativeObject.render();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Without existing params, the view gets a fixed width of 1080 and a wrapping height.
            layoutParams = new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void render() {

    }

    @Override
    public void onDestroy() {
        nativeObject.destroy();
    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }
}
