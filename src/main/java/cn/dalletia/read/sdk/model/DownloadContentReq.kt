package cn.dalletia.read.sdk.model

/** Asks the book server for the text of several chapters: chapterIds joined by commas. */
data class DownloadContentReq(val bookId: String, val chapterIds: String)

/** One chapter's text in the answer to a [DownloadContentReq]. */
class DownloadChapterBean {
    var chapterId: String = ""
    var bookName: String = ""
    val content: String? = null
}
