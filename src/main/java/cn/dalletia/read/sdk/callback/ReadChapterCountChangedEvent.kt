/*
 * Sends event code 15 to the SDK callback with the caller's activity and the current book's
 * bookUrl as its id; nothing is sent without an open book.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.ui.ReadBookManager

class ReadChapterCountChangedEvent(
    val activity: Activity,
    val bookId: String) : ReadEvent(15) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadBookManager.book?.let {
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(ReadChapterCountChangedEvent(activity, it.bookUrl))
            }
        }
    }
}
