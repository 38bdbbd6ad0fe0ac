package cn.dalletia.read.sdk.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A part of a reader screen on [layoutId] with its view model; its coroutines end with it. */
abstract class VMBaseFragment<VM : ViewModel>(@LayoutRes layoutId: Int) : Fragment(layoutId),
    CoroutineScope by MainScope() {

    protected abstract val viewModel: VM

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
