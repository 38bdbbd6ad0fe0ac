package cn.dalletia.read.sdk.base

import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a request off the main thread in the implementing scope: a successful answer's data goes to
 * success, a failed answer or a throw to error, both on the scope's thread.
 */
interface GlobalScopeCallback : CoroutineScope {
    fun <T> launchFilterResult(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: (T?) -> Unit,
        error: (Throwable) -> Unit = {}
    ): Job = launch {
        try {
            val response = withContext(Dispatchers.IO) { block() }
            if (response.isSuccess()) {
                success(response.data())
            } else {
                error(response.exception() ?: Exception(response.msg() ?: "code ${response.code()}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error(e)
        }
    }
}
