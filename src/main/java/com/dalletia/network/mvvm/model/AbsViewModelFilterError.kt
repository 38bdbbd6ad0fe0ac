/*
 * Keeps an error handler together with its scope, so any Throwable can later be handled in that
 * scope.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class AbsViewModelFilterError(
    private val error: suspend (CoroutineScope, Throwable) -> Any,
    private val scope: CoroutineScope
) {
    internal suspend fun execute(it: Throwable) {
        error(scope, it)
    }
}
