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
}
