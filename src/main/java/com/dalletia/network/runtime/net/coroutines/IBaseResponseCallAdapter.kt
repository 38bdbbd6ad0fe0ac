package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.runtime.cache.CacheStrategy
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * Hands a suspend call's Call<R> (R an IBaseResponse) on to the network as it is; the cache
 * strategy stays with it for the disk-cache call (ContinuationCacheStrategyCall).
 */
class IBaseResponseCallAdapter<R>(
    private val responseType: Type,
    private val cacheStrategy: CacheStrategy
) : CallAdapter<R, Call<R>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Call<R> = call
}
