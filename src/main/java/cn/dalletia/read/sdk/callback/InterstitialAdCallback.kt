/*
 * Turns interstitial ad callbacks into tracking events. Receive, expose and click each post a
 * named event through ReadTrackEvent, while failure, ready and close do nothing.
 */
package cn.dalletia.read.sdk.callback

import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy

import com.belrivel.adsdk.support.base.IEcokInterstitialAd

open class InterstitialAdCallback : BaseInterstitialAdStrategy.OnAdLoadResultCallback {
    override fun onAdLoadFailed(error: String) {

    }

    override fun onAdReady(adItem: IEcokInterstitialAd) {

    }

    /**
     * Tracking fires when the ad is received, not in onAdReady, which posts nothing.
     */
    override fun onAdReceive(adItem: IEcokInterstitialAd) {

        ReadTrackEvent.postEvent("Ad_half_chaping_request_success")

    }

    override fun onAdExpose(adItem: IEcokInterstitialAd) {


        ReadTrackEvent.postEvent("Ad_half_chaping_show")

    }

    override fun onAdClose(adItem: IEcokInterstitialAd) {

    }

    override fun onAdClick(adItem: IEcokInterstitialAd) {

        ReadTrackEvent.postEvent("Ad_half_chaping_click")

    }
}
