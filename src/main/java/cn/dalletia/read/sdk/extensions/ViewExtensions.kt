/*
 * Helpers for views, windows, activities and fragments: finding a view's hosting activity, showing
 * views, converting dp, reading the real screen size, dismissing dialogs and colouring the
 * navigation bar. The fragment helpers go through requireContext, so they throw when the fragment
 * is not attached.
 */
package cn.dalletia.read.sdk.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** The activity this view is shown in, or null. */
fun View.getActivity(): AppCompatActivity? {
    // A view's context may be a wrapper around the activity, so the loop walks baseContext until
    // it finds an AppCompatActivity; it returns null once it reaches a context that is not a
    // wrapper.
    var ctx: Context? = context
    while (ctx is ContextWrapper) {
        if (ctx is AppCompatActivity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Unlike Int.dpToPx, this keeps the fraction and uses the view's own resources: 3 dp at density
 * 2.75 gives 8.25f.
 */
fun View.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

@Suppress("DEPRECATION")
val WindowManager.windowSize: DisplayMetrics
    get() = DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }

/** Dismisses [dialog] if it is showing in this activity. */
fun Activity.dismissDialogFragment(dialog: DialogFragment) {
    // isAdded skips a dialog that is not attached, and dismissAllowingStateLoss does not throw
    // once the activity state has been saved.
    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
}

fun Fragment.putPrefInt(key: String, value: Int) = requireContext().putPrefInt(key, value)

fun Fragment.getCompatColor(@ColorRes id: Int): Int = requireContext().getCompatColor(id)

fun Fragment.getCompatDrawable(@DrawableRes id: Int) = requireContext().getCompatDrawable(id)

/** Colours the navigation bar, with dark or light buttons as the colour needs. */
fun Activity.setNavigationBarColorAuto(color: Int) {
    window.navigationBarColor = color
    @Suppress("DEPRECATION")
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        // A luminance of 0.5 or more counts as light and sets the dark-button flag, for example
        // white at 1.0. Black at 0.0 clears only that flag and keeps the other UI flags.
        val light = androidx.core.graphics.ColorUtils.calculateLuminance(color) >= 0.5
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
}

@JvmName("setNavigationBarColorAutoOf")
fun setNavigationBarColorAuto(activity: Activity, color: Int) = activity.setNavigationBarColorAuto(color)
