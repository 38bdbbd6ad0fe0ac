package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AbsViewModelFilterBlock(private val block: suspend (CoroutineScope) -> Any) {

    /**
     * Suspends until block finishes, then resumes on the caller's dispatcher with its value.
     */
    internal suspend fun execute(): Any {
        // the block runs on the IO dispatcher with the withContext scope
        return withContext(Dispatchers.IO) {
            block(this)
        }
    }

}
