package cn.dalletia.read.sdk.page.child

import cn.dalletia.read.sdk.provider.ChapterProvider

/**
 * One page of a chapter. A page built from a bare text (loading or error message) is laid out by
 * [format] once the view size is known.
 */
data class TextPage(
    var index: Int = 0,
    var text: String = "",
    var title: String = "",
    val textLines: ArrayList<TextLine> = arrayListOf(),
    var pageSize: Int = 0,
    var chapterSize: Int = 0,
    var chapterIndex: Int = 0,
    var height: Float = 0f
) {
    /** The page holds an information ad instead of text. */
    @get:JvmName("getIsAd")
    var isAd: Boolean = false
    var isAdStayed: Boolean = false
    var adStayStartTime: Long = 0L

    fun isAd(): Boolean = isAd

    val lineSize: Int get() = textLines.size

    /** Characters of the page, one per char of its lines; an ad page counts one. */
    val charSize: Int get() = if (isAd) 1 else textLines.sumOf { it.charSize }

    fun format(): TextPage {
        if (textLines.isEmpty() && !isAd && ChapterProvider.visibleWidth > 0) {
            val lines = ChapterProvider.layoutParagraph(text, ChapterProvider.contentPaint, false, "")
            var y = ChapterProvider.paddingTop.toFloat()
            lines.forEach {
                y = ChapterProvider.placeLine(it, y, ChapterProvider.contentPaint)
                textLines.add(it)
            }
            height = ChapterProvider.visibleHeight.toFloat()
        }
        return this
    }

    /** Highlights the lines read aloud, from [startLine] to [endLine] of this page. */
    fun upPageAloudSpan(startLine: Int, endLine: Int) {
        textLines.forEachIndexed { i, line -> line.isReadAloud = i in startLine..endLine }
    }

    fun removePageAloudSpan() {
        textLines.forEach { it.isReadAloud = false }
    }
}
