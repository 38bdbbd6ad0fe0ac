/*
 * Cache setting; mode 0 disables caching.
 */
package com.dalletia.network.runtime.cache

class CacheStrategy(val mode:Int = 0,val expiredTime:Long = DEFAULT_EXPIRED_TIME ){
    //是否启用缓存
    fun isCache():Boolean = mode != 0

    /**
     * 24*60*60*1000 = 86,400,000 ms, which fits in an Int.
     */
    companion object{
        // default: 1 day
        const val DEFAULT_EXPIRED_TIME = (24 * 60 * 60 * 1000).toLong()
    }
}
