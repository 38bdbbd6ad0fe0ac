package com.dalletia.base.view.model

import android.content.Intent
import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.model.AbsViewModel

/**
 * 页面 ViewModel 的基类
 */
open class BaseViewModel : AbsViewModel() {

    /** Page events the base activity, fragment and dialog observe. */
    val uiChangeLiveData by lazy { UIChangeLiveData() }

    class UIChangeLiveData {
        val startActivityEvent = SingleLiveEvent<Map<String?, Any?>>()
        val setResultEvent = SingleLiveEvent<Intent>()
        val finishEvent = SingleLiveEvent<Void?>()
        val onBackPressedEvent = SingleLiveEvent<Void?>()
        val dismissEvent = SingleLiveEvent<Void?>()
    }
}
