/*
 * Builds a Retrofit instance for a base URL with Gson conversion and the given call adapter
 * factory, on an OkHttpClient made from the supplied builder or a new one. The client gets a
 * logging interceptor first and, when headers or query parameters are given, an interceptor that
 * adds them to each request.
 */
package com.dalletia.network.mvvm.net

import com.dalletia.network.mvvm.interceptor.RetrofitLogInterceptor
import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpInterface {

    companion object {
        /**
         * The supplied client builder is changed in place, so reusing it across calls stacks up
         * more interceptors.
         */
        @JvmStatic
        fun doRequest(
            headers: Map<String, String>?,
            queryMap: Map<String, String>?,
            baseUrl: String,
            _clientBuilder: OkHttpClient.Builder?,
            factory: CallAdapter.Factory,
            block: ((client: OkHttpClient) -> Unit)? = null
        ): Retrofit {
            val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(factory)

            val builder = _clientBuilder ?: OkHttpClient.Builder()
            // Index 0 puts the logging interceptor ahead of any interceptors already on the
            // builder and of the one added below.
            builder.interceptors().add(0,RetrofitLogInterceptor())
            if (headers != null || queryMap != null) {
                // Adds the given query parameters and headers to every request
                builder.addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request: Request = chain.request()
                        val requestBuilder: Request.Builder = request.newBuilder()
                        queryMap?.let {
                            val originalHttpUrl: HttpUrl = request.url()
                            val httpUrl: HttpUrl.Builder = originalHttpUrl.newBuilder()
                            for (entry in it.entries) {
                                // addQueryParameter appends rather than replaces, so a request to
                                // ?a=1 with queryMap a=2 ends up with ?a=1&a=2.
                                httpUrl.addQueryParameter(entry.key, entry.value)
                            }
                            requestBuilder.url(httpUrl.build())
                        }
                        headers?.let {
                            for (entry in it.entries) {
                                requestBuilder.addHeader(entry.key, entry.value)
                            }
                        }
                        val build: Request = requestBuilder.build()
                        return chain.proceed(build)
                    }
                })
            }
            // NO_PROXY forces direct connections and overrides any proxy set on a supplied
            // builder.
            val okHttpClient = builder.proxy(Proxy.NO_PROXY).build()
            // The callback gets the built client before it is attached to Retrofit.
            block?.invoke(okHttpClient)
            retrofitBuilder.client(okHttpClient)
            return retrofitBuilder.build()
        }
    }
}
