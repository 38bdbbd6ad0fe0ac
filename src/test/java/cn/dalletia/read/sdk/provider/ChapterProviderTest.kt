/*
 * Checks ChapterProvider's page layout on a 480 by 800 view, set before each test, with native
 * graphics so text is really measured. Forty wrapping paragraphs must split into several pages
 * whose lines stay inside the visible area and which together keep every character in order. Read
 * positions must map to page indexes, clamping past the end, and an empty chapter still gets one
 * page.
 */
package cn.dalletia.read.sdk.provider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import robo.ReaderRunner

@RunWith(ReaderRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChapterProviderTest {
    private val paragraphs = (1..40).map { "Paragraph $it of the chapter, long enough to wrap onto a second line of the page." }

    @Before
    fun size() = ChapterProvider.upViewSize(480, 800)

    @Test
    fun textIsLaidOutIntoPagesThatKeepEveryCharInOrder() {
        val chapter = ChapterProvider.layoutChapter(2, "Chapter 3", "u3", "b1", paragraphs, 10)
        assertTrue(chapter.pageSize > 1)
        val all = chapter.pages.flatMap { it.textLines }
        assertTrue(all.first().isTitle && all.count { it.isTitle } == 1)
        all.forEach { line ->
            assertTrue(line.lineStart >= ChapterProvider.paddingLeft && line.lineEnd <= ChapterProvider.visibleRight)
        }
        chapter.pages.forEach { page ->
            assertTrue(page.textLines.last().lineBottom <= ChapterProvider.visibleBottom)
            assertEquals(chapter.pageSize, page.pageSize)
            assertEquals(2, page.chapterIndex)
        }
        val text = chapter.pages.joinToString("") { it.text }
        // Title plus a newline, then each paragraph with paragraphIndent before it and a newline
        // after, so page breaks neither drop nor add characters.
        assertEquals("Chapter 3\n" + paragraphs.joinToString("") { ChapterProvider.paragraphIndent + it + "\n" }, text)
    }

    @Test
    fun readPositionsMapToPagesAndClampAtTheEnds() {
        val chapter = ChapterProvider.layoutChapter(0, "One", "u1", "b1", paragraphs, 1)
        val second = chapter.getReadLength(1)
        // getReadLength(1) counts the characters before page 1, which equals page 0's charSize.
        // Character second-1 is therefore on page 0 and character second on page 1.
        assertEquals(chapter.pages[0].charSize, second)
        assertEquals(0, chapter.getPageIndexByCharIndex(second - 1))
        assertEquals(1, chapter.getPageIndexByCharIndex(second))
        assertEquals(chapter.lastIndex, chapter.getPageIndexByCharIndex(chapter.lastReadLength))
        assertEquals(chapter.lastIndex, chapter.getPageIndexByCharIndex(Int.MAX_VALUE))
        (0..chapter.lastIndex).forEach { assertEquals(it, chapter.getPageIndexByCharIndex(chapter.getReadLength(it))) }
        val empty = ChapterProvider.layoutChapter(1, "Empty", "u2", "b1", emptyList(), 2)
        assertEquals(1, empty.pageSize)
        assertEquals(0, empty.getPageIndexByCharIndex(0))
    }
}
