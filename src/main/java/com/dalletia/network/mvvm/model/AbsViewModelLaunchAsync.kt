/*
 * Stores a suspend call and runs it in the scope given to execute, returning its result.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class AbsViewModelLaunchAsync<T>(
    private val call: suspend (CoroutineScope) -> T,
){
    internal suspend fun execute(coroutineScope: CoroutineScope): T {
        return call(coroutineScope)
    }
}
