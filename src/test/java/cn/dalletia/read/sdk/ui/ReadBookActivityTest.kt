/*
 * Robolectric tests of the reading screen, reached the way the app reaches it. A file is written
 * to filesDir and imported through ReadNovelSdk's launcher with a faked picker result.
 * openLocalImportBook then starts an intent, and that intent builds ReadBookActivity or
 * PdfBookActivity. Before each test, setup re-initialises the SDK and pins ReadBookConfig. The
 * reader controllers are collected so that teardown can take them down before ReadBookManager is
 * released. Interaction goes through taps placed at fractions of the ReadView and through clicks
 * on menu views. await pumps the main looper until layout, chapter loading or services catch up.
 */
package cn.dalletia.read.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.config.ReadNovelConfig
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.page.ReadView
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.service.CacheBookService
import cn.dalletia.read.sdk.service.TTSReadAloudService
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.ui.pdf.PdfBookActivity
import com.github.barteksc.pdfviewer.PDFView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import robo.ReaderRunner
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/** Reading: a book opened as the app opens it, through ReadNovelSdk into ReadBookActivity. */
@RunWith(ReaderRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadBookActivityTest {
    private val sdk = ReadNovelSdk.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        // Re-initialised before every test with a default config and no callback, because the
        // instance is shared by all tests.
        sdk.init(app, ReadNovelConfig(), null)
        // Fixed settings make page counts and styles independent of what an earlier test left
        // behind: page animation 4, text size 18, and style 0 with its colours refreshed.
        ReadBookConfig.pageAnim = 4
        ReadBookConfig.textSize = 18
        ReadBookConfig.styleSelect = 0
        ReadBookConfig.refreshColorStyle(0)
    }

    /**
     * Holds the controllers built by open and by the caching test. release walks each one back
     * down through pause, stop and destroy, so no screen stays alive into the next test.
     */
    private val opened = arrayListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    @After
    fun release() {
        opened.forEach { it.pause().stop().destroy() }
        ReadBookManager.release()
    }

    /** Two chapters, the first long enough for several pages. */
    private fun txtBook(): String {
        // Forty long numbered paragraphs make the first chapter span several pages at size 18. The
        // tests rely on pageSize > 2 and on the second heading line starting chapter index 1.
        val first = (1..40).joinToString("\n") { "第${it}段，雾港的清晨，阿槿提着煤油灯走过长长的石阶，海风吹起她的衣角。" }
        return "第一章 雾起\n$first\n第二章 无名信\n信纸上只有一行字。\n"
    }

    /**
     * Imports the bytes through the SDK's launcher. openImport must start the picker, the faked
     * result returns the file's Uri, and the callback stores the book's bookUrl or a failure
     * message. The returned path is what the reading screen is opened with.
     */
    private fun importFile(name: String, bytes: ByteArray): String {
        val file = File(app.filesDir, name)
        file.writeBytes(bytes)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val result = AtomicReference<String>()
        val launcher = sdk.registerImport(activity, object : LocalImportCallback {
            override fun onSuccess(book: Book) = result.set(book.bookUrl)
            override fun onFailed(msg: String) = result.set("failed: $msg")
        })
        controller.start().resume()
        assertTrue(sdk.openImport(launcher))
        // Robolectric records the picker request instead of showing it. Answering that same intent
        // with RESULT_OK and the Uri delivers the pick to the launcher.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        await { result.get() != null }
        // On success bookUrl is the bare file name, for example book-123.txt, not the full path. A
        // failure would appear here as failed: followed by its message.
        assertEquals(name, result.get())
        return file.path
    }

    /** The screen ReadNovelSdk starts for the imported file at [path]. */
    private fun <T : Activity> open(path: String, type: Class<T>): T {
        // A host activity only catches the intent that openLocalImportBook starts. Its target
        // class must be the expected screen, and that intent, extras included, then builds the
        // real screen through setup.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        sdk.openLocalImportBook(host, path, 0)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent).setup()
        opened.add(controller)
        return controller.get()
    }

    private fun openTxt(): ReadBookActivity {
        val activity = open(importFile("book-${System.nanoTime()}.txt", txtBook().toByteArray()), ReadBookActivity::class.java)
        // Both the current and the next chapter must be laid out, so that the paging test can
        // cross into chapter 1 without waiting on loading.
        await { activity.isInitFinish() && ReadBookManager.curTextChapter != null && ReadBookManager.nextTextChapter != null }
        return activity
    }

    /**
     * Polls for up to 20 s. Each round advances the main looper's clock by 50 ms and sleeps 10 ms
     * so background threads can post their results. A final 500 ms idle drains what the last
     * change queued, and the condition is checked once more. That makes await { true } a plain
     * settle after a tap or click.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("timed out", condition())
    }

    private fun ReadBookActivity.readView() = findViewById<ReadView>(R.id.read_view)

    /**
     * A down and an up 10 ms apart at one point, with no move in between. The point is given as
     * fractions of the view's size: 0.9, 0.5 is the right middle, 0.1, 0.5 the left middle and
     * 0.5, 0.5 the centre.
     */
    private fun ReadBookActivity.tap(xFraction: Float, yFraction: Float) {
        val view = readView()
        val x = view.width * xFraction
        val y = view.height * yFraction
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        await { true }
    }

    /**
     * The TextPage drawn in the current page view. index is the page's place within its chapter,
     * and pageSize is the chapter's page count.
     */
    private fun ReadBookActivity.shownPage() = readView().curPage.contentTextView.textPage

    @Test
    fun openingABookShowsItsFirstPage() {
        val activity = openTxt()
        val page = activity.shownPage()
        assertEquals("第一章 雾起", page.title.trim())
        assertEquals(0, page.index)
        assertTrue(page.text, page.text.contains("第1段，雾港的清晨"))
        assertTrue(page.pageSize > 2)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flLoading).visibility)
    }

    /** Taps on the right turn forward, on the left back; past the last page comes the next chapter and back again. */
    @Test
    fun pagingForwardAndBackCrossesChapters() {
        val activity = openTxt()
        activity.tap(0.9f, 0.5f)
        assertEquals(1, activity.shownPage().index)
        assertTrue(activity.shownPage().text.isNotEmpty())
        activity.tap(0.1f, 0.5f)
        assertEquals(0, activity.shownPage().index)

        val pages = activity.shownPage().pageSize
        // From index 0, pageSize forward taps pass the last page and go one further. With 5 pages,
        // for example, the fifth tap leaves index 4 and lands in chapter 1.
        repeat(pages) { activity.tap(0.9f, 0.5f) }
        assertEquals(1, ReadBookManager.durChapterIndex)
        assertEquals("第二章 无名信", activity.shownPage().title.trim())
        assertTrue(activity.shownPage().text.contains("信纸上只有一行字"))

        activity.tap(0.1f, 0.5f)
        assertEquals(0, ReadBookManager.durChapterIndex)
        // Going back from the second chapter's first page lands on the first chapter's last page,
        // pages - 1, not on its first page.
        assertEquals(pages - 1, activity.shownPage().index)
    }

    /** The tap areas act as the click settings say: here the top left turns forward instead of back. */
    @Test
    fun tapAreasFollowTheClickSettings() {
        val activity = openTxt()
        // Written straight into the default preferences file with commit, so the setting is stored
        // before the next tap. Value 1 makes the top left turn forward. The middle left still
        // turns back, and the centre still opens the menu without turning the page.
        activity.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putInt("clickActionTopLeft", 1).commit()
        activity.tap(0.1f, 0.1f)
        assertEquals(1, activity.shownPage().index)
        activity.tap(0.1f, 0.5f)
        assertEquals(0, activity.shownPage().index)
        activity.tap(0.5f, 0.5f)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.read_menu).visibility)
        assertEquals(0, activity.shownPage().index)
    }

    /** While pages turn by themselves, a tap anywhere, though it moves a little, opens the automatic reading dialog. */
    @Test
    fun tapDuringAutomaticReadingOpensItsDialog() {
        val activity = openTxt()
        activity.tap(0.9f, 0.5f)
        // Automatic reading starts after one page turn. The down, a 2 px move and the up at the
        // left edge, where a tap would otherwise turn back, must instead open the dialog found by
        // its tag.
        activity.automicReading(true)
        val view = activity.readView()
        val x = view.width * 0.1f
        val y = view.height * 0.5f
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x + 2, y + 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + 2, y + 2, 0))
        await { true }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AutomicReadingDialog") != null)
    }

    /** The menu's catalogue opens the chapter list in the drawer; a chapter picked there is shown. */
    @Test
    fun chapterListOpensAndJumps() {
        val activity = openTxt()
        // The centre tap opens the menu first. After openChapterList, await polls until the
        // RecyclerView has bound a holder for position 1, the second chapter, so that it can be
        // clicked.
        activity.tap(0.5f, 0.5f)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.read_menu).visibility)
        activity.openChapterList()
        await { true }
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_chapter_list)
        await { list.findViewHolderForAdapterPosition(1) != null }

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { ReadBookManager.curTextChapter?.position == 1 }
        assertEquals("第二章 无名信", activity.shownPage().title.trim())
    }

    /** Night mode from the menu switches to the night style and back to the style before. */
    @Test
    fun nightModeSwitchesStyleAndBack() {
        val activity = openTxt()
        // Style 2 is picked first, so the second click can be checked to restore style 2 and not
        // the default style 0.
        ReadBookConfig.styleSelect = 2
        ReadBookConfig.refreshColorStyle(2)
        activity.findViewById<View>(R.id.ll_read_mode).performClick()
        assertTrue(ReadBookConfig.isDark)
        assertTrue(ReadBookConfig.isDark())
        assertEquals(ReadBookConfig.darkIndex, ReadBookConfig.styleSelect)
        activity.findViewById<View>(R.id.ll_read_mode).performClick()
        assertFalse(ReadBookConfig.isDark())
        assertEquals(ReadBookConfig.configList[2], ReadBookConfig.durConfig)
    }

    /** Read aloud starts the service on Android's TextToSpeech, speaking the page's paragraphs in order; stop ends it. */
    @Test
    fun readAloudSpeaksTheCurrentPage() {
        val activity = openTxt()
        // Marks Locale.CHINA as available on Robolectric's TextToSpeech, so a language check for
        // it can succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        activity.onClickReadAloud()
        // onClickReadAloud only asks for TTSReadAloudService to start. The test builds the service
        // from the recorded intent and delivers the start command itself.
        val intent = shadowOf(app).nextStartedService
        assertEquals(TTSReadAloudService::class.java.name, intent.component?.className)
        val service = Robolectric.buildService(TTSReadAloudService::class.java, intent).create().startCommand(0, 1)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Init is completed by hand with SUCCESS, standing in for the engine's callback, and
        // speaking only follows after that.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        await { tts.spokenTextList.size >= 3 }
        assertTrue(BaseReadAloudService.isRun())
        assertTrue(BaseReadAloudService.isPlay())
        // The title is spoken with its space removed, then each paragraph in page order, with its
        // full-width indent trimmed before comparing.
        assertEquals("第一章雾起", tts.spokenTextList[0])
        assertEquals("第1段，雾港的清晨，阿槿提着煤油灯走过长长的石阶，海风吹起她的衣角。", tts.spokenTextList[1].trim('\u3000'))
        assertTrue(tts.spokenTextList[2].trim('\u3000').startsWith("第2段"))

        // A pause by the user outlasts another app taking the sound for a moment; a pause by that app ends with it.
        service.get().onStartCommand(Intent(ReadAloud.ACTION_PAUSE), 0, 2)
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertFalse(BaseReadAloudService.isPlay())
        service.get().onStartCommand(Intent(ReadAloud.ACTION_RESUME), 0, 3)
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(BaseReadAloudService.isPlay())
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(BaseReadAloudService.isPlay())

        service.destroy()
        assertFalse(BaseReadAloudService.isRun())
        assertTrue(BaseReadAloudService.pause)
    }

    /** An imported pdf opens in PdfBookActivity: once the viewer has loaded it, the counter shows page and count, and follows paging. */
    @Test
    fun pdfBookOpens() {
        // A two-page document written inline. It has a catalog, a page tree with Count 2 and a 300
        // by 400 box, and a second page that overrides that box with 400 by 300.
        val pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2/MediaBox[0 0 300 400]>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 400 300]>>endobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF\n"
        val activity = open(importFile("book-${System.nanoTime()}.pdf", pdf.toByteArray()), PdfBookActivity::class.java)
        val pdfView = activity.findViewById<PDFView>(R.id.pdfView)
        val counter = activity.findViewById<android.widget.TextView>(R.id.tvPage)
        await { pdfView.pageCount == 2 }
        // The counter's page number is zero-based: it shows 0/2 on load, and jumpTo(1) turns it to
        // 1/2.
        assertEquals("0/2", counter.text.toString())
        pdfView.jumpTo(1)
        await { true }
        assertEquals("1/2", counter.text.toString())
    }

    /** A pdf the shelf still lists but the reader no longer has closes its screen instead of staying blank. */
    @Test
    fun pdfBookNotStoredCloses() {
        // The path is built but no file is ever written there, and the test waits for the screen
        // to finish.
        val activity = open(File(app.filesDir, "gone-${System.nanoTime()}.pdf").path, PdfBookActivity::class.java)
        await { activity.isFinishing }
    }

    /** The style dialog's font row opens the font list; a font tapped there is stored under its name in the cache and becomes the text font. */
    @Test
    fun downloadedFontBecomesTheTextFont() {
        standin.book.BookServer.start()
        val activity = openTxt()
        activity.tap(0.5f, 0.5f)
        activity.findViewById<View>(R.id.ll_setting).performClick()
        await { true }
        // Finds a shown DialogFragment by its tag and returns its view. The cast fails if no
        // dialog has that tag.
        fun dialog(name: String) = (activity.supportFragmentManager.findFragmentByTag(name) as androidx.fragment.app.DialogFragment).requireView()
        dialog("ReadStyleDialog").findViewById<View>(R.id.layout_font).performClick()
        await { true }
        val fonts = dialog("DownloadFontDialog").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_download)
        // Measured and laid out by hand at 1080 by 1920 so that holders get bound. Without a
        // layout pass, findViewHolderForAdapterPosition returns null. Position 1 is the second
        // font row.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        fonts.layout(0, 0, 1080, 1920)
        fonts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The font must land as fzktjt.TTF in the SDK cache path, and textFont must become that
        // exact path. A non-empty file shows the download completed.
        val font = File(cn.dalletia.read.sdk.utils.FileUtils.getCachePath(), "fzktjt.TTF")
        await { ReadBookConfig.textFont == font.path }
        assertTrue(font.length() > 0)
    }

    /** From the first of store book 1001's three chapters, the menu's download button opens the cache dialog; its last choice caches through the last chapter. */
    @Test
    fun cachingAllFollowingChaptersStoresTheLastOne() {
        standin.book.BookServer.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openBook only issues an intent. Chapter id 1001-1 is added to it so the screen opens at
        // the first chapter, position 0.
        sdk.openBook(host, "1001", 0)
        val intent = shadowOf(host).nextStartedActivity.putExtra("READ_BOOK_CHAPTER_ID", "1001-1")
        val activity = Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup().also { opened.add(it) }.get()
        await { activity.isInitFinish() && ReadBookManager.curTextChapter?.position == 0 }
        // Stored text for 1001 is deleted after opening, so the final count can reach three only
        // through the cache run.
        appDb.chapterContentDao.delete("1001")
        activity.tap(0.5f, 0.5f)
        activity.findViewById<View>(R.id.iv_download).performClick()
        await { true }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("DownLoadChapterDialog") as androidx.fragment.app.DialogFragment).requireView()
        val choices = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_download)
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        choices.layout(0, 0, 1080, 1920)
        // Four rows appear in the dialog. The fourth, at index 3, is the choice that caches
        // through the last chapter.
        assertEquals(4, choices.childCount)
        choices.getChildAt(3).performClick()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirm only requests CacheBookService. The test builds the service from the recorded
        // intent and starts it by hand.
        Robolectric.buildService(CacheBookService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Done once text is stored for indexes 0, 1 and 2, which covers all three chapters through
        // the last.
        await { appDb.chapterContentDao.getHasChapterContentChapterIndexList("1001", listOf(0, 1, 2))!!.size == 3 }
    }
}

