package cn.dalletia.read.sdk.provider

import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextPaint
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.page.child.TextChapter
import cn.dalletia.read.sdk.page.child.TextLine
import cn.dalletia.read.sdk.page.child.TextPage

/**
 * Lays a chapter's text out into pages for the page view: lines broken by measured width, pages
 * filled down to the visible bottom.
 */
object ChapterProvider {
    private val density get() = Resources.getSystem().displayMetrics.density

    var viewWidth = 0
        private set
    var viewHeight = 0
        private set
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    val visibleWidth get() = viewWidth - paddingLeft - paddingRight
    val visibleHeight get() = viewHeight - paddingTop - paddingBottom
    val visibleRight get() = viewWidth - paddingRight
    val visibleBottom get() = viewHeight - paddingBottom

    /** Line spacing as a multiple of the font's line height. */
    var lineSpacingExtra = 1.3f
    var paragraphSpacing = 0f
    var titleBottomSpacing = 0f
    var paragraphIndent = "\u3000\u3000"

    val titlePaint = TextPaint().apply { isAntiAlias = true; typeface = Typeface.DEFAULT_BOLD }
    val contentPaint = TextPaint().apply { isAntiAlias = true }

    init {
        contentPaint.textSize = 18 * density
        titlePaint.textSize = 22 * density
        paragraphSpacing = 8 * density
        titleBottomSpacing = 16 * density
        paddingLeft = (16 * density).toInt()
        paddingRight = paddingLeft
        paddingTop = (24 * density).toInt()
        paddingBottom = paddingTop
    }

    fun upViewSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            viewWidth = width
            viewHeight = height
        }
    }

    /** [chapter] of [book] laid out into pages, with its lock state and the coins it takes. */
    fun getTextChapter(
        book: Book, chapter: BookChapter, title: String, contents: List<String>, chaptersSize: Int,
        unLockNum: String = "0", coinNum: String = "0"
    ): TextChapter = layoutChapter(
        chapter.index, title, chapter.url, book.bookUrl, contents, chaptersSize, chapter.isPay, unLockNum, coinNum
    )

    /**
     * Chapter [position] of [chaptersSize] laid out into pages: the title, then each paragraph of
     * [contents]. An empty chapter still has one page holding its title.
     */
    fun layoutChapter(
        position: Int, title: String, url: String, bookUrlOrId: String, contents: List<String>,
        chaptersSize: Int, pay: Boolean = false, unLockNum: String = "0", coinNum: String = "0"
    ): TextChapter {
        val pages = arrayListOf<TextPage>()
        var page = TextPage()
        var y = paddingTop.toFloat()
        fun add(line: TextLine, paint: TextPaint) {
            if (page.textLines.isNotEmpty() && y + lineHeight(paint) > visibleBottom) {
                pages.add(page)
                page = TextPage()
                y = paddingTop.toFloat()
            }
            y = placeLine(line, y, paint)
            page.textLines.add(line)
        }
        layoutParagraph(title, titlePaint, true, "").forEach { add(it, titlePaint) }
        y += titleBottomSpacing
        contents.forEach { paragraph ->
            if (paragraph.isBlank()) return@forEach
            layoutParagraph(paragraph.trim(), contentPaint, false, paragraphIndent).forEach { add(it, contentPaint) }
            y += paragraphSpacing
        }
        pages.add(page)
        pages.forEachIndexed { i, p ->
            p.index = i
            p.pageSize = pages.size
            p.chapterIndex = position
            p.chapterSize = chaptersSize
            p.title = title
            p.height = visibleHeight.toFloat()
            p.text = p.textLines.joinToString("") { if (it.isParagraphEnd) it.text + "\n" else it.text }
        }
        return TextChapter(position, title, url, bookUrlOrId, pages, chaptersSize, pay, unLockNum, coinNum)
    }

    /** [text] broken into lines no wider than the visible width; [indent] leads the first line. */
    fun layoutParagraph(text: String, paint: TextPaint, isTitle: Boolean, indent: String): List<TextLine> {
        val lines = arrayListOf<TextLine>()
        var line = TextLine(isTitle = isTitle)
        var x = paddingLeft.toFloat()
        val chars = (indent + text).codePoints().toArray().map { String(Character.toChars(it)) }
        chars.forEach { c ->
            val w = paint.measureText(c)
            if (line.textChars.isNotEmpty() && x + w > visibleRight) {
                lines.add(line)
                line = TextLine(isTitle = isTitle)
                x = paddingLeft.toFloat()
            }
            line.addTextChar(c, x, x + w)
            line.text += c
            x += w
        }
        if (line.textChars.isNotEmpty()) lines.add(line)
        lines.lastOrNull()?.isParagraphEnd = true
        return lines
    }

    private fun lineHeight(paint: TextPaint) = paint.fontMetrics.let { it.descent - it.ascent }

    /** Sets the line's top, base and bottom at [y]; returns the y of the next line. */
    fun placeLine(line: TextLine, y: Float, paint: TextPaint): Float {
        val fm = paint.fontMetrics
        val height = fm.descent - fm.ascent
        line.lineTop = y
        line.lineBase = y - fm.ascent
        line.lineBottom = y + height
        return y + height * lineSpacingExtra
    }
}
