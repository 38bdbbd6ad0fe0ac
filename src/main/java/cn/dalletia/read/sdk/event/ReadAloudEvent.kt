package cn.dalletia.read.sdk.event

import androidx.lifecycle.MutableLiveData

/**
 * Events of the reading screen: replaceContentChangeEvent tells it the replace rules changed; the
 * read-aloud ones carry the line being read, the state of the service (0 stopped, 1 playing,
 * 2 paused), a voice/speed change and that listening is not allowed.
 */
class ReadAloudEvent {
    companion object {
        val replaceContentChangeEvent = MutableLiveData<Boolean>()
        val ttsProgress = MutableLiveData<Int>()
        val listenUnableEvent = MutableLiveData<Boolean>()
        val readAudioState = MutableLiveData<Int>()
        val updateTtsConfig = MutableLiveData<ReadAloudEvent>()

        fun postTtsProgress(line: Int) = ttsProgress.postValue(line)

        fun postListenUnableEvent() = listenUnableEvent.postValue(true)

        fun postReadAudioState(state: Int) = readAudioState.postValue(state)

        fun postUpdateTtsConfig(event: ReadAloudEvent) = updateTtsConfig.postValue(event)
    }
}
