package cn.dalletia.read.sdk.net

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.config.ReadNovelConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import robo.ReaderRunner
import standin.book.BookServer

/** The reader SDK's store-book api against the book server, as the reading screen's loaders call it. */
@RunWith(ReaderRunner::class)
class BookApiTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = BookServer.start()
    }

    @Before
    fun init() {
        ReadNovelSdk.init(RuntimeEnvironment.getApplication(), ReadNovelConfig().apply { machine = "book-api-test" }, null)
    }

    /** A store book's catalogue, then a chapter's text by the id the catalogue gives (signed out: no session). */
    @Test
    fun storeBookCatalogueAndChapterText() = runBlocking {
        val catalogue = BookApiUtil.getCacheRetrofitApi().getChapterList("1001")
        assertTrue(catalogue.isSuccess())
        val chapters = catalogue.data!!.listChapter!!
        assertEquals(listOf("第一章 钥匙", "第二章 风暴", "第三章 归航"), chapters.map { it.cname })

        val content = BookApiUtil.getRetrofitApi().loadContent("1001", chapters[1].id, false)
        assertTrue(content.isSuccess())
        assertEquals("灯塔守夜人", content.data!!.bookName)
        assertTrue(content.data!!.content.startsWith("风暴在午夜到来"))
    }

    /** A chapter the book doesn't have is a failed answer carrying the server's message. */
    @Test
    fun missingChapterIsAFailedAnswer() = runBlocking {
        val content = BookApiUtil.getRetrofitApi().loadContent("1001", "1001-9", false)
        assertFalse(content.isSuccess())
        assertEquals("章节不存在", content.msg)
    }
}
