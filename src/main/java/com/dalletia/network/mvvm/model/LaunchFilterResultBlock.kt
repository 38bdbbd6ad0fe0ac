package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.mvvm.net.ResponseThrowable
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
        { filterSuccess(success, it) },
        { filterError(error, it) },
    ) {
        // The dialog is dismissed before the caller's complete handler runs, in the same order as
        // launchResultBlock's cancel step.
        model.dismissDialog()
        complete()
    }
}

/**
 * Runs the block on the IO dispatcher; no answer at all counts as a failed one.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T : Any> filterBlock(block: suspend CoroutineScope.() -> Resp<T>?): Resp<T> =
    AbsViewModelFilterBlock { block(it) ?: Resp<T>(code = -1) }.execute() as Resp<T>

/**
 * A successful answer hands its data to success; a failed one throws, so the error step gets it.
 */
internal fun <T : Any> filterSuccess(success: (T?) -> Unit, res: IBaseResponse<T>) {
    if (res.isSuccess()) success(res.data()) else throw ResponseThrowable(res.code(), res.msg())
}

internal suspend fun CoroutineScope.filterError(error: suspend CoroutineScope.(Throwable) -> Unit, throwable: Throwable) {
    AbsViewModelFilterError({ scope, e -> scope.error(e) }, this).execute(throwable)
}
