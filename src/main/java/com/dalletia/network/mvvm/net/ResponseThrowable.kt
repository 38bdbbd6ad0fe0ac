package com.dalletia.network.mvvm.net

/**
 * 服务端返回失败码时的异常
 */
class ResponseThrowable(val errCode: Int, val errMsg: String?) : Exception(errMsg)
