package cn.dalletia.read.sdk.ui.catalog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.dalletia.read.sdk.base.BaseViewModel
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import com.xa.transcode.XATSCodeSDK

/** The chapter list of the open book: the stored one first, then the one the source gives now. */
class BookChapterListViewModel(application: Application) : BaseViewModel(application) {

    val chapterData = MutableLiveData<List<BookChapter>>()

    val bookData = MutableLiveData<Book>()

    /** Shows the stored chapters, with those whose text is stored marked as downloaded. */
    fun initChapterData(bookUrlOrId: String) {
        execute {
            bookData.postValue(appDb.bookDao.getBook(bookUrlOrId))
            initChapterData(bookUrlOrId, this@BookChapterListViewModel)
        }
    }

    /** Asks the source (the transcoder or the book server) for the catalogue again and stores it. */
    fun refreshChapterList(isTranscode: Boolean, bookUrlOrId: String) {
        if (isTranscode) {
            XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(
                bookUrlOrId, BookChapterListViewModelRefreshCallback(bookUrlOrId, this)
            )
        } else {
            launchFilterResult({ fetchChapterList(bookUrlOrId) }, { chapterBean ->
                execute {
                    BookChapterListViewModelRefreshChapters(bookUrlOrId)(chapterBean)
                    initChapterData(bookUrlOrId, this@BookChapterListViewModel)
                }
            })
        }
    }
}
