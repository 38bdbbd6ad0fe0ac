/*
 * Forwards banner ad lifecycle callbacks to ReadTrackEvent as named tracking events. Load failures
 * post nothing, and any hook can be overridden since the class is open.
 */
package cn.dalletia.read.sdk.callback

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy

open class BannerAdCallback : BaseBannerAdStrategy.OnAdLoadResultCallback{

    override fun onAdLoadFailed(error: String) {

    }

    override fun onAdLoadSuccess() {

        ReadTrackEvent.postEvent("Ad_banner_request_success")
    }

    override fun onAdClose() {

        ReadTrackEvent.postEvent("Ad_banner_close")
    }

    override fun onClick() {

        ReadTrackEvent.postEvent("Ad_banner_click")
    }

    override fun onAdExposure() {
        ReadTrackEvent.postEvent("Ad_banner_show")
    }
}
