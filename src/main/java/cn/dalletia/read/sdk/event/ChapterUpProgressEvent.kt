/*
 * Each signal is a LiveData in the companion, so every observer in the process shares it; a post
 * hands the value to the main thread, where observers receive it.
 */
package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/** The reading progress and the catalogue changed: the menu and the chapter list follow. */
class ChapterUpProgressEvent {
    companion object {
        val upChapterProgress = MutableLiveData<ChapterUpProgressEvent>()
        val upBookName = MutableLiveData<ChapterUpProgressEvent>()
        val showDrawLayout = MutableLiveData<ChapterUpProgressEvent>()
        val proEyeMode = MutableLiveData<ChapterUpProgressEvent>()

        /** Indexes of the chapters just cached. */
        val cacheSuccessEvent = MutableLiveData<List<Int>>()

        /**
         * postValue may be called from any thread; if several posts arrive before the main thread
         * runs, observers see only the last value.
         */
        fun postUpChapterProgress(event: ChapterUpProgressEvent) = upChapterProgress.postValue(event)

        fun postUpBookName(event: ChapterUpProgressEvent) = upBookName.postValue(event)

        fun postShowDrawLayout(event: ChapterUpProgressEvent) = showDrawLayout.postValue(event)

        fun postProEyeMode(event: ChapterUpProgressEvent) = proEyeMode.postValue(event)

        fun postCacheSuccessEvent(chapterIndexList: List<Int>) = cacheSuccessEvent.postValue(chapterIndexList)
    }
}
