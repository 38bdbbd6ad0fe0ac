package cn.dalletia.read.sdk.page.child

/**
 * A chapter laid out into pages. A read position is a character offset into the chapter's pages.
 */
data class TextChapter(
    val position: Int,
    val title: String,
    val url: String,
    val bookUrlOrId: String,
    val pages: List<TextPage>,
    val chaptersSize: Int,
    private val pay: Boolean = false,
    val unLockNum: String = "0",
    val coinNum: String = "0"
) {
    val pageSize: Int get() = pages.size

    val lastIndex: Int get() = pages.lastIndex

    /** Read position of the last page. */
    val lastReadLength: Int get() = getReadLength(lastIndex)

    fun isPay(): Boolean = pay

    fun getPage(index: Int): TextPage? = pages.getOrNull(index)

    /** Character offset at which page [pageIndex] starts. */
    fun getReadLength(pageIndex: Int): Int {
        var length = 0
        for (i in 0 until minOf(pageIndex, pages.size)) length += pages[i].charSize
        return length
    }

    /** Index of the page holding character [charIndex]; past the end it is the last page. */
    fun getPageIndexByCharIndex(charIndex: Int): Int {
        var length = 0
        pages.forEachIndexed { i, page ->
            length += page.charSize
            if (charIndex < length) return i
        }
        return maxOf(0, lastIndex)
    }

    fun getPageByReadPos(readPos: Int): TextPage? = getPage(getPageIndexByCharIndex(readPos))
}
