/*
 * Retrofit call-adapter factory that claims only methods whose raw return type is LiveData. It
 * reads that LiveData's first type argument and builds a LiveDataCallAdapter with the given
 * strategy, or a default CacheStrategy() when none was passed.
 */
package com.dalletia.network.runtime.net

import androidx.lifecycle.LiveData
import com.dalletia.network.runtime.cache.CacheStrategy
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 返回值类型是LiveData 的网络请求适配转换工厂类
 */
class LiveDataCallAdapterFactory(private val cacheStrategy: CacheStrategy?) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }

        // 获取第一个泛型类型
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        return LiveDataCallAdapter<Type>(observableType, cacheStrategy ?: CacheStrategy())
    }
}
