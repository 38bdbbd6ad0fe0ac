/*
 * Resolves string resources through the application context, so callers need no Context.
 */
package cn.dalletia.read.sdk.utils

import androidx.annotation.StringRes
import splitties.init.appCtx

object StringUtil {
    fun getString(@StringRes resId: Int): String = appCtx.getString(resId)
}
