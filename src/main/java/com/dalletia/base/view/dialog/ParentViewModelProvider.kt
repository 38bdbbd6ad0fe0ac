package com.dalletia.base.view.dialog

import com.dalletia.base.view.model.BaseViewModel

/**
 * A page that hands its child dialogs the view model they bind (isFormExternal).
 */
interface ParentViewModelProvider {
    fun createAttachChildViewModel(obj: Any): BaseViewModel
}
