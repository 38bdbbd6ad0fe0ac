package cn.dalletia.read.sdk.utils

import splitties.init.appCtx
import java.io.Closeable
import java.io.File
import java.io.InputStream

/** Files of the reader kept in the app's cache directory (downloaded fonts). */
object FileUtils {
    fun getCachePath(): String = (appCtx.externalCacheDir ?: appCtx.cacheDir).absolutePath

    fun exist(path: String): Boolean = File(path).exists()

    /** Writes [input] to the file at [path], replacing it. */
    fun writeInputStream(path: String, input: InputStream) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { input.copyTo(it) }
    }

    fun closeSilently(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: Throwable) {
        }
    }
}
