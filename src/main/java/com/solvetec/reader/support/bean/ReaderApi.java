/*
 * A Retrofit endpoint that downloads a font file by name as a raw response body; because the URL
 * is absolute, any base URL is ignored.
 */
package com.solvetec.reader.support.bean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ReaderApi{

    @GET("https://files.example/file/{name}")
    Observable<ResponseBody> downloadFont(@Path("name") String name);

}
