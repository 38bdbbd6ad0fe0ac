/*
 * Exception carrying a server error code and message. failureMsg formats both through a string
 * resource when NetworkContext has a context, and otherwise builds a plain fallback text.
 */
package com.dalletia.network.runtime.net

import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R

/**
 * 此异常为网络请求返回的错误类，但是类型不匹配
 *
 */
class TypeMatchThrowable(val code: Int = -1,
                         val msg: String? = null,
                         e: Throwable? = null) : Exception(e) {
    val failureMsg: String = NetworkContext.context()?.getString(R.string.api_request_error_msg, code, msg)
            ?: "错误码:$code \n错误信息:${msg ?: "服务器异常"}"
}
