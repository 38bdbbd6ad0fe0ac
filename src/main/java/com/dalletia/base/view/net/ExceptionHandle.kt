/*
 * Turns any Throwable from a request into a ResponseThrowable that carries an ErrorCode category
 * and the original throwable. The type checks run in a fixed order, so an exception matching an
 * earlier check is classified by that check.
 */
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
        // Both org.json and android.net parse exceptions count as parse failures.
        if (e is JSONException || e is ParseException) {
            return ResponseThrowable(ErrorCode(ErrorCode.PARSE_ERROR), e)
        } else if (e is ConnectException) {
            // ConnectException and UnknownHostException both yield NETWORK_ERROR, so the code
            // alone cannot tell them apart.
            return ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
        } else if (e is SSLException) {
            return ResponseThrowable(ErrorCode(ErrorCode.SSL_ERROR), e)
        } else if (e is SocketTimeoutException) {
            return ResponseThrowable(ErrorCode(ErrorCode.TIMEOUT_ERROR), e)
        } else if (e is UnknownHostException) {
            return ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
        } else {
            // For an unrecognized type with a null or empty message, the code 2000 goes through
            // the ErrorCode object.
            if (e.message.isNullOrEmpty()) {
                return ResponseThrowable(ErrorCode(ErrorCode.UNKNOWN), e)
            } else {
                // Otherwise the other constructor takes the raw code and the exception's own
                // message; the null check above ensures the !! cannot fail.
                return ResponseThrowable(ErrorCode.UNKNOWN, e.message!!, e)
            }
        }
    }
}
