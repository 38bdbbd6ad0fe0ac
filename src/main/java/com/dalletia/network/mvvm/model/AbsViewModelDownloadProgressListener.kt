/*
 * Logs each download update and shows the integer percentage downloaded in the view model's
 * dialog.
 */
package com.dalletia.network.mvvm.model

import android.util.Log
import com.dalletia.network.mvvm.net.ProgressListener

internal class AbsViewModelDownloadProgressListener(
    private val viewModel: AbsViewModel
) : ProgressListener {
    override fun onProgress(progress: Long, total: Long, done: Boolean) {
        Log.d(
            "download",
            "progress: 文件大小---->" + total + ":-D 已下载进度-->" + progress + "}"
        )
        // Multiplying before dividing keeps whole percents, so progress 250 of total 1000 gives
        // 25.
        val schedule = java.lang.String.format("%d", 100 * progress / total)
        viewModel.showDialog("下载中${schedule}/100")
    }
}
