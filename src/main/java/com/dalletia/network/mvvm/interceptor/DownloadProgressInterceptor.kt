/*
 * Proceeds with the request, then swaps the response body for a ProgressResponseBody wrapping it
 * with the listener, when both exist.
 */
package com.dalletia.network.mvvm.interceptor

import com.dalletia.network.mvvm.net.ProgressListener
import com.dalletia.network.mvvm.net.download.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 当需要获取下载进度时使用拦截器
 *
 */
class DownloadProgressInterceptor(private val progressListener: ProgressListener?) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse = chain.proceed(chain.request())
        val originalBody = originalResponse.body()
        if (originalBody != null) {
            if (progressListener != null) {
                // newBuilder keeps status and headers; only the body is replaced.
                originalResponse = originalResponse.newBuilder()
                    .body(ProgressResponseBody(originalBody, progressListener))
                    .build()
            }
        }
        // With no body or no listener, the response passes through unchanged.
        return originalResponse
    }
}
