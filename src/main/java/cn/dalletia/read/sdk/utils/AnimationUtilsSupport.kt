package cn.dalletia.read.sdk.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

/** Loads the menu animations; all reader animations share one duration. */
object AnimationUtilsSupport {
    fun loadAnimation(context: Context, @AnimRes id: Int): Animation =
        AnimationUtils.loadAnimation(context, id)
}
