/*
 * Hands a response to the view model's executeResponse, which decides between success and error.
 * The error handler is bound to the stored scope.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope

internal class AbsViewModelFilterResponse(
    private val viewModel: AbsViewModel,
    private val scope: CoroutineScope,
    private val success: (Any?) -> Unit,
    private val error: suspend  (CoroutineScope, Throwable) -> Any,
) {
    internal suspend fun execute(res: IBaseResponse<*>) {
        viewModel.executeResponse(
            res = res,
            success = { success(it) },
            error = { error(scope, it) }
        )
    }
}
