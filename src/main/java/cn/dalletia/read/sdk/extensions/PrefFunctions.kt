package cn.dalletia.read.sdk.extensions

import android.content.Context

/** The preference functions in the form that names the context first. */
@JvmName("getPrefBooleanOf")
fun getPrefBoolean(context: Context, key: String, defValue: Boolean = false): Boolean =
    context.getPrefBoolean(key, defValue)

@JvmName("putPrefBooleanOf")
fun putPrefBoolean(context: Context, key: String, value: Boolean) = context.putPrefBoolean(key, value)
