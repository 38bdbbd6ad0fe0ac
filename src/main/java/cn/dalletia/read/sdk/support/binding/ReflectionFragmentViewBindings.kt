/*
 * Looks up bind once per delegate, when it is created, and calls it each time
 * FragmentViewBindingProperty needs a new binding.
 */
package cn.dalletia.read.sdk.support.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/** Fragment view bindings made through the binding class's static bind(View). */
object ReflectionFragmentViewBindings {
    inline fun <reified T : ViewBinding> viewBindingFragment(): ReadOnlyProperty<Fragment, T> {
        // Throws NoSuchMethodException at delegate creation when T has no public bind(View).
        val bind = T::class.java.getMethod("bind", View::class.java)
        // Null receiver because bind is static.
        return FragmentViewBindingProperty { bind.invoke(null, it.requireView()) as T }
    }
}
