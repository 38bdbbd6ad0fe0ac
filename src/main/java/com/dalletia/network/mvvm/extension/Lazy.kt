/*
 * Saves a ResponseBody's bytes to a file on the IO dispatcher and reports a path, an exception and
 * a done flag. saveAndReturnResult does the work, and the two wrappers pass its ResultBack fields
 * to a callback; saveByUiScope first launches in the given scope. Bytes go to a sibling ".temp"
 * file that is renamed to the target after the stream ends. The body is closed on every outcome.
 */
package com.dalletia.network.mvvm.extension

import com.dalletia.network.mvvm.utils.CloseableUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * <p>description: 通过当前外部传入的作用域 [uiScope] 来创建一个子协程 外部作用域 取消时 内部的子协程也会被会被取消 </p>
 * 一般情况下外部传入的作用域会是UI控制器的 如 lifecycle.lifecycleScope
 */
fun ResponseBody.saveByUiScope(
    uiScope: CoroutineScope,
    filePath: String,
    block: (path: String?, e: Exception?, done: Boolean) -> Unit
) {
    // The callback runs in this coroutine after withContext returns, so it runs on the scope's own
    // dispatcher.
    uiScope.launch {
        val result = saveAndReturnResult(filePath)
        block.invoke(result.savePath, result.e, result.done)
    }
}


/**
 * 注意此方法  【不支持】 超时  cancel
 * <p>description: 通过当前的作用域 创建一个子协程 外部作用域 取消时 内部的子协程也会被会被取消 </p>
 * @param schedule 回调方法参数 currentLen 已下载文件大小 fileSize 文件总大小
 */
suspend fun ResponseBody.save(
    filePath: String,
    schedule: ((currentLen: Long, fileSize: Long) -> Unit)? = null,
    block: (path: String?, e: Exception?, done: Boolean) -> Unit
) {
    val result = saveAndReturnResult(filePath, schedule)
    block.invoke(result.savePath, result.e, result.done)
}

/**
 * 注意此方法  【不支持】 超时  cancel
 */
suspend fun ResponseBody.saveAndReturnResult(
    filePath: String,
    schedule: ((currentLen: Long, fileSize: Long) -> Unit)? = null
): ResultBack {
    var savePath: String? = null
    var e: Exception? = null
    val currentFile = File(filePath)
    val fileTemp = File(filePath + ".temp")
    // OkHttp reports -1 when the length is unknown, and schedule receives that value unchanged.
    val fileSize = contentLength()
    var bos: BufferedOutputStream? = null
    try {
        savePath = withContext(Dispatchers.IO) {
            // An existing target counts as finished, so the body is not read and done is true.
            if (currentFile.exists()) {
                return@withContext filePath
            }
            // A leftover temp file is removed so writing starts at byte zero.
            if (fileTemp.exists()) {
                fileTemp.delete()
            }
            //创建父类文件夹
            val f = File(filePath.substring(0, filePath.lastIndexOf("/")))
            // The parent is the text before the last "/", so "/a/b/c.apk" gives "/a/b"; a path
            // with no "/" makes substring throw, which the catch below handles.
            if (!f.exists()) {
                f.mkdirs() //多级目录
            }
            if (!fileTemp.exists()) {
                fileTemp.createNewFile()
            }

            val inputStream = byteStream()//InputStream
            bos = BufferedOutputStream(fileTemp.outputStream())
            val bis = BufferedInputStream(inputStream)
            var len: Int
            var currentLen: Long = 0
            val buff = ByteArray(8 * 1024) //大小为8K的缓冲区
            while (true) {
                len = bis.read(buff)
                if (len == -1) {//最后一次读取后 返回-1代表流的末尾
                    break
                }
                bos?.write(buff, 0, len)
                // currentLen is cumulative, so after two full reads it is 16384.
                currentLen += len
                if (schedule != null) {
                    schedule(currentLen, fileSize)
                }

            }
            fileTemp.renameTo(currentFile)
            filePath
        }
    } catch (ex: Exception) {
        // On failure the partial temp file is deleted and savePath stays null, so done is false.
        e = ex
        if (fileTemp.exists()) {
            fileTemp.delete()
        }
    } finally {
        // The output stream is closed here because bos is declared outside withContext.
        CloseableUtils.close(bos)
        close()
    }

    return ResultBack(savePath, e, savePath != null)
}
