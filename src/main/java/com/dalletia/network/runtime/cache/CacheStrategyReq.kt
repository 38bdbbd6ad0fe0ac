package com.dalletia.network.runtime.cache

import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.cache.lru.LruCacheManager
import com.dalletia.network.runtime.net.coroutines.IBaseResponseCallAdapterFactory
import java.io.File
import retrofit2.CallAdapter

/**
 * A request base: its server, the headers and query parameters every call carries, and the cache
 * strategy its call adapter applies.
 */
open class CacheStrategyReq<T>(val baseUrl: String, val cacheStrategy: CacheStrategy? = null) {

    val headers: MutableMap<String, String> = LinkedHashMap()

    val querys: MutableMap<String, String> = LinkedHashMap()

    init {
        // A caching strategy needs the disk cache: it is opened in the app's cache folder once
        // NetworkContext has a context.
        if (cacheStrategy?.isCache() == true && !LruCacheManager.isInit()) {
            NetworkContext.context()?.let { LruCacheManager.init(File(it.cacheDir, "network_cache"), 1) }
        }
    }

    open fun getCallAdapterFactory(): CallAdapter.Factory = IBaseResponseCallAdapterFactory(cacheStrategy)
}
