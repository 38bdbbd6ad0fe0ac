package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** Chapter caching started or stopped: the reading screen shows or hides its loading overlay. */
object CacheEvent {
    val cacheStartEvent = MutableLiveData<Boolean>()
    val cacheStopEvent = MutableLiveData<Boolean>()

    fun postCacheStart() = cacheStartEvent.postValue(true)

    fun postCacheStop() = cacheStopEvent.postValue(true)
}
