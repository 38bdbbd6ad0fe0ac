/*
 * Turns a Boolean loading state into showing and dismissing a single ProgressBarDialog. Each
 * public constructor supplies a function that fetches the FragmentManager at the moment of each
 * change, and passes the page as ParentViewModelProvider when it implements that interface. The
 * text from setProgress reaches the dialog's ProgressBarVM only when a dialog is created, so it
 * has to be set before the true value arrives.
 */
package com.dalletia.base.view.net.observer

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.dalletia.base.view.dialog.ParentViewModelProvider
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM

/**
 * Shows the page's ProgressBarDialog while the loading state is true and dismisses it on false.
 */
class LoadingObserver private constructor(private val managerOf: () -> FragmentManager?,
                                          private val provider: ParentViewModelProvider?) : Observer<Boolean> {

    constructor(activity: FragmentActivity) : this({ activity.supportFragmentManager }, activity as? ParentViewModelProvider)
    /**
     * The child manager is read only while the fragment is added; at any other time the change is
     * ignored.
     */
    constructor(fragment: Fragment) : this({ if (fragment.isAdded) fragment.childFragmentManager else null },
        fragment as? ParentViewModelProvider)
    /**
     * A context that is not a FragmentActivity yields no manager, so no dialog is ever shown.
     */
    constructor(context: Context) : this({ (context as? FragmentActivity)?.supportFragmentManager },
        context as? ParentViewModelProvider)

    private var dialog: ProgressBarDialog? = null
    private var progress: CharSequence? = null

    fun setProgress(progress: CharSequence?) {
        this.progress = progress
    }

    override fun onChanged(show: Boolean) {
        val manager = managerOf() ?: return
        if (show) {
            // A second true while a dialog is up does nothing, so a run of true values shows one
            // dialog.
            if (dialog != null) return
            val frag = ProgressBarDialog()
            if (provider != null) frag.isFormExternal(provider)
            (provider?.createAttachChildViewModel(frag) as? ProgressBarVM)?.message?.value = progress
            frag.show(manager, "ProgressBarDialog")
            dialog = frag
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }
}
