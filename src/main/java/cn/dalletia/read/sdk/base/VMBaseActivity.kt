package cn.dalletia.read.sdk.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A screen of the reader with its view binding and view model: the binding's root is its content;
 * [onActivityCreated] then sets it up and [observeLiveBus] subscribes it to the event buses. Its
 * coroutines end with it.
 */
abstract class VMBaseActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity(),
    CoroutineScope by MainScope() {

    protected abstract val binding: VB

    protected abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveBusBeforeOnCreate()
        setContentView(binding.root)
        onActivityCreated(savedInstanceState)
        observeLiveBus()
    }

    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    /** Runs before the content view is set. */
    open fun observeLiveBusBeforeOnCreate() {}

    open fun observeLiveBus() {}

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
