/*
 * Checks that ContentProcessor turns a raw chapter text into indented paragraphs, without the
 * leading book name and title line.
 */
package cn.dalletia.read.sdk.provider

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.config.ReadNovelConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import robo.ReaderRunner

@RunWith(ReaderRunner::class)
class ContentProcessorTest {
    @Before
    fun init() = ReadNovelSdk.init(RuntimeEnvironment.getApplication(), ReadNovelConfig(), null)

    /** A chapter's text repeating the book name and title at its start loses them; paragraphs are indented, blank lines dropped. */
    @Test
    fun leadingTitleIsDroppedAndParagraphsIndented() {
        val book = Book(bookUrl = "1001", name = "灯塔守夜人")
        val chapter = BookChapter(url = "1001-1", title = "第一章 钥匙", bookUrl = "1001")
        // The first line is the book name, a space and the chapter title; the blank lines and the
        // trailing newline add no paragraphs, and the second paragraph's two leading spaces are
        // replaced by the indent.
        val text = "灯塔守夜人 第一章 钥匙\n\n  祖父把一把铜钥匙放进阿澈的手心。\n\n那晚海风很大,第一章 钥匙还在手里。\n"

        val contents = ContentProcessor.get(book.name, book.origin).getContent(book, chapter, text, false)

        // Each kept paragraph starts with two ideographic spaces, and the title inside the last
        // paragraph stays.
        assertEquals(listOf("\u3000\u3000祖父把一把铜钥匙放进阿澈的手心。", "\u3000\u3000那晚海风很大,第一章 钥匙还在手里。"), contents)
    }
}
