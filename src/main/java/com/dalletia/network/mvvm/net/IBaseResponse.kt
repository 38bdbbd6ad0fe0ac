/*
 * Contract for a response envelope: implementers supply code, msg, data and isSuccess, and every
 * other member has a default.
 */
package com.dalletia.network.mvvm.net

/**
 * 接口返回的外层: 状态码、提示、数据, 以及请求失败时的异常
 */
interface IBaseResponse<T> {

    fun code(): Int

    fun msg(): String?

    fun data(): T

    fun isSuccess(): Boolean

    fun exception(): Throwable? = null

    /** 分页数据的总条数 */
    fun total(): Int = 0

    /** 请求时带的标记 */
    fun tag(): Any? = null

    /** 当前页之后是否还有数据 */
    fun hasMore(): Boolean = false
}
