/*
 * Builds a Retrofit instance for a base URL with a Gson converter and the given call adapter. It
 * runs on an OkHttp client that logs each request and stamps common headers and query parameters
 * onto it. A fresh client and Retrofit are built on every call.
 */
package cn.dalletia.read.sdk.net.base

import com.dalletia.network.mvvm.interceptor.RetrofitLogInterceptor

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpInterface {
  companion object {
        @JvmStatic
      fun doRequest(
          headers: Map<String, String>?,
          queryMap: Map<String, String>?,
          baseUrl: String,
          _clientBuilder: OkHttpClient.Builder?,
          factory: CallAdapter.Factory,
          block: ((OkHttpClient) -> Unit)? = null
      ): Retrofit {
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(factory)

        val clientBuilder = _clientBuilder ?: OkHttpClient.Builder()
        // Index 0 puts the log interceptor ahead of any interceptors already in the builder and
        // ahead of the one added below, so it logs the request before the common values are added.
        clientBuilder.interceptors()
          .add(0, RetrofitLogInterceptor())
        if (headers != null || queryMap != null) {
          // Adds the common query parameters and headers to every request
          clientBuilder.addInterceptor(Interceptor { chain ->
            val request: Request = chain.request()
            val requestBuilder: Request.Builder = request.newBuilder()
            if (queryMap != null) {
              val url = request.url().newBuilder()
              for ((key, value) in queryMap) {
                // Appends rather than replaces: with queryMap {p=1}, a URL ending in ?p=2 becomes
                // ?p=2&p=1, and addHeader likewise keeps existing headers of the same name.
                url.addQueryParameter(key, value)
              }
              requestBuilder.url(url.build())
            }
            if (headers != null) {
              for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
              }
            }
            chain.proceed(requestBuilder.build())
          })
        }

        val okHttpClient = clientBuilder.build()
        block?.invoke(okHttpClient)

        return retrofitBuilder.client(okHttpClient)
          .build()
      }
    }
}
