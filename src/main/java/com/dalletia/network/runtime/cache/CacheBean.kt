/*
 * Stores a value as Gson JSON, together with an absolute expiry time in epoch milliseconds.
 */
package com.dalletia.network.runtime.cache

import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.Type

/*
 *缓存
 */
internal class CacheBean<T>(data:T,val expiredTime:Long): Serializable {

    var data:String? = null

    init {
        try {
            // A serialization failure is swallowed and leaves data null, so getCache later returns
            // null.
            this.data = Gson().toJson(data)
        }catch (e:Exception){

        }
    }

    //获取存储的缓存
    fun getCache(type: Type): T? {
        return data?.let {
            try {
                // The type passed in must be the full generic type, because T is erased at
                // runtime.
                Gson().fromJson(it, type)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getCacheContent(): String? {
        return data;
    }

    //缓存数据未过期
    fun isCacheNotExpired():Boolean{
        // Expiry is exclusive: when the current time equals expiredTime, the entry counts as
        // expired.
        return System.currentTimeMillis() < expiredTime
    }
}
