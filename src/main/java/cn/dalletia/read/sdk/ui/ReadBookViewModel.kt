/*
 * Prepares a book for reading from the extras of the launching Intent. A book already in the
 * database is used as is. Otherwise its chapter catalogue is fetched once, either from the
 * transcoding SDK or from the REST API depending on READ_BOOK_INTENT_TYPE, and the book and
 * chapter rows are saved. initBook then sets the starting chapter, resets ReadBookManager and
 * starts loading content, with InitBookCompleteListener reporting back. Every outcome reaches the
 * screen through loadCompleteDetail, and openChapter jumps between chapters once the book is
 * loaded.
 */
package cn.dalletia.read.sdk.ui

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import cn.dalletia.read.sdk.base.BaseViewModel
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import cn.dalletia.read.sdk.net.BookApiUtil
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.maintranscode.IBooksCatalogueCallback

class ReadBookViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Becomes true after the first successful content load; initBook reads it so the intent's
     * chapter id is applied only before that.
     */
    val initSuccess = MutableLiveData<Boolean>()

    /**
     * Receives every load outcome, success or failure, through postValue, so it can be set from
     * background execute blocks and SDK callbacks.
     */
    val loadCompleteDetail = MutableLiveData<CompleteStatusDetail>()

    fun initData(intent: Intent, isUpDateContent: Boolean = false) {
        // initData 方法根据 intent 加载书籍信息并初始化书籍，包括初始化阅读位置和阅读状态等
        // isTransCode 为 true 表示通过书籍 URL 加载，否则通过书籍 ID 加载
        val isTransCode = intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false)
        // Set on the shared manager before any loading starts, so later content loads know which
        // source this book came from.
        ReadBookManager.isTransCode = isTransCode
        if (isTransCode) {
            // READ_BOOK_URL 书籍 url
            val bookUrl = intent.getStringExtra("READ_BOOK_URL")
            bookUrl?.let {
                execute {
                    // The book URL is the database key; a stored book skips the catalogue request
                    // entirely.
                    var book = appDb.bookDao.getBook(it)
                    if (book != null) {
                        // 书籍存储在数据库
                        initBook(book, intent, isUpDateContent)
                    } else {
                        // 首次加载, 章节列表存储数据库
                        val uiBook = Book()
                        uiBook.bookUrl = bookUrl

                        // The book row is inserted only when the catalogue is non-empty, so an
                        // empty or failed catalogue leaves no record and the next initData call
                        // fetches again.
                        XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(bookUrl, object : IBooksCatalogueCallback {
                            override fun onSuccess(list: MutableList<XACatalog>?) {
                                if (list.isNullOrEmpty()) {
                                    loadCompleteDetail.postValue(CompleteStatusDetail(CompleteStatus.CHAPTER_LIST_LOAD_RESULT_IS_EMPTY))
                                } else {
                                    appDb.bookDao.insert(uiBook)
                                    val chapterList = arrayListOf<BookChapter>()
                                    // Chapter index is the position in the catalogue, e.g. the
                                    // third entry gets index 2, which is the value durChapterIndex
                                    // refers to.
                                    list.forEachIndexed { index, xaCatalog ->
                                        val chapter = BookChapter()
                                        chapter.bookUrl = bookUrl
                                        chapter.url = xaCatalog.url
                                        chapter.title = xaCatalog.title
                                        chapter.index = index
                                        chapterList.add(chapter)
                                    }
                                    appDb.bookChapterDao.insert(chapterList)
                                    // uiBook has only bookUrl set, so reading starts from the Book
                                    // defaults unless the intent names a chapter.
                                    initBook(uiBook, intent, isUpDateContent)
                                }
                            }

                            // A null throwable or message yields an empty message string.
                            override fun onError(throwable: Throwable?) {
                                loadCompleteDetail.postValue(
                                    CompleteStatusDetail(
                                        CompleteStatus.CHAPTER_LIST_LOAD_FAILED,
                                        throwable?.message ?: ""
                                    )
                                )
                            }

                        })
                    }
                }
            } ?: apply {
                // Reached when the READ_BOOK_URL extra is absent.
                loadCompleteDetail.postValue(CompleteStatusDetail(CompleteStatus.INTENT_BOOK_URL_IS_EMPTY))
            }
        } else {
            // In this branch the same extra holds a book id; it is used both for the API request
            // and as the bookUrl key in the database.
            val bookId = intent.getStringExtra("READ_BOOK_URL")
            bookId?.let {
                execute {
                    var book = appDb.bookDao.getBook(it)
                    if (book != null) {
                        // 书籍存储在数据库
                        initBook(book, intent, isUpDateContent)
                    } else {
                        // 首次加载, 章节列表存储数据库
                        val uiBook = Book()
                        uiBook.bookUrl = bookId

                        // The second lambda handles the chapter list response and the third
                        // handles the request failure.
                        launchFilterResult({
                            BookApiUtil.getCacheRetrofitApi().getChapterList(it)
                        }, { chapterBean ->
                            val chapterList = chapterBean?.listChapter
                            if (chapterList.isNullOrEmpty()) {
                                loadCompleteDetail.postValue(
                                    CompleteStatusDetail(
                                        CompleteStatus.CHAPTER_LIST_LOAD_RESULT_IS_EMPTY
                                    )
                                )
                            } else {
                                val bookChapterList = arrayListOf<BookChapter>()
                                chapterList.forEachIndexed { index, xaCatalog ->
                                    val chapter = BookChapter()
                                    chapter.bookUrl = bookId
                                    // Chapter url stores the API chapter id, so
                                    // READ_BOOK_CHAPTER_ID is compared against these ids for such
                                    // books.
                                    chapter.url = xaCatalog.id
                                    chapter.title = xaCatalog.cname
                                    chapter.index = index
                                    // A chapter counts as paid only when isVip is exactly "Y".
                                    chapter.pay = xaCatalog.isVip == "Y"
                                    bookChapterList.add(chapter)
                                }
                                // As in the SDK branch, nothing is saved unless the list is
                                // non-empty.
                                appDb.bookDao.insert(uiBook)
                                appDb.bookChapterDao.insert(bookChapterList)
                                initBook(uiBook, intent, isUpDateContent)
                            }
                        }, { e ->
                            loadCompleteDetail.postValue(
                                CompleteStatusDetail(
                                    CompleteStatus.CHAPTER_LIST_LOAD_FAILED, e.message.toString()
                                )
                            )
                        })
                    }
                }
            } ?: apply {
                loadCompleteDetail.postValue(CompleteStatusDetail(CompleteStatus.INTENT_BOOK_URL_IS_EMPTY))
            }
        }
    }

    private fun initBook(book: Book, intent: Intent, isUpDateContent: Boolean = false) {
        // The intent's chapter id is honoured only before the first successful load, so a repeated
        // initData keeps the current reading position.
        if (initSuccess.value != true) {

            val chapterId = intent.getStringExtra("READ_BOOK_CHAPTER_ID")
            chapterId?.let {
                val chapterList = appDb.bookChapterDao.getChapterList(book.bookUrl)
                // The whole list is scanned with no early exit: if several chapters share the id
                // the last one wins, and if none match durChapterIndex keeps its previous value.
                chapterList.forEachIndexed { index, bookChapter ->
                    if (chapterId == bookChapter.url) {
                        book.durChapterIndex = index
                    }
                }
            }
        }
        // 重置数据
        ReadBookManager.resetData(book)
        // Content loads in the background; the listener, not this method, posts the result and
        // marks initSuccess.
        execute {
            ReadBookManager.loadContent(
                resetPageOffset = isUpDateContent,
                completeListener = InitBookCompleteListener(this@ReadBookViewModel)
            )
        }
    }

    fun openChapter(index: Int, durChapterPos: Int = 0) {
        // An index at or beyond chapterSize is ignored and no status is posted.
        if (index < ReadBookManager.chapterSize) {
            // The old chapter's text is cleared and the view refreshed before the index changes,
            // so the previous content does not stay on screen while the new one loads.
            ReadBookManager.clearTextChapter()
            ReadBookManager.callBack?.upContent()
            ReadBookManager.durChapterIndex = index
            ReadBookManager.durChapterPos = durChapterPos
            // The new position is saved before loading, so it is kept even if the load fails.
            ReadBookManager.saveRead()
            // The result goes straight to loadCompleteDetail, bypassing InitBookCompleteListener,
            // so neither the stored book nor initSuccess is updated here.
            ReadBookManager.loadContent(resetPageOffset = true, useCache = true) {
                loadCompleteDetail.postValue(it)
            }
        }
    }

}
