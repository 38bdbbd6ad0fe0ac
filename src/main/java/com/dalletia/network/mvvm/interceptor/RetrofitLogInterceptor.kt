/*
 * Logs each request's method and URL before it is sent, then its status code and elapsed time.
 */
package com.dalletia.network.mvvm.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求日志: 方法、地址、状态码和耗时
 */
class RetrofitLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d(TAG, "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        // Dividing the nanosecond difference by 1,000,000 gives milliseconds: for example,
        // 250,000,000 ns is 250 ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.d(TAG, "<-- ${response.code()} ${request.url()} (${tookMs}ms)")
        return response
    }

    private companion object {
        const val TAG = "RetrofitLog"
    }
}
