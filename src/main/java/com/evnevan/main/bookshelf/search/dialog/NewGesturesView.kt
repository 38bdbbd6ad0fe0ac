/*
 * Drives a view between expanded and collapsed states by vertical drag, keeping a retained strip
 * of its height in view. Drags are clamped between 0 and the collapsed offset (height minus
 * retained height). On release the view animates to one end, and at the last frame it updates
 * isExpand and notifies the listener. The collapse animation resets translation to 0 after
 * onTouchDismiss. The next ACTION_DOWN in the collapsed state calls preShowTouch and jumps the
 * translation to contentHeight, the collapsed offset recorded at the last collapse. canDraggle
 * blocks touches while an animation runs, and isExpand chooses which threshold rule applies on
 * release.
 */
package com.evnevan.main.bookshelf.search.dialog

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View

open class NewGesturesView constructor(
    val view: View,
    val onGesturesListener: OnGesturesListener? = null
) {

    /**
     * This is set false when a release animation starts and true again on its last frame; while it
     * is false the touch listener returns false.
     */
    var canDraggle = true
    /**
     * Selects the release rule and whether ACTION_DOWN first restores the collapsed offset.
     */
    var isExpand = true

    /**
     * Only getTouchDismissRetainHeight has no default here, so implementers must supply it. The
     * other getters default to null, which makes the open methods use their own defaults.
     */
    interface OnGesturesListener {
        fun unableTouch(): Boolean
        fun preShowTouch()
        fun onTouchDismiss()
        fun onTouchShow()
        fun getTouchDismissLimit(height: Float): Float? = null
        fun getTouchDismissRetainHeight(height: Float): Int
        fun getAnimatorDuration(): Long? = null
        fun getTouchDismissInterpolator(): TimeInterpolator? = null
        fun getTouchShowInterpolator(): TimeInterpolator? = null
    }

    /**
     * Declares no members, so subclasses still implement unableTouch, preShowTouch,
     * onTouchDismiss, onTouchShow and getTouchDismissRetainHeight.
     */
    abstract class DefaultGesturesListener : OnGesturesListener


    init {


        view.setOnTouchListener { v, event ->
            if (onGesturesListener?.unableTouch() == true || !canDraggle) {
                // Returning false leaves the event unconsumed.
                return@setOnTouchListener false
            }
            val y = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = y
                    // In the collapsed state the drag starts from contentHeight, the offset stored
                    // when the last collapse began.
                    if (!isExpand) {
                        onGesturesListener?.preShowTouch()
                        lastTranslationY = contentHeight
                        view.translationY = lastTranslationY
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val height = view.height.toFloat()
                    //高度不超过保留高度时，从收起位置开始拖动
                    if (view.height <= getTouchDismissRetainHeight(height)) {
                        onGesturesListener?.preShowTouch()
                        lastTranslationY = contentHeight
                        view.translationY = lastTranslationY
                    }
                    // This is the collapsed offset: height 1000 with the default retain of 100
                    // gives 900.
                    val touchDismissTranslationY = height - getTouchDismissRetainHeight(height)
                    var deltaY = y - lastY
                    // When height equals the retained height the range is zero, so clamping is
                    // skipped.
                    if (touchDismissTranslationY.toInt() != 0) {
                        // The result is kept within [0, 900] in that example. From the collapsed
                        // offset of 900, a delta of +50 becomes 0, and a delta of -1000 becomes
                        // -900, ending at 0.
                        if (deltaY + lastTranslationY > touchDismissTranslationY) {
                            deltaY = touchDismissTranslationY - lastTranslationY
                        } else if (deltaY + lastTranslationY < 0) {
                            deltaY = 0 - lastTranslationY
                        }
                    }
                    offsetY = deltaY
                    val transY = lastTranslationY + offsetY
                    view.translationY = transY
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Reset here; the next ACTION_DOWN sets it to contentHeight only if the view
                    // is collapsed.
                    lastTranslationY = 0F
                    val height = view.height.toFloat()
                    // A view no taller than its retained height collapses at once, without
                    // animation.
                    if (view.height <= getTouchDismissRetainHeight(height)) {
                        isExpand = false
                        canDraggle = true
                        onTouchDismiss()
                        view.translationY = 0F
                        return@setOnTouchListener true
                    }
                    val touchDismissLimit = getTouchDismissLimit(height)
                    // With height 1000 the limit is 250. When expanded, a drag down of more than
                    // 250 collapses the view. When collapsed, an upward drag of less than 250
                    // stays collapsed, and a drag of 250 or more expands it.
                    val isDismiss = if (isExpand) {
                        offsetY > touchDismissLimit
                    } else {
                        offsetY <= 0 && -offsetY < touchDismissLimit
                    }
                    if (isDismiss) {
                        //关闭
                        val dy = view.translationY
                        val touchDismissTranslationY = height - getTouchDismissRetainHeight(height)
                        if (touchDismissTranslationY.toInt() != 0) {
                            // The collapsed offset is recorded for the next ACTION_DOWN; a zero
                            // range keeps the old value.
                            contentHeight = touchDismissTranslationY
                        }

                        val animatorTranslationY = touchDismissTranslationY - dy
                        val animator = ValueAnimator.ofFloat(1f, 0f)
                        animator.interpolator = getTouchDismissInterpolator()
                        animator.duration = getAnimatorDuration()
                        animator.addUpdateListener { animator ->
                            try {
                                val currentValue = animator.animatedValue as Float
                                val transY = dy + (1 - currentValue) * animatorTranslationY
                                // This branch only runs if the interpolator maps 1 to exactly 1,
                                // so the value ends at 0f; otherwise isExpand and canDraggle are
                                // never restored.
                                if (currentValue == 0f) {

                                    isExpand = false
                                    canDraggle = true
                                    onTouchDismiss()
                                    view.translationY = 0F
                                } else {
                                    view.translationY = transY
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        animator.start()
                        // Touches stay blocked until the last frame sets canDraggle back to true.
                        canDraggle = false
                    } else {
                        //显示
                        val dy = view.translationY
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                        animator.interpolator = getTouchShowInterpolator()
                        animator.duration = getAnimatorDuration()
                        animator.addUpdateListener { animator ->
                            try {
                                val currentValue = animator.animatedValue as Float
                                // The translation moves from dy to 0 as the value goes from 0 to
                                // 1.
                                val transY = (1 - currentValue) * dy
                                view.translationY = transY
                                // As with collapse, this needs the interpolator to end at exactly
                                // 1.
                                if (currentValue == 1f) {
                                    onTouchShow()
                                    isExpand = true
                                    canDraggle = true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        animator.start()
                        canDraggle = false
                    }
                }
            }
            // Every handled event is consumed, so the gesture keeps delivering MOVE and UP.
            return@setOnTouchListener true
        }
    }

    private var lastY = 0f
    private var offsetY = 0f
    private var lastTranslationY: Float = 0.0F
    /**
     * The collapsed offset; it is public so callers can read or preset it.
     */
    var contentHeight: Float = 0.0F

    //滑动距离超过该值时判定为收起
    open fun getTouchDismissLimit(height: Float): Float {
        // The default is a quarter of the height, so 1000 gives 250.
        return onGesturesListener?.getTouchDismissLimit(height) ?: (height / 4)
    }

    //保留多大的可视区域
    open fun getTouchDismissRetainHeight(height: Float): Int {
        // The default is a tenth of the height, truncated, so 1000 gives 100 and 1005 also gives
        // 100.
        return onGesturesListener?.getTouchDismissRetainHeight(height) ?: (height * 1 / 10).toInt()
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
        // The default f(t) = (t-1)^5 + 1 runs from 0 to 1, moving fast at first and slowly at the
        // end.
        return onGesturesListener?.getTouchDismissInterpolator() ?: TimeInterpolator { t: Float ->
            (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) + 1.0f
        }
    }

    open fun getTouchShowInterpolator(): TimeInterpolator {
        return onGesturesListener?.getTouchShowInterpolator() ?: TimeInterpolator { t: Float ->
            (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) * (t - 1.0f) + 1.0f
        }
    }
}
