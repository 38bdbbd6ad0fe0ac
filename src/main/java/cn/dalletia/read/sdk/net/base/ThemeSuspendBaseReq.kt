package cn.dalletia.read.sdk.net.base

import com.dalletia.network.runtime.cache.CacheStrategy
import com.dalletia.network.runtime.net.coroutines.IBaseResponseCallAdapterFactory
import retrofit2.CallAdapter

/**
 * Describe:Retrofit 支持协程
 */
open class ThemeSuspendBaseReq(cacheStrategy: CacheStrategy?=null,): ThemeBaseReq(cacheStrategy) {
    /**
     * Uses the coroutine call adapter and hands it this request's cache strategy.
     */
    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return IBaseResponseCallAdapterFactory(cacheStrategy)
    }
}
