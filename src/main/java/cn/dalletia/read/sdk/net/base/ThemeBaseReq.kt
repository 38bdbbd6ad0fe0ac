package cn.dalletia.read.sdk.net.base

import com.dalletia.network.runtime.cache.CacheStrategy

/**
 * Describe:Retrofit 模块基类请求
 */
 open class ThemeBaseReq(
    cacheStrategy: CacheStrategy?=null,
    ) : ThemeAbsReq<BaseHttpApi>(cacheStrategy){
}
