/*
 * Handler that holds its target only weakly and passes each message with the live target to
 * handlerMessageEx, dropping messages once the target is gone or cleared.
 */
package com.dalletia.app.updater.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

abstract class WeakHandler<T> : Handler {
    private val referent: WeakReference<T>

    constructor(referent: T, looper: Looper? = null, callback: Callback? = null) : super(
        if (looper != null) looper else Looper.myLooper()
            ?: Looper.getMainLooper(), callback
    ) {
        this.referent = WeakReference(referent)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        referent.get()?.let {
            handlerMessageEx(msg, it)
        }
    }

    fun dispose() {
        // Pending messages and callbacks are removed before the reference is cleared.
        this.removeCallbacksAndMessages(null)
        if (referent.get() != null) {
            referent.clear()
        }
    }

    abstract fun handlerMessageEx(msg: Message, ref: T)

}
