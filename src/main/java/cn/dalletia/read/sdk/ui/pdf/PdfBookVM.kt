/*
 * Holds the state of the PDF reader. initData looks up the book and its file and publishes either
 * a URI or a finish signal, pageChanged tracks the reading position, and updateBook saves that
 * position.
 */
package cn.dalletia.read.sdk.ui.pdf

import android.app.Application
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import cn.dalletia.read.sdk.base.BaseViewModel
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.utils.PathUtil

import java.io.File

class PdfBookVM(application: Application) : BaseViewModel(application) {
    val finishOb = MutableLiveData<Boolean>()

    /**
     * Shown before any page change; a change to page 3 of 10 makes it "3/10".
     */
    val pageFormat = MutableLiveData<String>("0/0")

    val pdfUri = MutableLiveData<Uri>()

    var book: Book? = null
        private set

    /**
     * Any failure is printed. pdfUri stays unset, so no PDF loads, and finishOb is set to true.
     */
    fun initData(bookName: String?) {
        kotlin.runCatching {
            book = appDb.bookDao.getBook(bookName ?: "")
            if (book == null || !book!!.isLocalPdf()) {
                throw RuntimeException("Book not exists")
            }
            // The file sits in the novel_temp directory under the name stored in bookUrl.
            val pdfFile = File(PathUtil.getDir("novel_temp"), book!!.bookUrl)
            if (!pdfFile.exists()) {
                throw RuntimeException("Pdf file not exists")
            }
            pdfUri.value = Uri.fromFile(pdfFile)
        }.onFailure {
            it.printStackTrace()
            finishOb.value = true
        }
    }

    fun pageChanged(page: Int, pageCount: Int) {
        pageFormat.value = "$page/$pageCount"
        // This changes the book only in memory; the database is written by updateBook.
        book?.durChapterIndex = page
        book?.totalChapterNum = pageCount
    }

    fun updateBook() {
        // Does nothing when no book was loaded.
        book?.apply {
            durChapterTime = System.currentTimeMillis()
            appDb.bookDao.update(this)
        }
    }
}
