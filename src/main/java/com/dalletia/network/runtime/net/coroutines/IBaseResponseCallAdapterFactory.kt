/*
 * Retrofit call-adapter factory for suspend-style methods returning Call<X>, where X's raw type is
 * IBaseResponse or a subtype. It returns null for anything else so Retrofit tries other factories.
 * Otherwise it passes X and the strategy (a default CacheStrategy() when null) to
 * IBaseResponseCallAdapter.
 */
package com.dalletia.network.runtime.net.coroutines

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.cache.CacheStrategy
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 在网络请求框架中添加了 协程 suspend 挂起（轻量级线程）函数 网络请求的封装
 * 且协程的挂起函数中必须通过的是 Call 对象返回
 *
 */
class IBaseResponseCallAdapterFactory(private val cacheStrategy: CacheStrategy?) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != Call::class.java) {
            return null
        }

        val father = IBaseResponse::class.java
        // 获取第一个泛型类型
        val typeArgument: Type = getParameterUpperBound(0, returnType as ParameterizedType)
        // 父类判断
        val isFather = father.isAssignableFrom(getRawType(typeArgument))
        if (!isFather) {
            return null
        }
        return IBaseResponseCallAdapter<Any>(typeArgument, cacheStrategy ?: CacheStrategy())
    }

}
