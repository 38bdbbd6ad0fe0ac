package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/**
 * The reading style changed: upConfigEvent carries whether the pages must be laid out again,
 * upBgConfigEvent the new dialog background colour.
 */
object UpConfigEvent {
    val upConfigEvent = MutableLiveData<Boolean>()

    @get:JvmName("upBgConfigEventData")
    val upBgConfigEvent = MutableLiveData<String>()

    fun getUpBgConfigEvent() = upBgConfigEvent

    fun postUpConfigEvent(upStyle: Boolean) = upConfigEvent.postValue(upStyle)

    fun postUpBgConfigEvent(bg: String) = upBgConfigEvent.postValue(bg)
}
