package cn.dalletia.read.sdk.extensions

import android.content.res.Resources

/** This many dp in whole pixels of the screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** dp to pixels, as the views and screens call it with the dp value as argument. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()
