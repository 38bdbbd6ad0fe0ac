package com.dalletia.base.view.net

import android.net.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException

/**
 * <pre>
 *     desc   : 异常情况下的错误信息处理一部分代码
 * </pre>
 */
object ExceptionHandle {

    /**
     * 异常处理
     */
    fun handleException(e: Throwable): ResponseThrowable {
        val ex: ResponseThrowable
        // The parse exception here is the Android one, not java.text.ParseException.
        if (e is JSONException || e is ParseException) {
            ex = ResponseThrowable(ErrorCode(ErrorCode.PARSE_ERROR), e)
            return ex
        } else if (e is ConnectException) {
            ex = ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
            return ex
        } else if (e is SSLException) {
            ex = ResponseThrowable(ErrorCode(ErrorCode.SSL_ERROR), e)
            return ex
        } else if (e is SocketTimeoutException) {
            ex = ResponseThrowable(ErrorCode(ErrorCode.TIMEOUT_ERROR), e)
            return ex
        } else if (e is UnknownHostException) {
            ex = ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
            return ex
        } else {
            // A null or empty message falls back to the localized text from ErrorCode. Otherwise
            // the exception's own message is kept under the UNKNOWN code, so the non-null
            // assertion cannot fail.
            if (e.message.isNullOrEmpty()) {
                ex = ResponseThrowable(ErrorCode(ErrorCode.UNKNOWN), e)
                return ex
            } else {
                ex = ResponseThrowable(ErrorCode.UNKNOWN, e.message!!, e)
                return ex
            }
        }
    }
}
