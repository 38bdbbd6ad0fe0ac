/*
 * Runs the caller's block on the IO dispatcher through the model's exception handling, passing
 * results to success and failures to error, then dismissing the dialog before complete.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Description: 内部处理函数扩展类
 */
internal suspend fun <T : Any> CoroutineScope.launchResultBlock(
    model: AbsViewModel,
    block: suspend CoroutineScope.() -> T?,
    success: (T?) -> Unit,
    isShowDefaultError: Boolean?,
    error: suspend CoroutineScope.(Throwable) -> Unit,
    complete: suspend CoroutineScope.() -> Unit,
) {
    // Only isShowDefaultError == true shows the failure toast; false or null skips it, and error
    // runs in every case.
    model.handleException(block = { withContext(Dispatchers.IO) { block() } },
        success = { success(it) },
        error = {
            if (isShowDefaultError == true) model.toastFailure(it)
            error(it)
        },
        complete = {
            model.dismissDialog()
            complete()
        })
}
