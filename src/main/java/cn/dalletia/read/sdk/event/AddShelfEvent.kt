package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** The open book was added to the shelf. */
object AddShelfEvent {
    val addShelfStatus = MutableLiveData<Boolean>()

    fun postEvent() = addShelfStatus.postValue(true)
}
