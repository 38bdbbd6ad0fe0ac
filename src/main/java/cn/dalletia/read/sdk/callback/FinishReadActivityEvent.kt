/*
 * Reports finished reading, with the given read time, to the SDK's registered callback as event
 * code 4.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.ui.ReadBookManager

/**
 * 完成阅读
 */
class FinishReadActivityEvent(
    var book: Book,
    val readTime: Long,
) : ReadEvent(4) {

    companion object {
        fun postEvent(readTime: Long) {
            // Nothing is sent when no book is open or no callback is registered.
            ReadBookManager.book?.let {
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(FinishReadActivityEvent(it, readTime))
            }

        }
    }

}
