package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** Asks the open reading screen to load its chapter text again. */
object RefreshContentEvent {
    val refreshEvent = MutableLiveData<Boolean>()

    fun postRefresh() = refreshEvent.postValue(true)
}
