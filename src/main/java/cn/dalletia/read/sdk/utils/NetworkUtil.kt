/*
 * Reads the deprecated activeNetworkInfo of the application context's ConnectivityManager.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import android.net.ConnectivityManager
import splitties.init.appCtx

/** Whether the system reports a connected network. */
object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isNetSystemUsable(): Boolean {
        val cm = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // False when there is no service, no active network, or it is not connected.
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
