package com.dalletia.network.runtime.cache

import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.cache.lru.LruCacheManager
import com.dalletia.network.runtime.net.LiveDataCallAdapterFactory
import java.io.File
import retrofit2.CallAdapter

/**
 * Retrofit 请求配置的基类: baseUrl, 公共请求头和查询参数, 缓存策略, 按缓存策略给出的 CallAdapter 工厂 (T 为接口类型)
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

    open fun getCallAdapterFactory(): CallAdapter.Factory = LiveDataCallAdapterFactory(cacheStrategy)
}
