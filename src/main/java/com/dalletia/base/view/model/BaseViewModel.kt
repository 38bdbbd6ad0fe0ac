package com.dalletia.base.view.model

import android.content.Intent
import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.model.AbsViewModel

/**
 * 页面 ViewModel 的基类
 */
open class BaseViewModel : AbsViewModel() {

    /** Page events the base activity, fragment and dialog observe. */
    @get:JvmName("uiChangeLiveData")
    val uiChangeLiveData by lazy { UIChangeLiveData() }

    /** Custom events a fragment hands on to its activity's or parent fragment's model. */
    val actionEventLiveData by lazy { ActionEventLiveData() }

    /** Same events, under the accessor name the popup window calls. */
    fun getUiChangeLiveData(): UIChangeLiveData = uiChangeLiveData

    class UIChangeLiveData {
        val startActivityEvent = SingleLiveEvent<Map<String?, Any?>>()
        val setResultEvent = SingleLiveEvent<Intent>()
        val finishEvent = SingleLiveEvent<Void?>()
        val onBackPressedEvent = SingleLiveEvent<Void?>()
        val dismissEvent = SingleLiveEvent<Void?>()
        /** A web page to open. */
        val loadUrlEvent = SingleLiveEvent<String?>()
        /** Reload the web page shown. */
        val reloadUrlEvent = SingleLiveEvent<Void?>()
    }

    class ActionEventLiveData {
        val customEvent = SingleLiveEvent<CustomEventBean>()
    }

    /** An event of a named type with its payload. */
    class CustomEventBean(val eventType: String, val data: Any? = null)
}
