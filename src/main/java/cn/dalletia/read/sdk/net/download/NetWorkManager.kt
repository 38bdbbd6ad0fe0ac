/*
 * Builds a Retrofit service for the given server. Each call makes a new OkHttpClient, so services
 * do not share connections. Bodies are parsed by Gson and calls come back as RxJava 2 types.
 */
package cn.dalletia.read.sdk.net.download

import com.dalletia.network.mvvm.interceptor.RetrofitLogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds a Retrofit service with RxJava 2 calls on a server; isLog adds the request log. */
object NetWorkManager {
    @JvmStatic
    fun <T> getService(baseUrl: String, service: Class<T>, isLog: Boolean): T {
        val client = OkHttpClient.Builder()
        if (isLog) {
            client.addInterceptor(RetrofitLogInterceptor())
        }
        // Retrofit's builder rejects a baseUrl that does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }
}
