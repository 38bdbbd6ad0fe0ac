package cn.dalletia.read.sdk.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Dialog of the reading screen built on [layoutId]. One that follows the activity's state takes
 * over its system bar visibility, so the page stays full screen behind it.
 */
abstract class BaseDialogFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {

    open fun isFollowActivityState(): Boolean = false

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
        initView()
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        if (isFollowActivityState()) {
            val activityDecor = activity?.window?.decorView ?: return
            dialog?.window?.decorView?.systemUiVisibility = activityDecor.systemUiVisibility
        }
    }
}
