package cn.dalletia.read.sdk.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.dalletia.read.sdk.support.Coroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A view model whose work runs in its own scope and ends when it is cleared. */
open class BaseViewModel(application: Application) : AndroidViewModel(application), GlobalScopeCallback {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /** Runs block off the main thread; its result or failure comes back on the main thread. */
    fun <T> execute(block: suspend CoroutineScope.() -> T): Coroutine<T> = Coroutine.async(this, block)
}
