package cn.dalletia.read.sdk.model

/**
 * A store chapter's text as the book server gives it, with its unlock state: unlockSuccess is
 * UNLOCK_SUCCESS, NO_UNLOCK or UNLOCK_FAILED.
 */
class ChapterContent {
    var bookName: String? = null
    var chapterContent: String = ""
    var unlockSuccess: String? = null
    var unlockNeedGoldCoin: String? = null
    var accountGoldCoin: String? = null

    /** The text, under the name the reader reads it by. */
    val content: String
        get() = chapterContent
}
