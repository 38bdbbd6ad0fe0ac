package cn.dalletia.read.sdk.page.delegate

import android.graphics.Bitmap
import android.view.MotionEvent
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/**
 * A turn by a sideways move: a move to the left turns to the next page, to the right to the page
 * before; the pages are drawn from screenshots taken when the direction is known.
 */
abstract class HorizontalPageDelegate(readView: ReadView) : PageDelegate(readView) {
    protected var curBitmap: Bitmap? = null
    protected var prevBitmap: Bitmap? = null
    protected var nextBitmap: Bitmap? = null

    override fun setDirection(direction: PageDirection) {
        super.setDirection(direction)
        setBitmap()
    }

    protected open fun setBitmap() {
        when (mDirection) {
            PageDirection.PREV -> {
                prevBitmap = prevPage.screenshot()
                curBitmap = curPage.screenshot()
            }
            PageDirection.NEXT -> {
                nextBitmap = nextPage.screenshot()
                curBitmap = curPage.screenshot()
            }
            else -> Unit
        }
    }

    override fun onTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> abortAnim()
            MotionEvent.ACTION_MOVE -> onScroll(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isMoved) onAnimStart(ReadView.defaultAnimationSpeed)
            }
        }
    }

    private fun onScroll(event: MotionEvent) {
        if (!isMoved) {
            if (event.x - startX > 0) {
                if (!hasPrev()) return
                setDirection(PageDirection.PREV)
            } else {
                if (!hasNext()) return
                setDirection(PageDirection.NEXT)
            }
            isMoved = true
            isRunning = true
        }
        // Moving back against the turn cancels it when the finger lifts.
        isCancel = if (mDirection == PageDirection.NEXT) event.x > lastX else event.x < lastX
        readView.setTouchPoint(event.x, event.y)
    }

    /** Scrolls the touch point to where the turn ends: one page width on, or back to the start. */
    override fun onAnimStart(animationSpeed: Int) {
        val dx = when (mDirection) {
            PageDirection.NEXT -> if (isCancel) startX - touchX else startX - viewWidth - touchX
            PageDirection.PREV -> if (isCancel) startX - touchX else startX + viewWidth - touchX
            else -> 0f
        }
        startScroll(touchX.toInt(), touchY.toInt(), dx.toInt(), 0, animationSpeed)
    }

    override fun onAnimStop() {}

    /** How far the turning page has moved: negative to the left. */
    protected val offsetX: Float
        get() = when (mDirection) {
            PageDirection.NEXT -> minOf(0f, touchX - startX).coerceAtLeast(-viewWidth.toFloat())
            PageDirection.PREV -> maxOf(0f, touchX - startX).coerceAtMost(viewWidth.toFloat())
            else -> 0f
        }

    override fun nextPageByAnim(animationSpeed: Int) {
        abortAnim()
        if (!hasNext()) return
        setDirection(PageDirection.NEXT)
        readView.setStartPoint(viewWidth.toFloat() * 0.9f, viewHeight / 2f, false)
        isCancel = false
        onAnimStartTurnNextPage(animationSpeed)
    }

    override fun prevPageByAnim(animationSpeed: Int) {
        abortAnim()
        if (!hasPrev()) return
        setDirection(PageDirection.PREV)
        readView.setStartPoint(0f, viewHeight / 2f, false)
        isCancel = false
        onAnimStart(animationSpeed)
    }

    override fun onDestroy() {
        curBitmap = null
        prevBitmap = null
        nextBitmap = null
    }
}
