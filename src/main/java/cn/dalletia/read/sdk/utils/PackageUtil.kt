/*
 * Reads the app's own package name and version name.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context

object PackageUtil {
    fun getPackageName(context: Context): String = context.packageName

    fun getVersionName(context: Context): String {
        // Any failure, or a null versionName, gives an empty string.
        return kotlin.runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
    }
}
