package cn.dalletia.read.sdk.utils

import android.annotation.SuppressLint
import android.content.Context

/** Status bar measures for screens drawn under a translucent status bar. */
object ImmersionUtils {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeightWithTranslucentStatus(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
