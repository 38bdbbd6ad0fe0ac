/*
 * Hands the SDK callback, as event code 14, a list of chapter ids paired with the current book's
 * bookUrl as bookId; nothing is sent without an open book.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.ui.ReadBookManager

class ReadChapterCountReportEvent(
    val bookId: String,
    val chapterIdList: MutableList<String>,
) : ReadEvent(14) {

    companion object {
        fun postEvent(chapterIdList: MutableList<String>) {
            ReadBookManager.book?.let {
                ReadNovelSdk.getInstance().callback()
                    ?.onEvent(ReadChapterCountReportEvent(it.bookUrl, chapterIdList))
            }

        }
    }

}
