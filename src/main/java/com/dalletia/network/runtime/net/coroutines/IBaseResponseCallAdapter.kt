/*
 * A Retrofit call adapter that reports the response type and returns the original call wrapped in
 * ContinuationCacheStrategyCall, together with the cache strategy given at construction.
 */
package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.runtime.cache.CacheStrategy
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * 把 Retrofit 的 Call 交给 [ContinuationCacheStrategyCall], 按缓存策略先取缓存或请求网络
 */
class IBaseResponseCallAdapter<T>(
    private val responseType: Type,
    private val cacheStrategy: CacheStrategy
) : CallAdapter<T, Call<T>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): Call<T> = ContinuationCacheStrategyCall(call, responseType, cacheStrategy)
}
