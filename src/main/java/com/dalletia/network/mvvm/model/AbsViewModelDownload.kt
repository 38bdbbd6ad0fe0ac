/*
 * Runs a download in a set order. First the optional preload runs. Then the suspend block fetches
 * a ResponseBody, and save writes it to filePath, reporting progress through schedule. On
 * completion, a callback delivers the result and then dismisses the view model's dialog.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.extension.save
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

internal class AbsViewModelDownload(
    private val viewModel: AbsViewModel,
    private val preload: (() -> Unit)?,
    private val block: suspend (CoroutineScope) -> ResponseBody,
    private val filePath: String,
    private val schedule : (Any?, Any?) -> Unit,
    private val result: (String?, Exception?, Boolean) -> Unit
) {

    internal suspend fun execute(coroutineScope: CoroutineScope) {
        //运行方法块之前的预处理
        preload?.invoke()
        try {
            val responseBody: ResponseBody = block(coroutineScope)
            responseBody.save(
                filePath = filePath,
                schedule = schedule,
                block = AbsViewModelDownloadCallback(
                    viewModel = viewModel,
                    result = result
                )
            )
        } catch (e: Exception) {
            //捕获异常
            e.printStackTrace()
            // If the block or save throws, the caller gets no path, the exception and false, in
            // the same (path, error, success) shape the callback uses.
            result(null, e, false)
            viewModel.dismissDialog()
        }
    }

}
