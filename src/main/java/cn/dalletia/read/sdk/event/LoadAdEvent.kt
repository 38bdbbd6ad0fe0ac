package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** Asks the open reading screen to load an ad: a reward ad or an interstitial. */
object LoadAdEvent {
    val loadRewardEvent = MutableLiveData<Boolean>()
    val loadInterAdEvent = MutableLiveData<Boolean>()
}
