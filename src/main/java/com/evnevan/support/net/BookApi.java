/*
 * Retrofit interface for the book endpoints: each method maps to one relative path and returns an
 * RxJava Observable of BaseResponse, so nothing is sent until a caller subscribes. GET methods
 * pass their arguments as query parameters, the form-encoded POSTs send them as form fields, and
 * addToShelf sends a caller-built RequestBody as it is. Paging uses page and pageSize, typed as
 * String in some methods and int in others.
 */
package com.evnevan.support.net;

import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.evnevan.bookshelf.data.bean.ChapterContent;
import com.evnevan.bookshelf.data.bean.ChapterUnLockBean;
import com.evnevan.bookshelf.data.bean.UserCoins;
import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookClassifyListBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.entity.EmptyBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 书籍接口 (书城、分类、详情、搜索); user/ 下的书架和阅读记录需要登录
 */
public interface BookApi {

    @GET("book/recommend")
    Observable<BaseResponse<List<BookRecommend>>> getRecommendBookList();

    @GET("book/search/keyword")
    Observable<BaseResponse<List<String>>> getSearchKeyword(@Query("keyword") String keyword);

    @GET("book/search/hot")
    Observable<BaseResponse<List<String>>> getHotKeyword(@Query("size") int size);

    @GET("book/search/top")
    Observable<BaseResponse<List<SearchTopBean>>> getSearchTopList(@Query("maxId") int maxId, @Query("orderField") String orderField);

    /**
     * Page and pageSize are Strings here, so callers convert numbers before calling; Retrofit
     * URL-encodes the keyword.
     */
    @GET("book/search")
    Observable<BaseResponse<SearchResultBean.CommonPageBean>> searchMaJiaBookKeyWord(@Query("page") String page, @Query("pageSize") String pageSize, @Query("keyword") String keyword);

    /**
     * Returns the whole list for the keyword in one call, with no page parameters.
     */
    @GET("book/search/trans")
    Observable<BaseResponse<List<TransCodeBookEntity>>> searchMaJiaTransBookKeyWord(@Query("keyword") String keyword);

    /**
     * Paged with String values like searchMaJiaBookKeyWord; it sits under user/, so it needs a
     * logged-in session.
     */
    @GET("user/history")
    Observable<BaseResponse<ReadHistory>> getReadHistory(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * ids travels as one form field, so callers pass all ids in a single string.
     */
    @FormUrlEncoded
    @POST("user/history/delete")
    Observable<BaseResponse<EmptyBean>> deleteReadHistory(@Field("ids") String ids);

    /**
     * Not form-encoded: the RequestBody carries its own content type and is sent unchanged as the
     * request body.
     */
    @POST("user/shelf/add")
    Observable<BaseResponse<EmptyBean>> addToShelf(@Body RequestBody books);

    /**
     * Takes the same single-string ids field as deleteReadHistory, but the response payload is a
     * String rather than EmptyBean.
     */
    @FormUrlEncoded
    @POST("user/shelf/delete")
    Observable<BaseResponse<String>> deleteShelfBooks(@Field("ids") String ids);

    @GET("book/info")
    Observable<BaseResponse<BookDetailInfo>> getBookInfo(@Query("bookId") String bookId);

    @GET("book/other")
    Observable<BaseResponse<UserOtherReadBookBean>> getUserOtherReadBooks(@Query("bookId") String bookId, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("book/trans/info")
    Observable<BaseResponse<BookDetailInfo>> getTransBookInfo(@Query("bookId") String bookId);

    @GET("book/trans/other")
    Observable<BaseResponse<UserOtherReadBookBean>> getTransUserOtherReadBooks(@Query("bookId") String bookId, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("book/featured")
    Observable<BaseResponse<FeaturedBookListBean>> getFeaturedBookList(@Query("channel") String channel, @Query("page") int page, @Query("pageSize") int pageSize, @Query("sortField") String sortField);

    /**
     * categoryId and minorCateId are boxed Integers; a null value is dropped from the query
     * string, so a caller can leave either filter out.
     */
    @GET("book/classify/books")
    Observable<BaseResponse<ClassifyBookListBean>> getClassifyBookList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("sortField") String sortField, @Query("categoryId") Integer categoryId, @Query("minorCateId") Integer minorCateId);

    /**
     * Transcoded counterpart of getClassifyBookList, with categoryId as its only filter and no
     * sort field.
     */
    @GET("book/classify/trans/books")
    Observable<BaseResponse<ClassifyBookListBean>> getClassifyTransBookList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("categoryId") Integer categoryId);

    @GET("book/classify/list")
    Observable<BaseResponse<BookClassifyListBean>> getClassifyList(@Query("channel") String channel);

    @GET("book/classify/trans")
    Observable<BaseResponse<BookClassifyListBean>> getTransClassifyList();

    /**
     * Answers yes or no for the given int type through the Boolean payload.
     */
    @GET("book/rule")
    Observable<BaseResponse<Boolean>> getRealRule(@Query("type") int type);

    @GET("book/daily")
    Observable<BaseResponse<List<BookItemBean>>> getDailyRecommendBooks();

    /**
     * bookId is an int here, while the other book endpoints take it as a String.
     */
    @GET("book/recommend/similar")
    Observable<BaseResponse<List<BookItemBean>>> getRecommendBooks(@Query("bookId") int bookId);

    @GET("book/channel")
    Observable<BaseResponse<RecommendChannelBook>> getChannelRecommendBooks(@Query("channel") String channel);

    @GET("book/entry")
    Observable<BaseResponse<List<FastEntryBean>>> getFastEntryList();

    @GET("book/banner")
    Observable<BaseResponse<List<BannerBean>>> getBannerList();

    /**
     * The chapter list for one bookId is paged with int page and pageSize.
     */
    @GET("book/chapter/list")
    Observable<BaseResponse<ChapterBean>> getChapterLists(@Query("bookId") String bookId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Fetches the content of one chapter, addressed by both bookId and chapterId.
     */
    @GET("book/chapter/content")
    Observable<BaseResponse<ChapterContent>> getChapterContent(@Query("bookId") String bookId, @Query("chapterId") String chapterId);

    @GET("book/chapter/clip")
    Observable<BaseResponse<ChapterContent>> getBookDetailByClipText(@Query("text") String text);

    @GET("user/coins")
    Observable<BaseResponse<UserCoins>> getUserCoins();

    /**
     * readTime goes as a long form field under user/, so this call requires login.
     */
    @FormUrlEncoded
    @POST("user/read/time")
    Observable<BaseResponse<EmptyBean>> reportReadTime(@Field("readTime") long readTime);

    @FormUrlEncoded
    @POST("advertise/report")
    Observable<BaseResponse<EmptyBean>> postAdvertiseData(@Field("adCode") int adCode, @Field("adType") int adType);

    /**
     * unlockWay is a free String chosen by the caller; the result comes back as ChapterUnLockBean.
     */
    @FormUrlEncoded
    @POST("user/chapter/unlock")
    Observable<BaseResponse<ChapterUnLockBean>> unLockChapter(@Field("bookId") String bookId, @Field("chapterId") String chapterId, @Field("unlockWay") String unlockWay);
}
