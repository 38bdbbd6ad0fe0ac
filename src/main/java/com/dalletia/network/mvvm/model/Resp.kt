/*
 * A mutable response envelope; isSuccess is true only for code 0, and data() casts the data
 * without a check.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.net.IBaseResponse

/**
 * 接口返回的外层 (launchFilterResultBlock 的 block 返回): code 为 0 时成功
 */
open class Resp<T>(var code: Int = 0, var msg: String? = null, var data: T? = null) : IBaseResponse<T> {

    override fun code(): Int = code

    override fun msg(): String? = msg

    @Suppress("UNCHECKED_CAST")
    override fun data(): T = data as T

    override fun isSuccess(): Boolean = code == 0
}
