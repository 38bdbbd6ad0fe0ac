package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.VelocityTracker
import cn.dalletia.read.sdk.page.ReadView
import cn.dalletia.read.sdk.provider.ChapterProvider

/** Scroll: the text moves up and down with the finger and flings on; pages follow each other. */
class ScrollPageDelegate(readView: ReadView) : PageDelegate(readView) {
    private var velocityTracker: VelocityTracker? = null
    private var lastScrollY = 0
    private var scrolling = false

    override fun onTouch(event: MotionEvent) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> abortAnim()
            MotionEvent.ACTION_MOVE -> {
                val dy = (event.y - touchY).toInt()
                readView.setTouchPoint(event.x, event.y, false)
                curPage.scroll(dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.computeCurrentVelocity(1000)
                val vy = velocityTracker?.yVelocity?.toInt() ?: 0
                velocityTracker?.recycle()
                velocityTracker = null
                lastScrollY = 0
                scrolling = true
                scroller.fling(0, 0, 0, vy, 0, 0, -10 * viewHeight, 10 * viewHeight)
                readView.invalidate()
            }
        }
    }

    override fun scroll() {
        if (scrolling && scroller.computeScrollOffset()) {
            val y = scroller.currY
            curPage.scroll(y - lastScrollY)
            lastScrollY = y
            readView.invalidate()
        } else {
            scrolling = false
        }
    }

    override fun abortAnim() {
        scrolling = false
        if (!scroller.isFinished) scroller.abortAnimation()
    }

    private fun scrollBy(dy: Int, animationSpeed: Int) {
        abortAnim()
        lastScrollY = 0
        scrolling = true
        scroller.startScroll(0, 0, 0, dy, animationSpeed)
        readView.invalidate()
    }

    override fun nextPageByAnim(animationSpeed: Int) {
        if (!hasNext()) return
        scrollBy(-ChapterProvider.visibleHeight, animationSpeed)
    }

    override fun prevPageByAnim(animationSpeed: Int) {
        if (!hasPrev()) return
        scrollBy(ChapterProvider.visibleHeight, animationSpeed)
    }

    override fun onDraw(canvas: Canvas) {}

    override fun onAnimStart(animationSpeed: Int) {}

    override fun onAnimStop() {}

    override fun onDestroy() {
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
