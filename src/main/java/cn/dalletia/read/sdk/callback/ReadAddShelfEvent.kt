/*
 * Tells the SDK callback, as event code 5, that the current book was added to the shelf; nothing
 * is sent when no book is open.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.ui.ReadBookManager

/**
 * 加入书架
 */
class ReadAddShelfEvent(
    var book: Book
) : ReadEvent(5) {

    companion object {
        fun postEvent() {
            ReadBookManager.book?.let {
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(ReadAddShelfEvent(it))
            }

        }
    }

}
