/*
 * Retrofit call that streams one font file, named by its path, from the font server as an
 * Observable.
 */
package cn.dalletia.read.sdk.net.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

/** The reading fonts' file server. */
interface DownloadFontApi {
    @Streaming
    @GET("{path}")
    fun downloadFont(@Path("path") path: String): Observable<ResponseBody>
}
