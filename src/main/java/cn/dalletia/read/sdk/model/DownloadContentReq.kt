package cn.dalletia.read.sdk.model

/** Asks the book server for the text of several chapters: chapterIds joined by commas. */
data class DownloadContentReq(val bookId: String, val chapterIds: String)

/**
 * One chapter's text in the answer to a [DownloadContentReq]; in the download dialog, one choice
 * of how many chapters to cache ([type] chapters, -1 for all).
 */
class DownloadChapterBean(var name: String = "", var type: Int = 0, var isSelect: Boolean = false) {
    var chapterId: String = ""
    var bookName: String = ""
    val content: String? = null
}
