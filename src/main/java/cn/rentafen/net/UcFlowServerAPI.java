/*
 * Retrofit interface of the news flow server; replies come in the UcHttpResult envelope, which
 * UcHttpResultFunc unwraps into data or an ApiException.
 */
package cn.rentafen.net;

import cn.rentafen.database.entity.ucnews.Channels;
import cn.rentafen.database.entity.ucnews.NewsListBean;
import cn.rentafen.database.entity.ucnews.UcHttpResult;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The news flow server: channels, the articles of a channel and the read log.
 */
public interface UcFlowServerAPI {

    @GET("channels")
    Observable<UcHttpResult<Channels>> getUCChannels(@QueryMap Map<String, Object> params);

    /**
     * The long channel id is placed into the URL path, so channel 100 requests channel/100 plus
     * the query map.
     */
    @GET("channel/{channelId}")
    Observable<UcHttpResult<NewsListBean>> getUCFlowInfo(@Path("channelId") long channelId,
                                                         @QueryMap Map<String, Object> params);

    /**
     * The body is a ready-made RequestBody, so the Gson converter does not touch it; the caller
     * picks the content type and encoding. The token and device values travel as query parameters,
     * and a null argument leaves that parameter out.
     */
    @POST("log")
    Observable<UcHttpResult<Object>> postUcReadLog(@Body RequestBody body,
                                                   @Query("access_token") String accessToken,
                                                   @Query("app") String app,
                                                   @Query("dn") String dn,
                                                   @Query("fr") String fr,
                                                   @Query("ve") String ve,
                                                   @Query("imei") String imei,
                                                   @Query("nt") String nt);
}
