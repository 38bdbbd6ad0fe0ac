/*
 * Writes debug and error lines to Logcat under one tag; a null message logs as empty.
 */
package cn.dalletia.read.sdk.utils

import android.util.Log

object LogUtils {
    private const val TAG = "ReadNovelSdk"

    fun d(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
