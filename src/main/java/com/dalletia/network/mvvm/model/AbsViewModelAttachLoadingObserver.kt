/*
 * Mirrors each Boolean loading value it observes into another MutableLiveData, so both holders
 * stay in step.
 */
package com.dalletia.network.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class AbsViewModelAttachLoadingObserver(private val otherState: MutableLiveData<Boolean>) :
    Observer<Boolean> {
    override fun onChanged(isShow: Boolean) {
        otherState.value = isShow
    }

}
