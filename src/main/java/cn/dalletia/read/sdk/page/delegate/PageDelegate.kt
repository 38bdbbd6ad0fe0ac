package cn.dalletia.read.sdk.page.delegate

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.lifecycle.MutableLiveData
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.PageView
import cn.dalletia.read.sdk.page.ReadView

/**
 * A page turn animation of [ReadView]: it follows the finger, then finishes or cancels the turn
 * with a scroller, and turns the read position when a turn finishes.
 */
abstract class PageDelegate(protected val readView: ReadView) {
    protected val context: Context = readView.context
    protected val startX: Float get() = readView.startX
    protected val startY: Float get() = readView.startY
    protected val lastX: Float get() = readView.lastX
    protected val lastY: Float get() = readView.lastY
    protected val touchX: Float get() = readView.touchX
    protected val touchY: Float get() = readView.touchY

    protected val nextPage: PageView get() = readView.nextPage
    protected val curPage: PageView get() = readView.curPage
    protected val prevPage: PageView get() = readView.prevPage

    protected var viewWidth: Int = readView.width
    protected var viewHeight: Int = readView.height

    protected val scroller = Scroller(context, DecelerateInterpolator())

    var mDirection = PageDirection.NONE
        protected set
    @set:JvmName("setCancelValue")
    var isCancel = false
        protected set
    var isRunning = false
        protected set
    protected var isStarted = false
    protected var isMoved = false
    protected var noNext = true

    /** A page turn of automatic reading ended. */
    val pageEndLiveData = MutableLiveData<String>()

    /** Automatic reading reached the last page. */
    val noMorePageLiveData = MutableLiveData<Boolean>()

    open fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun setCancel(cancel: Boolean) {
        isCancel = cancel
    }

    protected open fun setDirection(direction: PageDirection) {
        mDirection = direction
    }

    protected fun hasNext(): Boolean {
        val has = readView.getPageFactory().hasNext()
        if (!has) noMorePageLiveData.value = true
        return has
    }

    protected fun hasPrev(): Boolean = readView.getPageFactory().hasPrev()

    protected fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, animationSpeed: Int) {
        val duration = if (dx != 0) {
            (animationSpeed * abs(dx)) / maxOf(1, viewWidth)
        } else {
            (animationSpeed * abs(dy)) / maxOf(1, viewHeight)
        }
        scroller.startScroll(startX, startY, dx, dy, maxOf(1, duration))
        isRunning = true
        isStarted = true
        readView.invalidate()
    }

    private fun abs(v: Int) = if (v < 0) -v else v

    /** Called from [ReadView.computeScroll]: moves the turn on, and ends it when the scroller is done. */
    open fun scroll() {
        if (scroller.computeScrollOffset()) {
            readView.setTouchPoint(scroller.currX.toFloat(), scroller.currY.toFloat())
        } else if (isStarted) {
            onAnimStop()
            stopScroll()
        }
    }

    protected open fun stopScroll() {
        isStarted = false
        isMoved = false
        isRunning = false
        readView.post {
            if (!isCancel) readView.fillPage(mDirection)
            mDirection = PageDirection.NONE
            readView.invalidate()
        }
    }

    open fun abortAnim() {
        isStarted = false
        isMoved = false
        isRunning = false
        if (!scroller.isFinished) {
            scroller.abortAnimation()
            if (!isCancel) readView.fillPage(mDirection)
            mDirection = PageDirection.NONE
        }
    }

    /** Turns the page as a volume key asks. */
    fun keyTurnPage(direction: PageDirection) {
        if (isRunning) return
        when (direction) {
            PageDirection.NEXT -> nextPageByAnim(100)
            PageDirection.PREV -> prevPageByAnim(100)
            else -> Unit
        }
    }

    abstract fun nextPageByAnim(animationSpeed: Int)

    abstract fun prevPageByAnim(animationSpeed: Int)

    abstract fun onTouch(event: MotionEvent)

    abstract fun onDraw(canvas: Canvas)

    /** Finishes (or cancels) the turn the finger started. */
    abstract fun onAnimStart(animationSpeed: Int)

    /** A turn to the next page started without the finger. */
    open fun onAnimStartTurnNextPage(animationSpeed: Int) = onAnimStart(animationSpeed)

    abstract fun onAnimStop()

    open fun onPause() {}

    open fun onResume() {}

    /** Seconds one page of automatic reading takes. */
    open fun setPageSpeed(speed: Int) {}

    open fun onDestroy() {}
}
