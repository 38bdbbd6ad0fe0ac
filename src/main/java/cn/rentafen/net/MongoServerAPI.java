/*
 * Retrofit interface for the app's own server, built by RequestClient: a GET that puts the map
 * into the query string and returns the news token in the envelope, and a POST whose map Gson
 * sends as a JSON body.
 */
package cn.rentafen.net;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app server: news token and feedback.
 */
public interface MongoServerAPI {

    @GET("uctoken")
    Observable<HttpResult<String>> getUcToken(@QueryMap Map<String, Object> params);

    @POST("feedback")
    Observable<HttpResult<Object>> onFeedback(@Body Map<String, Object> params);
}
