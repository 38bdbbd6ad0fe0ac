/*
 * Loads a book's stored chapters, flags those whose URL has saved content as downloaded, then
 * posts the list to the view model's chapterData.
 */
package cn.dalletia.read.sdk.ui.catalog

import cn.dalletia.read.sdk.data.appDb

internal fun initChapterData(bookUrlOrId: String, model: BookChapterListViewModel) {
    val chapterList =
        appDb.bookChapterDao.getChapterList(bookUrlOrId)
    val chapterUrlList =
        appDb.chapterContentDao.getChapterUrlList(bookUrlOrId)
    // Each chapter is compared with every saved URL.
    chapterList.forEach { bookChapter ->
        chapterUrlList.forEach { chapterUrl ->
            if (bookChapter.url == chapterUrl) {
                bookChapter.download = true
            }
        }
    }
    model.chapterData.postValue(chapterList)
}
