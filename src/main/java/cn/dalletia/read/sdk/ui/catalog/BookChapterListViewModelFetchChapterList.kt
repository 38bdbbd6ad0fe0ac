/*
 * Fetches a book's chapter list through the cached Retrofit API, suspending until the response
 * arrives.
 */
package cn.dalletia.read.sdk.ui.catalog

import cn.dalletia.read.sdk.model.ChapterBean
import cn.dalletia.read.sdk.net.BookApiUtil

import com.dalletia.network.mvvm.net.IBaseResponse

internal suspend fun fetchChapterList(bookUrlOrId: String): IBaseResponse<ChapterBean> =
    BookApiUtil.getCacheRetrofitApi().getChapterList(bookUrlOrId)
