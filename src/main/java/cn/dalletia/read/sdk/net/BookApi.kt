package cn.dalletia.read.sdk.net

import cn.dalletia.read.sdk.model.ChapterBean
import cn.dalletia.read.sdk.model.ChapterContent
import cn.dalletia.read.sdk.model.CoinRechargeSucBean
import cn.dalletia.read.sdk.model.DownloadChapterBean
import cn.dalletia.read.sdk.model.DownloadContentReq
import cn.dalletia.read.sdk.net.base.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The book server's store-book api ([cn.dalletia.read.sdk.net.base.BaseHttpUrl]). */
interface BookApi {

    /** A book's catalogue. */
    @GET("chapter/list")
    suspend fun getChapterList(@Query("bookId") bookId: String): ApiResponse<ChapterBean>

    /** A chapter's text; a paid chapter comes with its unlock state, autoUnLock pays it from the coins. */
    @GET("chapter/content")
    suspend fun loadContent(
        @Query("bookId") bookId: String,
        @Query("chapterId") chapterId: String,
        @Query("autoUnLock") autoUnLock: Boolean
    ): ApiResponse<ChapterContent>

    /** Pays a chapter from the user's coins. */
    @FormUrlEncoded
    @POST("chapter/unlock")
    suspend fun unLockChapter(@Field("bookId") bookId: String, @Field("chapterId") chapterId: String): ApiResponse<ChapterContent>

    /** The user's coins. */
    @GET("account")
    suspend fun getUserAccount(): ApiResponse<CoinRechargeSucBean>

    /** The text of several chapters at once, for the cache. */
    @POST("chapter/download")
    suspend fun downloadContent(@Body req: DownloadContentReq): ApiResponse<List<DownloadChapterBean>>
}
