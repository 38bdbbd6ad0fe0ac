/*
 * Turns a transcoded catalogue result into BookChapter rows for one book, records the chapter
 * count in ReadBookManager, flags chapters whose URL has saved content as downloaded, writes the
 * list to the chapter table and posts it to the view model. A null result gives an empty list,
 * which is still saved, counted as zero and posted; an error is only logged.
 */
package cn.dalletia.read.sdk.ui.catalog

import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils

import com.xa.transcode.bean.XACatalog
import com.xa.transcode.maintranscode.IBooksCatalogueCallback

class BookChapterListViewModelRefreshCallback(
    private val bookUrlOrId: String,
    private val viewModel: BookChapterListViewModel
) : IBooksCatalogueCallback {
    override fun onSuccess(result: MutableList<XACatalog>?) {
        val chapterList = ArrayList<BookChapter>()
        result?.forEachIndexed { i, it ->
            val bookChapter = BookChapter()
            bookChapter.bookUrl = bookUrlOrId
            bookChapter.url = it.url
            bookChapter.title = it.title
            // The index is the catalogue position, so the first entry gets 0.
            bookChapter.index = i
            chapterList.add(bookChapter)
        }
        ReadBookManager.chapterSize = chapterList.size
        val chapterUrlList =
            appDb.chapterContentDao.getChapterUrlList(bookUrlOrId)
        chapterList.forEach { bookChapter ->
            chapterUrlList.forEach { chapterUrl ->
                if (bookChapter.url == chapterUrl) {
                    bookChapter.download = true
                }
            }
        }
        appDb.bookChapterDao.upDateList(chapterList)
        viewModel.chapterData.postValue(chapterList)
    }

    override fun onError(throwable: Throwable?) {
        LogUtils.e("转码书籍目录刷新失败")
    }

}
