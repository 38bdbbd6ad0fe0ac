/*
 * Maps an integer request error code to a message string loaded from the app's resources through
 * BuildConfigProvider.sContext. Any code outside the six constants gets the unknown-error
 * resource. If the context or its resources are null, getValue returns a fixed fallback literal
 * instead. getKey hands back the raw code unchanged.
 */
package com.dalletia.base.view.net

import com.dalletia.base.view.R
import com.dalletia.network.mvvm.utils.BuildConfigProvider
import kotlin.annotation.AnnotationRetention

@Suppress("ConstantConditionIf", "LocalVariableName")
class ErrorCode(
    private val code: Int
) {
    /**
     * Codes run consecutively from 2000 to 2005, and ExceptionHandle chooses among them by
     * exception type.
     */
    companion object {
        const val UNKNOWN = 2000
        const val PARSE_ERROR = 2001
        const val NETWORK_ERROR = 2002
        const val HTTP_ERROR = 2003
        const val SSL_ERROR = 2004
        const val TIMEOUT_ERROR = 2005
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time, so nothing at runtime
     * restricts the Int passed to the constructor.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Code

    fun getValue(): String {
        return BuildConfigProvider.sContext?.resources?.getString(
            when (code) {
                UNKNOWN -> {
                    R.string.REQUEST_UNKNOWN_ERROR
                }
                PARSE_ERROR -> {
                    R.string.REQUEST_PARSE_ERROR
                }
                NETWORK_ERROR -> {
                    R.string.REQUEST_NETWORK_ERROR
                }
                HTTP_ERROR -> {
                    R.string.REQUEST_HTTP_ERROR
                }
                SSL_ERROR -> {
                    R.string.REQUEST_SSL_ERROR
                }
                TIMEOUT_ERROR -> {
                    R.string.REQUEST_TIMEOUT_ERROR
                }
                else -> {
                    // An unlisted code such as 404 shows the unknown-error text, yet getKey still
                    // returns 404.
                    R.string.REQUEST_UNKNOWN_ERROR
                }
            }
        ) ?: "未知错误"
    }

    fun getKey(): Int {
        return code
    }
}
