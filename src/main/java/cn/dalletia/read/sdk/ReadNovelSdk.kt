package cn.dalletia.read.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.config.ReadNovelConfig
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import cn.dalletia.read.sdk.event.LoadAdEvent
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.exception.ReadNovelSdkNotInitializedException
import cn.dalletia.read.sdk.utils.LocalImportUtil
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.maintranscode.IBooksCatalogueCallback
import com.xa.transcode.maintranscode.IBooksTransContentCallback
import java.io.File
import splitties.init.injectAsAppCtx

/**
 * The reader SDK as the app sees it: opening books, preloading transcoded books, their catalogues,
 * the text replace rules and the ad requests to the reading screen.
 */
object ReadNovelSdk {

    private const val READ_BOOK_ACTIVITY = "cn.dalletia.read.sdk.ui.ReadBookActivity"
    private const val PDF_BOOK_ACTIVITY = "cn.dalletia.read.sdk.ui.pdf.PdfBookActivity"

    private var config: ReadNovelConfig? = null
    private var callBack: ReadNovelCallBack? = null

    /** The cover of the book that the next open shows. */
    var bookCover: String? = null
        private set

    @get:JvmName("instance")
    val instance: ReadNovelSdk
        get() = this

    fun getInstance(): ReadNovelSdk = this

    fun init(application: Application, config: ReadNovelConfig, callBack: ReadNovelCallBack?) {
        application.injectAsAppCtx()
        this.config = config
        this.callBack = callBack
    }

    @Throws(ReadNovelSdkNotInitializedException::class)
    fun config(): ReadNovelConfig = config ?: throw ReadNovelSdkNotInitializedException()

    fun callback(): ReadNovelCallBack? = callBack

    fun withBookCover(cover: String?): ReadNovelSdk {
        bookCover = cover
        return this
    }

    /** Opens a store book by its id. */
    @JvmOverloads
    fun openBook(activity: Activity, bookId: String, chapterPos: Int, isAddShelf: Boolean = false) {
        activity.startActivity(Intent().setClassName(activity, READ_BOOK_ACTIVITY).apply {
            putExtra("READ_BOOK_URL", bookId)
            putExtra("READ_BOOK_INTENT_TYPE", false)
            putExtra("READ_BOOK_INTENT_IS_ADD_SHELF", isAddShelf)
        })
    }

    /** Opens a book transcoded from the web page at url. */
    fun openTransCodeBook(activity: Activity, url: String) {
        activity.startActivity(Intent().setClassName(activity, READ_BOOK_ACTIVITY).apply {
            putExtra("READ_BOOK_URL", url)
            putExtra("READ_BOOK_INTENT_TYPE", true)
        })
    }

    /** Opens an imported file; its book is stored under the file name. */
    fun openLocalImportBook(activity: Activity, path: String, chapterPos: Int) {
        val bookName = File(path).name
        if (bookName.endsWith(".pdf", true)) {
            activity.startActivity(Intent().setClassName(activity, PDF_BOOK_ACTIVITY).apply {
                putExtra("EXTRA_BOOK_NAME", bookName)
            })
        } else {
            activity.startActivity(Intent().setClassName(activity, READ_BOOK_ACTIVITY).apply {
                putExtra("READ_BOOK_URL", bookName)
                putExtra("READ_BOOK_INTENT_TYPE", false)
            })
        }
    }

    /**
     * Stores the catalogue of the transcoded book at url and the text of the chapter it opens at,
     * so that opening it shows text at once. error() when either can't be had.
     */
    fun proLoadTransCodeBook(url: String?, callBack: ReadNovelPreLoadCallBack) {
        if (url.isNullOrBlank()) {
            callBack.error()
            return
        }
        val book = appDb.bookDao.getBook(url)
        if (book != null && appDb.bookChapterDao.getChapterCount(url) > 0) {
            preLoadContent(book, callBack)
            return
        }
        XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(url, object : IBooksCatalogueCallback {
            override fun onSuccess(list: MutableList<XACatalog>?) {
                if (list.isNullOrEmpty()) {
                    callBack.error()
                    return
                }
                val chapters = list.mapIndexed { index, catalog ->
                    BookChapter(url = catalog.url, title = catalog.title, bookUrl = url, index = index)
                }
                val newBook = Book(bookUrl = url)
                newBook.totalChapterNum = chapters.size
                newBook.latestChapterTitle = chapters.last().title
                appDb.bookDao.insert(newBook)
                appDb.bookChapterDao.insert(chapters)
                preLoadContent(newBook, callBack)
            }

            override fun onError(throwable: Throwable?) {
                callBack.error()
            }
        })
    }

    private fun preLoadContent(book: Book, callBack: ReadNovelPreLoadCallBack) {
        val chapter = appDb.bookChapterDao.getChapter(book.bookUrl, book.durChapterIndex)
        if (chapter == null) {
            callBack.error()
            return
        }
        if (appDb.chapterContentDao.getChapter(chapter.url) != null) {
            callBack.success()
            return
        }
        XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(chapter.url, object : IBooksTransContentCallback {
            override fun onSuccess(content: XAContent) {
                if (content.content.isNullOrBlank()) {
                    callBack.error()
                    return
                }
                appDb.chapterContentDao.insert(
                    ChapterContent(
                        chapter.url, content.bookName ?: "", content.chapterName ?: "",
                        content.content ?: "", book.bookUrl, chapter.index
                    )
                )
                if (!content.bookName.isNullOrBlank()) {
                    book.name = content.bookName
                    appDb.bookDao.update(book)
                }
                callBack.success()
            }

            override fun onError(throwable: Throwable?) {
                callBack.error()
            }
        })
    }

    /** Registers the file picker of activity: the picked txt or pdf becomes a shelf book. */
    fun registerImport(activity: FragmentActivity, callback: LocalImportCallback?): ActivityResultLauncher<Array<String>>? {
        return LocalImportUtil.registerImport(activity, callback)
    }

    fun openImport(launcher: ActivityResultLauncher<Array<String>>?): Boolean {
        return LocalImportUtil.openImport(launcher)
    }

    /** Removes a transcoded book with its catalogue and stored chapters. */
    fun deleteTransCodeBook(url: String) {
        appDb.chapterContentDao.delete(url)
        appDb.bookChapterDao.delete(url)
        appDb.bookDao.delete(url)
    }

    /** The stored catalogue of a book, in reading order. */
    fun getBookCatalogByBookUrlOrId(bookUrlOrId: String): List<BookChapter> {
        return appDb.bookChapterDao.getChapterList(bookUrlOrId)
    }

    fun queryAllReplaceContent(): MutableList<ReplaceContentEntity> {
        return appDb.replaceContentDao.queryAll() ?: mutableListOf()
    }

    /**
     * Saves a replace rule. With oldOriginContent the rule of that text is changed, otherwise the
     * rule of entity's text is added or its replacement changed. notifyReader tells an open
     * reading screen to apply the rules again.
     */
    fun saveReplaceContent(entity: ReplaceContentEntity, notifyReader: Boolean, oldOriginContent: String?) {
        if (oldOriginContent != null) {
            appDb.replaceContentDao.updateByOriginContent(entity.originalContent, entity.replaceContent, oldOriginContent)
        } else {
            appDb.replaceContentDao.insertOrUpdate(entity)
        }
        if (notifyReader) {
            ReadAloudEvent.replaceContentChangeEvent.postValue(true)
        }
    }

    fun deleteReplaceContent(entity: ReplaceContentEntity) {
        val id = entity.id
        if (id != null) {
            appDb.replaceContentDao.deleteById(id)
        } else {
            appDb.replaceContentDao.deleteByOriginContent(entity.originalContent)
        }
    }

    /** Asks the open reading screen to show an interstitial ad. */
    fun loadInterAd() {
        LoadAdEvent.loadInterAdEvent.postValue(true)
    }

    /** Asks the open reading screen to load a reward ad. */
    fun loadRewardAd() {
        LoadAdEvent.loadRewardEvent.postValue(true)
    }
}
