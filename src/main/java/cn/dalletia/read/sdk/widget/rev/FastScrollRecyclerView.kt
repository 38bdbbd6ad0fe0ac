/*
 * Draws a drag handle over the list's right edge, at a height that follows how far the list is
 * scrolled, and turns a drag that starts near that edge into jumps to the item matching the
 * finger's height. draw places the handle from scrollFraction. onInterceptTouchEvent claims a
 * touch-down in the handle strip so that onTouchEvent receives the rest of the gesture. The
 * dragging flag carries the drag from the down event through the moves to the up or cancel event.
 * Nothing is drawn or dragged until setHandleImg supplies a drawable, and no handle is drawn when
 * the content fits the view.
 */
package cn.dalletia.read.sdk.widget.rev

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A list with a handle on its right edge: the handle shows where the list is, and dragging it
 * scrolls the list to the same place.
 */
class FastScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var handle: Drawable? = null
    private var dragging = false

    fun setHandleImg(drawable: Drawable?) {
        handle = drawable
        invalidate()
    }

    /**
     * When the drawable has no intrinsic size, the handle falls back to a tenth of the view
     * height; a 1000 px tall view gives a 100 px handle.
     */
    private val handleHeight get() = handle?.intrinsicHeight?.takeIf { it > 0 } ?: (height / 10)
    private val handleWidth get() = handle?.intrinsicWidth?.takeIf { it > 0 } ?: (width / 30)

    /** 0..1: how far the list is scrolled. */
    private fun scrollFraction(): Float {
        // range is the distance the list can scroll. Dividing the offset by it gives 0 at the top
        // and 1 at the bottom.
        val range = computeVerticalScrollRange() - computeVerticalScrollExtent()
        return if (range <= 0) 0f else computeVerticalScrollOffset().toFloat() / range
    }

    override fun draw(c: Canvas) {
        super.draw(c)
        val drawable = handle ?: return
        if (computeVerticalScrollRange() <= height) return
        // The handle moves over the height minus its own height, so it stays fully visible. With
        // height 1000, handle 100 and fraction 0.5, top is 450.
        val top = ((height - handleHeight) * scrollFraction()).toInt()
        drawable.setBounds(width - handleWidth, top, width, top + handleHeight)
        drawable.draw(c)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The touch strip is twice the handle width, so a 30 px handle catches touches in the
        // rightmost 60 px. Intercepting the down event sends the later events of the gesture to
        // onTouchEvent.
        if (e.action == MotionEvent.ACTION_DOWN && handle != null && computeVerticalScrollRange() > height &&
            e.x >= width - handleWidth * 2) return true
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> dragging = handle != null && e.x >= width - handleWidth * 2
            // The end of a drag is consumed, so the list does not also handle it as a fling or a
            // click.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                return true
            }
        }
        if (dragging) {
            val count = adapter?.itemCount ?: 0
            // Maps the finger's height to an item: y 500 in a 1000 px view over 21 items gives
            // position 10.
            val position = ((e.y / height).coerceIn(0f, 1f) * (count - 1)).toInt()
            (layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            // Redraws so the handle follows the new scroll position.
            invalidate()
            return true
        }
        return super.onTouchEvent(e)
    }
}
