package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** Events of the reading screen; replaceContentChangeEvent tells it the replace rules changed. */
object ReadAloudEvent {
    val replaceContentChangeEvent = MutableLiveData<Boolean>()
}
