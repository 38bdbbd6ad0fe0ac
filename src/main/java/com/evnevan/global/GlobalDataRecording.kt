/*
 * Process-wide store of shelf books, replaced in full through changeBookList.
 */
package com.evnevan.global

import androidx.lifecycle.MutableLiveData
import com.evnevan.main.bookshelf.data.bean.BookShelfItem

/**
 * 全局记录书架上的书: 书架刷新时更新, 书箱等页面据此标记已在书架的书
 */
object GlobalDataRecording {

    val mBooks: MutableList<BookShelfItem.ListBean> = mutableListOf()

    val mBooksLiveData = MutableLiveData<List<BookShelfItem.ListBean>>()

    fun changeBookList(books: List<BookShelfItem.ListBean>) {
        mBooks.clear()
        mBooks.addAll(books)
        // Posts a copy, so later clears of mBooks leave the observed values intact.
        mBooksLiveData.postValue(mBooks.toList())
    }
}
