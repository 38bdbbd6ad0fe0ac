package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** The reader's coin balance as the book server last gave it. */
object UserCoinChangeEvent {
    val userCoinChangeEvent = MutableLiveData<String>()

    fun postUserCoinChangeEvent(goldCoin: String?) = userCoinChangeEvent.postValue(goldCoin)
}
