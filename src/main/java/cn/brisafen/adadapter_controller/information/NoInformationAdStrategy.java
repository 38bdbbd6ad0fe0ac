/*
 * A feed strategy with no ad source: it holds no container, ignores style, rendering and clearing,
 * and answers every loadAd with onAdLoadFailed and an empty message.
 */
package cn.brisafen.adadapter_controller.information;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class NoInformationAdStrategy<T extends AdTypeBean> extends BaseInformationAdStrategy<T> {
    public NoInformationAdStrategy(Activity activity, Class<? extends T> itemClass) {
        // Uses ad index 0 and a null container, so refAdContainer stays null.
        super(activity, itemClass, 0, null);
    }

    @Override
    public void setInformationAdCustomStyle(InformationAdCustomStyle informationAdCustomStyle) {

    }

    @Override
    public void renderAdView(ViewGroup adContainer, View ad) {

    }

    @Override
    protected void init() {

    }


    @Override
    public void setShowClose(boolean showClose) {

    }


    @Override
    public void loadAd() {
        // The failure is reported synchronously, before loadAd returns.
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed("");
        }
    }

    @Override
    public void clearAd() {

    }

}
