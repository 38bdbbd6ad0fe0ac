/*
 * Called with a ChapterBean to rebuild one book's chapter rows: each entry's id becomes the
 * chapter URL, cname the title and its list position the index. Chapters with saved content are
 * flagged downloaded and the list is written to the chapter table; unlike the catalogue callback
 * it posts nothing to a view model.
 */
package cn.dalletia.read.sdk.ui.catalog

import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.model.ChapterBean

internal class BookChapterListViewModelRefreshChapters(
    private val bookUrlOrId: String
) : (ChapterBean?) -> Unit {
    override fun invoke(chapterBean: ChapterBean?) {
        val chapterList = ArrayList<BookChapter>()
        chapterBean?.listChapter?.forEachIndexed { i, it ->
            val bookChapter = BookChapter()
            bookChapter.bookUrl = bookUrlOrId
            bookChapter.url = it.id
            bookChapter.title = it.cname
            bookChapter.index = i
            // Only the exact string "Y" marks a paid chapter.
            bookChapter.pay = it.isVip == "Y"
            chapterList.add(bookChapter)
        }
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
    }

}
