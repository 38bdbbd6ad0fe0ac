/*
 * Retrofit interface with one form-encoded POST that reports a book analytics event and emits the
 * server's BaseResponse through an RxJava Observable.
 */
package com.evnevan.support.net;

import com.brisafen.support.entity.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 书籍曝光、点击、详情和加书架的统计上报
 */
public interface AnalyticsDataApi {

    /**
     * Retrofit leaves null fields such as a null cindex out of the form body, so optional values
     * can be skipped by passing null.
     */
    @FormUrlEncoded
    @POST("analytics/report")
    Observable<BaseResponse<String>> reportBookAnalyticsData(@Field("type") String type, @Field("bookId") String bookId,
                                                             @Field("chapterId") String chapterId, @Field("cindex") Integer cindex,
                                                             @Field("exposureType") String exposureType, @Field("clickType") String clickType,
                                                             @Field("site") String site);
}
