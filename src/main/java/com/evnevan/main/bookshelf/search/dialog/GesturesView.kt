/*
 * Makes a view draggable vertically by touch, then animates it either back to zero translation or
 * down to a dismiss position when the finger lifts. The touch listener installed in init reads its
 * thresholds, duration and interpolators through open methods. Each method takes the optional
 * listener's value and falls back to a default derived from the view height. The DOWN raw Y, the
 * drag offset, the translation at DOWN and the running animator are shared across events, which
 * ties DOWN, MOVE and UP into one gesture.
 */
package com.evnevan.main.bookshelf.search.dialog

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Log
import android.view.MotionEvent
import android.view.View

open class GesturesView constructor(
    val view: View,
    val onGesturesListener: OnGesturesListener? = null
) {

    /**
     * Any getter may return null, and the matching open method of GesturesView then uses its own
     * default.
     */
    interface OnGesturesListener {
        fun getTouchDismissLimit(height: Float): Float?
        fun getTouchDismissTranslationY(height: Float): Float?
        fun getAnimatorDuration(): Long?
        fun onTouchShow()
        fun onTouchDismiss()
        fun getTouchDismissInterpolator(): TimeInterpolator?
        fun getTouchShowInterpolator(): TimeInterpolator?
    }

    init {
        view.setOnTouchListener { v, event ->
            val y = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = y
                    // The running animation is cancelled before the translation is captured, so it
                    // stops moving the view under the finger and lastTranslationY records where it
                    // stopped.
                    runningAnimator?.cancel()
                    lastTranslationY = view.translationY
                }
                MotionEvent.ACTION_MOVE -> {
                    val height = view.height.toFloat()
                    val touchDismissTranslationY = getTouchDismissTranslationY(height)
                    var deltaY = y - lastY
                    // Only the downward travel is clamped, and there is no upward limit. With
                    // height 1000 the dismiss translation defaults to 900, so a drag of +1000 from
                    // 0 becomes +900.
                    if (deltaY + lastTranslationY > touchDismissTranslationY) {
                        deltaY = touchDismissTranslationY - lastTranslationY
                    }
                    offsetY = deltaY
                    val transY = lastTranslationY + offsetY
                    Log.e("MainActivity", "offsetY=$offsetY TranslationY=$transY")
                    view.translationY = transY
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    val height = view.height.toFloat()
                    val touchDismissLimit = getTouchDismissLimit(height)
                    // With height 900 the limit is 300, so a downward drag of 400 dismisses. An
                    // upward drag of less than 300 from a view that was already offset also
                    // dismisses, returning it to the dismissed position.
                    val isDismiss = when {
                        offsetY > touchDismissLimit -> true
                        offsetY < 0 && -offsetY < touchDismissLimit && lastTranslationY > 0 -> true
                        else -> false
                    }
                    if (isDismiss) {
                        //关闭
                        onTouchDismiss()
                        val dy = view.translationY
                        val touchDismissTranslationY = getTouchDismissTranslationY(height)
                        // The distance left from the current translation to the dismiss position.
                        // The animator runs from 1 to 0, so (1 - value) runs from 0 to 1 and moves
                        // the view from dy to dy + distance.
                        val animatorTranslationY = touchDismissTranslationY - dy
                        val animator = ValueAnimator.ofFloat(1f, 0f)
                        animator.interpolator = getTouchDismissInterpolator()
                        animator.duration = getAnimatorDuration()
                        animator.addUpdateListener { animator ->
                            try {
                                val currentValue = animator.animatedValue as Float
                                val transY = dy + (1 - currentValue) * animatorTranslationY
                                view.translationY = transY
                                Log.e("MainActivity", "TranslationY=$transY")
                                // The final translation is stored so the next drag starts from the
                                // dismissed position rather than from 0.
                                if (currentValue == 0f) {
                                    lastTranslationY = transY
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        animator.start()
                        // Kept so that the next ACTION_DOWN can cancel it.
                        runningAnimator = animator
                    } else {
                        onTouchShow()
                        //显示
                        val dy = view.translationY
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                        animator.interpolator = getTouchShowInterpolator()
                        animator.duration = getAnimatorDuration()
                        animator.addUpdateListener { animator ->
                            try {
                                val currentValue = animator.animatedValue as Float
                                // The translation shrinks from dy to 0 as the value goes from 0 to
                                // 1.
                                val transY = (1 - currentValue) * dy
                                view.translationY = transY
                                Log.e("MainActivity", "TranslationY=$transY")
                                if (currentValue == 1f) {
                                    lastTranslationY = 0f
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        animator.start()
                        runningAnimator = animator
                    }
                }
            }
            // Every event is consumed, so MOVE and UP keep arriving for the gesture.
            return@setOnTouchListener true
        }
    }

    open fun getTouchDismissLimit(height: Float): Float {
        // The default is a third of the height, so 900 gives 300.
        return onGesturesListener?.getTouchDismissLimit(height) ?: (height / 3)
    }

    open fun getTouchDismissTranslationY(height: Float): Float {
        // The default is nine tenths of the height, which leaves one tenth on screen, so 1000
        // gives 900.
        return onGesturesListener?.getTouchDismissTranslationY(height) ?: (height * 9 / 10)
    }

    open fun getAnimatorDuration(): Long {
        // The default duration is 600 ms.
        return onGesturesListener?.getAnimatorDuration() ?: 600
    }

    open fun onTouchShow() {
        onGesturesListener?.onTouchShow()
    }

    open fun onTouchDismiss() {
        onGesturesListener?.onTouchDismiss()
    }

    open fun getTouchDismissInterpolator(): TimeInterpolator {
        // The default f(t) = (t-1)^5 + 1 gives f(0) = 0 and f(1) = 1. It starts fast and ends
        // slowly, for example f(0.5) = 0.96875.
        return onGesturesListener?.getTouchDismissInterpolator() ?: TimeInterpolator { t: Float ->
            (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) + 1.0f
        }
    }

    open fun getTouchShowInterpolator(): TimeInterpolator {
        return onGesturesListener?.getTouchShowInterpolator() ?: TimeInterpolator { t: Float ->
            (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) + 1.0f
        }
    }

    /**
     * Raw Y recorded at ACTION_DOWN; each MOVE measures its delta from this value.
     */
    private var lastY = 0f
    /**
     * Drag offset from the last MOVE, read at UP to choose between dismissing and showing.
     */
    private var offsetY = 0f
    private var runningAnimator: ValueAnimator? = null

    /**
     * Translation at ACTION_DOWN, or the end position of the last finished animation.
     */
    private var lastTranslationY: Float = 0.0F

}
