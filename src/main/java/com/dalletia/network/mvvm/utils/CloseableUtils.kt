/*
 * Closes each given stream in turn; a null is skipped, and a close that throws is printed without
 * stopping the rest.
 */
package com.dalletia.network.mvvm.utils

import java.io.Closeable

/**
 * 关闭流, 忽略 null 和关闭时的异常
 */
object CloseableUtils {

    @JvmStatic
    fun close(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
