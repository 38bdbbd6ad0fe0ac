package com.dalletia.network.runtime.cache

import com.dalletia.network.runtime.net.coroutines.IBaseResponseCallAdapterFactory
import retrofit2.CallAdapter

/**
 * A request base: its server, the headers and query parameters every call carries, and the cache
 * strategy its call adapter applies.
 */
open class CacheStrategyReq<T>(val baseUrl: String, val cacheStrategy: CacheStrategy? = null) {

    val headers: MutableMap<String, String> = LinkedHashMap()

    val querys: MutableMap<String, String> = LinkedHashMap()

    open fun getCallAdapterFactory(): CallAdapter.Factory = IBaseResponseCallAdapterFactory(cacheStrategy)
}
