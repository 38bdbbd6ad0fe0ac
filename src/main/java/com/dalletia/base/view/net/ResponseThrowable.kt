package com.dalletia.base.view.net

/**
 * A failed request as the pages show it: the error code and its message, with the cause.
 */
class ResponseThrowable(val code: Int, val errMsg: String, cause: Throwable? = null) : Exception(errMsg, cause) {

    constructor(error: ErrorCode, cause: Throwable? = null) : this(error.getKey(), error.getValue(), cause)
}
