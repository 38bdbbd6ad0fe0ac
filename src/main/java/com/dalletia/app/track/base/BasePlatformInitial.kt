package com.dalletia.app.track.base

import android.content.Context

/**
 * One analytics platform behind XCSUEvent: pre-initialised at app start, initialised once the
 * user has agreed to the privacy protocols.
 */
abstract class BasePlatformInitial(protected val context: Context) {

    private var initialized = false

    fun preInit() {
        if (enable()) {
            onPreInit()
        }
    }

    fun init() {
        if (enable() && !initialized) {
            onInit()
            initialized = true
        }
    }

    abstract fun onPreInit()

    abstract fun onInit()

    abstract fun getPlatformType(): String

    abstract fun onTrack(eventId: String, label: String?)

    abstract fun onTrack(eventId: String, label: String?, attributes: Map<String, *>)

    abstract fun onPageStart(pageName: String)

    abstract fun onPageEnd(pageName: String)

    abstract fun enable(): Boolean

    abstract fun enableTrack(): Boolean

    /** Whether init has run, so that events can be sent. */
    open fun checkInit(): Boolean = initialized
}
