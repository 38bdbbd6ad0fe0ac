/*
 * Request base that prepares the common headers sent with every SDK call and turns itself into
 * Retrofit services. The constructor fills the header map from device, app and SDK config data,
 * and update() later refreshes only the session header. getRetrofits passes the headers, query
 * parameters, base URL and chosen call adapter to HttpInterface.doRequest. The two init helpers
 * add optional timeouts and the SDK callback's interceptors before that build.
 */
package cn.dalletia.read.sdk.net.base

import android.os.Build

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.exception.ReadNovelSdkNotInitializedException
import cn.dalletia.read.sdk.utils.PackageUtil

import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.cache.CacheStrategyReq

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import splitties.init.appCtx

open class ThemeAbsReq<T> @Throws(ReadNovelSdkNotInitializedException::class) constructor(baseUrl: String, cacheStrategy: CacheStrategy? = null) : CacheStrategyReq<T>(baseUrl, cacheStrategy) {

    init {
        val appCtx = appCtx.applicationContext
        headers["device"] = Build.BRAND
        headers["version"] = PackageUtil.getVersionName(appCtx)
        headers["language"] = "en"        // 语言代码
        headers["app"] = PackageUtil.getPackageName(appCtx)
        headers["terminal"] = "0"        //系统：0-安卓
        headers["sys_version"] = Build.VERSION.SDK_INT.toString()        //安卓版本
        // machine, appId and authorization are set only when the SDK config holds a value, so an
        // absent value leaves its header out entirely.
        if (ReadNovelSdk.getInstance().config().machine != null) {
            headers["machine"] = ReadNovelSdk.getInstance().config().machine.toString()
        }
        if (ReadNovelSdk.getInstance().config().appId != null) {
            headers["appId"] = ReadNovelSdk.getInstance().config().appId.toString()
        }
        if (ReadNovelSdk.getInstance().config().session != null) {
            headers["authorization"] = ReadNovelSdk.getInstance().config().session.toString()
        }
    }

    /**
     * Only authorization is refreshed; all other headers keep their construction-time values.
     * Without a session (signed out) no authorization is sent.
     */
    fun update() {
        val session = ReadNovelSdk.getInstance().config().session
        if (session != null) headers["authorization"] = session else headers.remove("authorization")
    }

    /**
     * Uses BaseHttpUrl.BASE_URL as the host when the caller gives only a cache strategy.
     */
    constructor(cacheStrategy: CacheStrategy? = null, ) : this(BaseHttpUrl.BASE_URL, cacheStrategy)

    inline fun <reified T> initDecryptApi(timeout: Long? = null): T {
        // Starts from a fresh builder, so repeated calls never pile up interceptors. A null
        // timeout keeps OkHttp's defaults, while 30 sets all four limits to 30 seconds.
        val builder = OkHttpClient.Builder()
        timeout?.let {
            builder.apply {
                callTimeout(it, TimeUnit.SECONDS)
                connectTimeout(it, TimeUnit.SECONDS)
                readTimeout(it, TimeUnit.SECONDS)
                writeTimeout(it, TimeUnit.SECONDS)
            }
        }
        ReadNovelSdk.getInstance().callback()?.getInterceptors()?.let {
            it.forEach {
                builder.addInterceptor(it)
            }
        }
        return getRetrofits(builder).create(T::class.java)
    }
    /**
     * Mutates the caller's builder, so calling this twice with the same builder adds the callback
     * interceptors twice.
     */
    inline fun <reified T> initApis(builder: OkHttpClient.Builder, timeout: Long? = null):T{
        timeout?.let {
            builder.callTimeout(it, TimeUnit.SECONDS)
            builder.connectTimeout(it, TimeUnit.SECONDS)
            builder.readTimeout(it, TimeUnit.SECONDS)
            builder.writeTimeout(it, TimeUnit.SECONDS)
        }
        ReadNovelSdk.getInstance().callback()?.getInterceptors()?.let {
            it.forEach {
                builder.addInterceptor(it)
            }
        }
        return getRetrofits(builder).create(T::class.java)
    }

    /**
     * Each call builds a new client and Retrofit, so callers such as BookApiUtil cache the
     * resulting service.
     */
    fun getRetrofits(builder: OkHttpClient.Builder): Retrofit {
        return HttpInterface.doRequest(headers, querys, baseUrl, builder, getCallAdapterFactory())
    }
}
