/*
 * A callback that receives the bytes so far, the total and an end flag.
 */
package com.dalletia.network.mvvm.net

/**
 * 上传 / 下载进度
 */
interface ProgressListener {

    fun onProgress(progress: Long, total: Long, done: Boolean)
}
