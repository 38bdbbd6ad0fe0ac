/*
 * Passes any Throwable to the view model's toastFailure.
 */
package com.dalletia.network.mvvm.model

internal class AbsViewModelLaunchFailure(private val viewModel: AbsViewModel) {

    internal fun execute(throwable: Throwable) {
        viewModel.toastFailure(throwable)
    }

}
