package com.dalletia.base.view.net.dialog

import com.dalletia.base.view.BR
import com.dalletia.base.view.R
import com.dalletia.base.view.databinding.DialogProgressBarCircleBinding
import com.dalletia.base.view.dialog.BaseDialogFragment
import com.dalletia.base.view.net.dialog.model.ProgressBarVM

/**
 * The loading dialog of the base pages; its model comes from the page that shows it.
 */
class ProgressBarDialog : BaseDialogFragment<DialogProgressBarCircleBinding, ProgressBarVM>() {

    override fun getLayoutId(): Int = R.layout.dialog_progress_bar_circle

    override fun getViewModelId(): Int = BR.viewModel

    override fun init() {
        isCancelable = false
    }
}
