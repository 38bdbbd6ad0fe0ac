package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** A paid chapter was unlocked; the value is its index. */
object UnLockEvent {
    val unLockChapterEvent = MutableLiveData<Int>()

    fun postUnLockChapterEvent(chapterIndex: Int) = unLockChapterEvent.postValue(chapterIndex)
}
