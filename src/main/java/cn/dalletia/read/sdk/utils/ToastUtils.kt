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
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
