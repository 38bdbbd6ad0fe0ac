/*
 * Wraps a Retrofit Call so that enqueue consults an LRU response cache before, instead of, or
 * after the network request, depending on cacheStrategy.mode. enqueue reads a cache entry keyed
 * from the request, then network() forwards to the delegate. network() writes successful
 * IBaseResponse bodies back under that key and decides whether to drop network results already
 * covered by cache. Every other Call method passes straight to the delegate, so execute() never
 * touches the cache.
 */
package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.lru.GenerateKeyFactory
import com.dalletia.network.runtime.cache.lru.LruCacheManager
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 对 [Call] 进行拦截代理的实现类
 * 1. 先从缓存中取数据、
 * 2. 取不到数据后再从网络请求.
 * 3. 若网络请求失败则尝试使用缓存兜底
 */
class ContinuationCacheStrategyCall<T>(
        val delegate: Call<T>,
        val responseType: Type,
        val cacheStrategy: CacheStrategy
) : Call<T> {


    /**
     * Mode 0 passes no key, so nothing is cached. A mode other than 0, 1, 3 or 4 matches no
     * branch, and the callback is never called.
     */
    override fun enqueue(callback: Callback<T>) {
        val request = delegate.request()
        when (cacheStrategy.mode) {
            // 不使用缓存
            0 -> {
                network(callback)
                return
            }
            // 先返回有效缓存，同时请求网络
            1 -> {
                // Records whether cached data was already delivered, so that network() can drop
                // the later network result or failure instead of calling the callback twice.
                var isSuccessCache = false
                val key = GenerateKeyFactory.generateRequestKey(request)
                key?.let {
                    val cacheBean: CacheBean<*>? = LruCacheManager.get()?.getCachedResponseBody(it)
                    // A hit needs an entry that exists, has not expired and yields non-null data
                    // for responseType. Otherwise the flag stays false and the network result
                    // reaches the callback normally.
                    if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                        val data = cacheBean.getCache(responseType) as T?
                        if (data != null) {
                            callback.onResponse(delegate, Response.success(data))
                            isSuccessCache = true
                        }
                    }
                }

                network(callback, key, isSuccessCache)
            }
            // 有效缓存直接返回，否则请求网络
            3 -> {
                val key = GenerateKeyFactory.generateRequestKey(request)
                key?.let {
                    val cacheBean: CacheBean<*>? = LruCacheManager.get()?.getCachedResponseBody(it)
                    if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                        val data = cacheBean.getCache(responseType) as T?
                        if (data != null) {
                            callback.onResponse(delegate, Response.success(data))
                            // Returning here skips network(), so a valid hit makes no request and
                            // leaves the entry unrefreshed.
                            return
                        }
                    }
                }
                network(callback, key)
            }
            // 网络优先，失败时使用缓存
            4 -> {
                // The key lets a successful network response be cached for later failures.
                network(callback, GenerateKeyFactory.generateRequestKey(request))
            }
        }
    }

    /**
     * key is where successful bodies get stored. A null key, as in mode 0, disables writing.
     */
    protected fun network(callback: Callback<T>,
                          key: String? = null,
                          isSuccessCache: Boolean? = false) {
        return delegate.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // Only mode 4 falls back to cache on failure. It answers with Response.success of
                // the cached data, so the caller cannot tell it from a live reply.
                if (cacheStrategy.mode == 4) {
                    var cacheKey: String? = key
                    if (cacheKey == null) {
                        // 未传入 key 时根据请求生成缓存 key
                        val request = call.request()
                        cacheKey = GenerateKeyFactory.generateRequestKey(request)
                    }
                    cacheKey?.let {
                        val cacheBean: CacheBean<*>? = LruCacheManager.get()?.getCachedResponseBody(it)
                        if (cacheBean != null && cacheBean.isCacheNotExpired()) {
                            val data = cacheBean.getCache(responseType) as T?
                            if (data != null) {
                                callback.onResponse(delegate, Response.success(data))
                                return
                            }
                        }
                    }

                    // 异常-且没取到缓存数据
                    callback.onFailure(call, t)
                } else {
                    // In mode 1, a failure after a delivered cache hit is swallowed.
                    if (cacheStrategy.mode == 1 && isSuccessCache == true) {
                        return
                    }
                    callback.onFailure(call, t)
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val data = response.body()
                // Only IBaseResponse bodies reporting isSuccess are stored, expiring at now plus
                // expiredTime. For example, an expiredTime of 60000 keeps the entry valid for
                // 60000 ms.
                if (data is IBaseResponse<*> && data.isSuccess() && cacheStrategy.isCache()) {
                    // 请求成功并开启了缓存功能后自动缓存
                    key?.let {
                        LruCacheManager.get()?.cacheResponseBody(it, CacheBean(data, System.currentTimeMillis() + cacheStrategy.expiredTime))
                    }
                }

                // The write above runs first, so mode 1 refreshes the cache even when this
                // response is not delivered.
                if (cacheStrategy.mode == 1 && isSuccessCache == true) {
                    // 成功返回缓存，不需要返回网络
                    return
                }

                callback.onResponse(call, response)
            }

        })
    }

    override fun isExecuted() = delegate.isExecuted

    override fun clone(): Call<T> = ContinuationCacheStrategyCall(delegate.clone(), responseType, cacheStrategy)

    override fun isCanceled() = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    /**
     * Synchronous calls bypass every cache mode.
     */
    @Throws(IOException::class)
    override fun execute(): Response<T> = delegate.execute()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

}
