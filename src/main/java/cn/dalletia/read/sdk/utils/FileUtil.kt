package cn.dalletia.read.sdk.utils

import android.content.Context
import android.net.Uri
import java.io.Closeable
import java.io.File

object FileUtil {

    /**
     * Copies the document at uri into the app's cache as fileName and gives the copy's path, or
     * null when the document can't be read. An existing copy is kept unless overwrite is set.
     */
    fun getFilePath(context: Context, uri: Uri, fileName: String, overwrite: Boolean): String? {
        val target = File(PathUtil.getDir("novel_temp"), fileName)
        if (target.exists() && !overwrite) return target.path
        return kotlin.runCatching {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                target.outputStream().use { input.copyTo(it) }
            }
            target.path
        }.onFailure {
            target.delete()
            LogUtils.e("copy $uri failed: ${it.message}")
        }.getOrNull()
    }

    fun fileIsExists(path: String?): Boolean {
        return path != null && File(path).isFile
    }

    fun closeQuietly(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (ignored: Throwable) {
            }
        }
    }
}
