/*
 * Turns a Retrofit call into a LiveData that starts its request once, on first activation, and
 * picks a path from the cache mode. The cache paths launch a coroutine on Main, read the key and
 * any cached entry on IO, and then hand that key and a status to network(), which enqueues the
 * call. Every result reaches observers through postValue, either as the raw body or as a
 * LiveDataRec record posted as T. The shared LRU cache is reached through LruCacheManager, with
 * keys from GenerateKeyFactory, so a success is stored under the same key that the cache read
 * used.
 */
package com.dalletia.network.runtime.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.lru.GenerateKeyFactory
import com.dalletia.network.runtime.cache.lru.LruCacheManager

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * 将 Retrofit 的 Call 适配为 LiveData，并按 CacheStrategy 的模式处理缓存。
 */

class LiveDataCallAdapter<T: Any>(internal val responseType: Type, private val cacheStrategy: CacheStrategy = CacheStrategy()): CallAdapter<T, LiveData<T>> {

    companion object {
        private val TAG = LiveDataCallAdapter::class.java.simpleName
        /**
         * Sentinel returned from the IO block of ifNoneCacheRequest in place of a key, meaning
         * cached data was already posted and the network call must be skipped.
         */
        const val NOT_NETWORK = "not_network"
    }

    /**
     * Retrofit reads this to choose the converter for the body, so it must be the T that the call
     * yields.
     */
    override fun responseType(): Type = responseType
    override fun adapt(call: Call<T>): LiveData<T> {
        return object : MutableLiveData<T>() {
            /**
             * Makes sure only the first onActive starts the request, because a Retrofit Call can
             * be enqueued only once, and a later reactivation must not enqueue it again.
             */
            private val started = AtomicBoolean()
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    // Modes 0 and 4 both request directly; mode 4 also caches a success and falls
                    // back to it on failure. Any other mode value starts nothing, and the LiveData
                    // never emits.
                    when (cacheStrategy.mode) {
                        0 -> network(this, call)
                        3 -> ifNoneCacheRequest(this, call)
                        1 -> firstCacheThenNetwork(this, call)
                        4 -> network(this, call)
                    }
                }
            }
        }
    }

    /*
    先回调未过期的缓存，再请求网络
     */
    fun firstCacheThenNetwork(liveData: MutableLiveData<T>, call: Call<T>) {
        GlobalScope.launch(Dispatchers.Main) {
            // Holds the "cache shown" status only after a cached IBaseResponse has been posted, so
            // network() can tell whether the observer already has data.
            var cacheOptions = LiveDataRec.Status.ERROR // 默认status表示无缓存
            val requestKey = try {
                withContext(Dispatchers.IO) {
                    val key = GenerateKeyFactory.generateRequestKey(call.request())
                    if (key != null) {
                        val cacheBody = LruCacheManager.get()?.getCachedResponseBody(key)
                        if (cacheBody != null && cacheBody.isCacheNotExpired()) {
                            val cache = cacheBody.getCache(responseType)
                            if (cache != null && cache is IBaseResponse<*>) {
                                postCacheValue(liveData, cache)
                                cacheOptions = LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR // 有缓存并发送请求
                            }
                        }
                    }
                    key
                }
            } catch (e: Exception) {
                null
            }
            network(liveData, call, requestKey, cacheOptions)
        }
    }

    /*
        有未过期的缓存时只回调缓存，否则请求网络
     */
    fun ifNoneCacheRequest(liveData: MutableLiveData<T>, call: Call<T>) {
        // Cache work runs on IO, and the decision to go to the network is made back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val requestKey = try {
                withContext(Dispatchers.IO) {
                    var requestKey: String? = null
                    val key = GenerateKeyFactory.generateRequestKey(call.request())
                    if (key != null) {
                        requestKey = key
                        val cacheBody = LruCacheManager.get()?.getCachedResponseBody(key)
                        if (cacheBody != null && cacheBody.isCacheNotExpired()) {
                            val cache = cacheBody.getCache(responseType)
                            if (cache != null && cache is IBaseResponse<*>) {
                                postCacheValue(liveData, cache)
                                requestKey = NOT_NETWORK // 有缓存则不再请求网络
                            }
                        }
                    }
                    requestKey
                }
            } catch (e: Exception) {
                null
            }
            // A null key also goes to the network, but a success is then not stored.
            if (requestKey != NOT_NETWORK) network(liveData, call, requestKey)
        }
    }




    /**
     * key is where a success gets stored, and hasCacheStatus carries the cache-read outcome into
     * the failure and mode 1 result statuses.
     */
    fun network(liveData: MutableLiveData<T>, call: Call<T>, key: String? = null, hasCacheStatus: Int = LiveDataRec.Status.ERROR) {
        call.enqueue(object : Callback<T> {

            override fun onFailure(call: Call<T>, t: Throwable) {
                // In mode 4, a failure falls back to an unexpired cache before reporting an error.
                // If no key can be generated, the failure is posted.
                if (cacheStrategy.mode == 4) {// 请求失败时优先取缓存
                    val cacheKey = key ?: GenerateKeyFactory.generateRequestKey(call.request())
                    if (cacheKey != null) {
                        val cacheBody = LruCacheManager.get()?.getCachedResponseBody(cacheKey)
                        if (cacheBody != null && cacheBody.isCacheNotExpired()) {
                            val cache = cacheBody.getCache(responseType)
                            if (cache != null && cache is IBaseResponse<*>) {
                                postCacheValue(liveData, cache)
                            } else {
                                postFailureValue(liveData, t)
                            }
                        } else {
                            postFailureValue(liveData, t)
                        }
                    } else {
                        postFailureValue(liveData, t)
                    }
                } else {
                    // In mode 1 with cache already shown, this posts the
                    // CACHE_SUCCESS_NETWORK_ERROR status, so the observer can keep the cached
                    // data.
                    postFailureValue(liveData, t, hasCacheStatus)
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Retrofit gives a null body for non-2xx responses, which fails the IBaseResponse
                // check and is reported with the HTTP code and message.
                val body = response.body()
                if (body is IBaseResponse<*>) {
                    if (body.isSuccess() && cacheStrategy.isCache()) {
                        (key ?: if (cacheStrategy.mode == 4) GenerateKeyFactory.generateRequestKey(call.request()) else null)?.let {
                            LruCacheManager.get()?.cacheResponseBody(it, CacheBean(body, System.currentTimeMillis() + cacheStrategy.expiredTime))
                        }
                    }
                    if (cacheStrategy.mode == 1) {// 先取缓存再请求网络
                        // Cache shown plus success gives CACHE_SUCCESS_NETWORK_SUCCESS, cache
                        // shown plus failure keeps CACHE_SUCCESS_NETWORK_ERROR, no cache plus
                        // success gives NETWORK_SUCCESS, and no cache plus failure gives null.
                        val status = if (hasCacheStatus == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR) {
                            if (body.isSuccess()) LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS else hasCacheStatus
                        } else {
                            if (body.isSuccess()) LiveDataRec.Status.NETWORK_SUCCESS else null
                        }
                        // A null status means the raw body is posted unwrapped, so the observer
                        // sees the server's own failure fields.
                        if (status == null) {
                            liveData.postValue(body)
                        } else {
                            // Wraps the body in a record with the chosen status and copies its
                            // payload from data().
                            val build = LiveDataRec
                                    .Build<Any?>(body, status)
                                    .setData(body.data())
                                    .build() as T
                            liveData.postValue(build)
                        }
                    } else {
                        liveData.postValue(body)
                    }
                } else {
                    postFailureValue(liveData, TypeMatchThrowable(response.code(), response.message()), hasCacheStatus)
                }
            }
        })
    }

    /**
     * Builds a failure record with code FAILURE, the throwable's message or an empty string when
     * it has none, and the throwable itself.
     */
    fun postFailureValue(liveData: MutableLiveData<T>, t: Throwable, hasCacheStatus: Int = LiveDataRec.Status.ERROR) {
        val data = LiveDataRec
                .Build<Any?>(hasCacheStatus)// 请求失败
                .setCode(LiveDataRec.FAILURE, false)
                .setMsg(t.message ?: "")
                .setThrowable(t)
                .build() as T
        liveData.postValue(data)
    }

    /**
     * Cached data gets the NETWORK_SUCCESS status, so the cache flag and mode set below are what
     * mark it as coming from the cache.
     */
    fun postCacheValue(liveData: MutableLiveData<T>, cache: IBaseResponse<*>) {
        val data = LiveDataRec
                .Build<Any?>(cache, LiveDataRec.Status.NETWORK_SUCCESS)// 有缓存并取了缓存
                .setData(cache.data())
                .build()
                .apply {
                    setCache(true, cacheStrategy.mode)
                }
        liveData.postValue(data as T)
    }

}
