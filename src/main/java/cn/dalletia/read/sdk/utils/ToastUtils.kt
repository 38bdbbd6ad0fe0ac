/*
 * Toast helpers that post to the main looper, so they can be called from any thread. The JvmName
 * variants give Java callers distinct static names.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows a short toast from any thread. */
fun Context.toastOnUi(@StringRes message: Int) {
    toastOnUi(getString(message))
}

fun Context.toastOnUi(message: CharSequence?) {
    // The toast shows later, after the caller returns, even when called on the main thread.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

@JvmName("toastResOnUi")
fun toastOnUi(context: Context, @StringRes message: Int) = context.toastOnUi(message)

@JvmName("toastTextOnUi")
fun toastOnUi(context: Context, message: CharSequence?) = context.toastOnUi(message)

fun androidx.fragment.app.Fragment.toastOnUi(message: CharSequence?) {
    // A fragment with no context shows nothing.
    context?.toastOnUi(message)
}
