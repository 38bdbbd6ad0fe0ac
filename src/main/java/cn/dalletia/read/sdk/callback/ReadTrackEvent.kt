package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk

/** An analytics event of the reader (eventId such as Reader_open), for the app to record. */
class ReadTrackEvent(
    val eventId: String,
    val params: Map<String, String>?
) : ReadEvent(17) {
    companion object {
        fun postEvent(eventId: String, params: Map<String, String>? = null) {
            ReadNovelSdk.getInstance().callback()?.onEvent(ReadTrackEvent(eventId, params))
        }
    }
}
