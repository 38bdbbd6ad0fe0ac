/*
 * Holds three shared request objects, such as those used by BookApiUtil. Each is created once on
 * first access under a lock and then reused by every caller.
 */
package cn.dalletia.read.sdk.net.base

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

object ApiUtils {
     @JvmStatic
     val baseReq: ThemeBaseReq by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
         createBaseReq()
     }
    @JvmStatic
    val longTimeoutBaseReq: ThemeBaseReq by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createLongTimeoutBaseReq()
    }
    @JvmStatic
    val defaultFirstCacheThenNetworkSuspendBaseReq: ThemeSuspendBaseReq by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createDefaultFirstCacheThenNetworkSuspendBaseReq()
    }
}
