/*
 * Sends event code 16 with the caller's activity and the current book's bookUrl to the SDK
 * callback; nothing is sent if no book is open or no callback exists.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.ui.ReadBookManager

class ReadLastChapterEvent(
    val activity: Activity,
    val bookId: String
) : ReadEvent(16) {
    companion object {
        fun postEvent(activity: Activity) {
            ReadBookManager.book?.let {
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(ReadLastChapterEvent(activity, it.bookUrl))
            }
        }
    }
}
