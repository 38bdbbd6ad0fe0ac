package cn.dalletia.read.sdk.net.base

import com.dalletia.network.mvvm.net.IBaseResponse

/** The book server's answer: code 200 with data, or another code with msg. */
class ApiResponse<T> : IBaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    override fun code(): Int = code

    override fun msg(): String? = msg

    @Suppress("UNCHECKED_CAST")
    override fun data(): T = data as T

    override fun isSuccess(): Boolean = code == 200
}
