package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

/**
 *  Description: 内部处理函数扩展类
 */
internal suspend fun <T : Any> CoroutineScope.launchFilterResultBlock(
    model: AbsViewModel,
    block: suspend CoroutineScope.() -> Resp<T>?,
    success: (T?) -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit,
    complete: suspend CoroutineScope.() -> Unit,
) {
    model.handleFilterException(
        { filterBlock(block) },
        { filterSuccess(success, this) },
        { filterError(error, this) },
    ) {
        // The dialog is dismissed before the caller's complete handler runs, in the same order as
        // launchResultBlock's cancel step.
        model.dismissDialog()
        complete()
    }
}
