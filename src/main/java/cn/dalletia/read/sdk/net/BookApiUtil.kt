/*
 * Hands out three lazily built, process-wide BookApi instances: a default one, one with 60-second
 * timeouts and one backed by the cache-first request object. Each getter first refreshes the
 * authorization header of its request object from the current session and then returns the cached
 * instance. The client is therefore built once, but the sign-in state is re-read on every call.
 * Each lazy builder adds the SDK callback's interceptors to a fresh OkHttp builder and lets the
 * request object create the Retrofit service.
 */
package cn.dalletia.read.sdk.net

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.net.base.ApiUtils
import cn.dalletia.read.sdk.net.base.BaseHttpApi
import cn.dalletia.read.sdk.net.base.ThemeAbsReq

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

object BookApiUtil {
    @JvmStatic
    fun getRetrofitApi(): BookApi {
        // Runs before the lazy value is read, so on the first call the header is refreshed before
        // the client is built.
        ApiUtils.baseReq.update()
        return api
    }
    @JvmStatic
    fun getLongTimeoutRetrofitApi(): BookApi {
        ApiUtils.longTimeoutBaseReq.update()
        return longTimeoutApi
    }

    @JvmStatic
    fun getCacheRetrofitApi(): BookApi {
        ApiUtils.defaultFirstCacheThenNetworkSuspendBaseReq.update()
        return cacheApi
    }

    @JvmStatic
    private val api: BookApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ApiUtils.baseReq.update()
        val req = ApiUtils.baseReq as ThemeAbsReq<BaseHttpApi>
        val builder = OkHttpClient.Builder()
        ReadNovelSdk.getInstance().callback()?.getInterceptors()?.let {
            it.forEach {
                builder.addInterceptor(it)
            }
        }
        return@lazy req.getRetrofits(builder).create(
            BookApi::class.java
        )
    }
    @JvmStatic
    private val cacheApi: BookApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {

        // No update() here, because getCacheRetrofitApi refreshes the header before it first reads
        // this property.
        val req = ApiUtils.defaultFirstCacheThenNetworkSuspendBaseReq as ThemeAbsReq<BaseHttpApi>
        val builder = OkHttpClient.Builder()
        ReadNovelSdk.getInstance().callback()?.getInterceptors()?.let {
            it.forEach {
                builder.addInterceptor(it)
            }
        }
        return@lazy req.getRetrofits(builder).create(
            BookApi::class.java
        )
    }
    @JvmStatic
    private val longTimeoutApi: BookApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ApiUtils.longTimeoutBaseReq.update()
        val req = ApiUtils.longTimeoutBaseReq as ThemeAbsReq<BaseHttpApi>
        // One value serves all four limits: callTimeout bounds the whole call, and the others
        // bound each phase.
        val time = 60L
        val builder = OkHttpClient.Builder()
        builder.apply {
            callTimeout(time, TimeUnit.SECONDS)
            connectTimeout(time, TimeUnit.SECONDS)
            readTimeout(time, TimeUnit.SECONDS)
            writeTimeout(time, TimeUnit.SECONDS)
        }
        ReadNovelSdk.getInstance().callback()?.getInterceptors()?.let {
            it.forEach {
                builder.addInterceptor(it)
            }
        }
        return@lazy req.getRetrofits(builder).create(BookApi::class.java)
    }
}
