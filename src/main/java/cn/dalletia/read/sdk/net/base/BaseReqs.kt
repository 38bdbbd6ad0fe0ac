package cn.dalletia.read.sdk.net.base

import com.dalletia.network.runtime.cache.CacheStrategy

/** The requests of [ApiUtils]; the long-timeout one gets its timeouts from its client. */
internal fun createBaseReq(): ThemeBaseReq = ThemeBaseReq()

internal fun createLongTimeoutBaseReq(): ThemeBaseReq = ThemeBaseReq()

/** Mode 1: a valid cached answer first, while the network is asked as well. */
internal fun createDefaultFirstCacheThenNetworkSuspendBaseReq(): ThemeSuspendBaseReq =
    ThemeSuspendBaseReq(CacheStrategy(1))
