/*
 * Property delegates that keep one view binding per fragment and rebuild it when the fragment's
 * current view is no longer that binding's root. The two factories differ only in how the binding
 * is built from the fragment.
 */
package cn.dalletia.read.sdk.support.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of a fragment's view, made on first use and made again once the fragment has a new view.
 */
class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    private val viewBinder: (F) -> T
) : ReadOnlyProperty<F, T> {
    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        // Identity check: after the view is destroyed and recreated, or before any view exists,
        // the check fails and a new binding is made.
        binding?.let { if (it.root === thisRef.view) return it }
        return viewBinder(thisRef).also { binding = it }
    }
}

fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(viewBinder: (F) -> T): ReadOnlyProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/**
 * With the default provider, access before onCreateView or after onDestroyView throws from
 * requireView.
 */
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView
): ReadOnlyProperty<F, T> = FragmentViewBindingProperty { vbFactory(viewProvider(it)) }
