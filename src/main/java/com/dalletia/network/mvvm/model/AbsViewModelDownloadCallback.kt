/*
 * Wraps a result callback so that every delivered path, error and success flag is followed by
 * dismissing the view model's dialog.
 */
package com.dalletia.network.mvvm.model

internal class AbsViewModelDownloadCallback(
    private val viewModel: AbsViewModel,
    private val result: (String?, Exception?, Boolean) -> Unit
) : (String?, Exception?, Boolean) -> Unit {

    override fun invoke(path: String?, e: Exception?, success: Boolean) {
        result(path, e, success)
        viewModel.dismissDialog()
    }

}
