/*
 * Context helpers that read and write the app's default SharedPreferences and look up colours and
 * drawables through ContextCompat. Each setter opens an editor, writes one key and calls apply, so
 * later reads see the value at once while the disk write runs in the background. Each getter
 * returns its default when the key is absent.
 */
package cn.dalletia.read.sdk.extensions

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The reader's settings live in the app's default preferences. */
@Suppress("DEPRECATION")
private val Context.prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

fun Context.getPrefBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

fun Context.putPrefBoolean(key: String, value: Boolean = false) = prefs.edit().putBoolean(key, value).apply()

fun Context.getPrefInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

fun Context.putPrefInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

/**
 * Returns defValue when the key is absent, and null when no default is given.
 */
fun Context.getPrefString(key: String, defValue: String? = null): String? = prefs.getString(key, defValue)

fun Context.putPrefString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

fun Context.putPrefFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)
