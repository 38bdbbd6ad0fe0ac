/*
 * Tests ReadBookViewModel and BookChapterListViewModel against BookServer without any activity.
 * open builds a view model and gives initData the extras the reading screen passes, and await
 * pumps the main looper until LiveData or the recorded events change. Before each test the SDK is
 * initialised with a reflective ReadNovelCallBack that records every onEvent argument, which is
 * how the caching test sees its outcome. Stored chapters and chapter contents in appDb are read
 * back to check results.
 */
package cn.dalletia.read.sdk.ui

import android.content.Intent
import android.os.Looper
import cn.dalletia.read.sdk.ReadNovelCallBack
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.config.ReadNovelConfig
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.service.CacheBookService
import cn.dalletia.read.sdk.support.cache.CacheBook
import cn.dalletia.read.sdk.ui.catalog.BookChapterListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import robo.ReaderRunner
import standin.book.BookServer

/** A store book opened, read and cached as ReadBookActivity drives the SDK, against the book server. */
@RunWith(ReaderRunner::class)
class ReadBookViewModelTest {
    companion object {
        /**
         * The server is started once for the whole class, not before each test.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() = BookServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<ReadEvent>()

    @Before
    fun init() {
        // A dynamic proxy answers every callback method. onEvent adds its event to events. Methods
        // returning a primitive boolean get false, because a null there could not be unboxed.
        // Every other method gets null.
        val callBack = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(ReadNovelCallBack::class.java)
        ) { _, method, args ->
            if (method.name == "onEvent") events.add(args[0] as ReadEvent)
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as ReadNovelCallBack
        ReadNovelSdk.init(app, ReadNovelConfig().apply { machine = "read-test" }, callBack)
    }

    /**
     * Runs all due main-looper work each round rather than moving the clock. It throws as soon as
     * 15 s pass without done becoming true.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun open(bookId: String, chapterId: String? = null): ReadBookViewModel {
        val viewModel = ReadBookViewModel(app)
        // READ_BOOK_URL carries the store book id and READ_BOOK_CHAPTER_ID the chapter to open.
        // The chapter id may be null, as in most tests here.
        viewModel.initData(Intent().putExtra("READ_BOOK_URL", bookId).putExtra("READ_BOOK_CHAPTER_ID", chapterId), false)
        return viewModel
    }

    /** Opening a store book at a chapter stores its catalogue and lays that chapter's text out. */
    @Test
    fun storeBookOpensAtTheChapterWithItsText() {
        val viewModel = open("1001", "1001-2")
        await { viewModel.initSuccess.value == true }

        assertEquals(3, appDb.bookChapterDao.getChapterCount("1001"))
        // Chapter 1001-2 is the second of three, so the zero-based current index is 1.
        assertEquals(1, ReadBookManager.durChapterIndex)
        val chapter = ReadBookManager.curTextChapter!!
        assertEquals("第二章 风暴", chapter.title)
        assertEquals("灯塔守夜人", ReadBookManager.book!!.name)
        assertTrue(chapter.pages.joinToString("") { it.text }.contains("风暴在午夜到来"))
    }

    /** A book the server doesn't have: the screen is told that its chapter list failed. */
    @Test
    fun unknownBookReportsTheChapterListFailure() {
        val viewModel = open("9999")
        await { viewModel.loadCompleteDetail.value != null }

        assertEquals(CompleteStatus.CHAPTER_LIST_LOAD_FAILED, viewModel.loadCompleteDetail.value!!.status)
        assertEquals("书籍不存在", viewModel.loadCompleteDetail.value!!.detailMsg)
    }

    /** Caching a book's chapters stores the free chapter's text; the paid one fails and the outcome says so. */
    @Test
    fun cachingStoresChaptersAndReportsTheFailedOne() {
        val viewModel = open("1002")
        await { viewModel.initSuccess.value == true }

        CacheBook.start(app, "1002", false, false, 0, 1)
        // CacheBook.start only requests CacheBookService. The recorded intent is built into the
        // service and started here.
        Robolectric.buildService(CacheBookService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        await { events.any { it is ReadTrackEvent && it.eventId == "Reader_download_outcome" } }

        // Only index 0 has stored text: the free first chapter was cached and the paid second was
        // not, which matches the tracked status fail.
        assertEquals(listOf(0), appDb.chapterContentDao.getHasChapterContentChapterIndexList("1002", listOf(0, 1)))
        assertTrue(appDb.chapterContentDao.getChapter("1002", 0)!!.content.startsWith("清晨六点"))
        val outcome = events.filterIsInstance<ReadTrackEvent>().first { it.eventId == "Reader_download_outcome" }
        assertEquals("fail", outcome.params!!["status"])
    }

    /** The chapter list asks the server for the catalogue again and marks the chapters whose text is stored. */
    @Test
    fun chapterListMarksStoredChapters() {
        val viewModel = open("1001")
        await { viewModel.initSuccess.value == true }
        // Text is stored directly for the third chapter, index 2, so the refreshed list marks
        // download only on its third entry.
        appDb.chapterContentDao.insert(ChapterContent("1001-3", "灯塔守夜人", "第三章 归航", "天亮时", "1001", 2))

        val chapterList = BookChapterListViewModel(app)
        chapterList.refreshChapterList(false, "1001")
        await { chapterList.chapterData.value != null }

        assertEquals(listOf(false, false, true), chapterList.chapterData.value!!.map { it.download })
    }
}
