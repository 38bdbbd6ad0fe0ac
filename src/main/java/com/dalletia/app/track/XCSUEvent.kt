package com.dalletia.app.track

import android.app.Application
import android.content.Context
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.umeng.UmengPlatformInitial

/**
 * Entry of the tracking module. preInit at app start (no data is sent before consent), init once
 * the user has agreed; each platform is switched on in TrackConstantsConfig.
 */
class XCSUEvent private constructor() {

    private val platforms = mutableListOf<BasePlatformInitial>()

    @Synchronized
    fun preInit(context: Context) {
        if (platforms.isEmpty()) {
            platforms.add(UmengPlatformInitial(context.applicationContext))
        }
        platforms.forEach { it.preInit() }
    }

    /** application: the app, when preInit has not run in this process; null otherwise. */
    @Synchronized
    fun init(application: Application?) {
        if (platforms.isEmpty() && application != null) {
            preInit(application)
        }
        platforms.forEach { it.init() }
    }

    companion object {
        private val INSTANCE by lazy { XCSUEvent() }

        @JvmStatic
        fun getInstance(): XCSUEvent = INSTANCE
    }
}
