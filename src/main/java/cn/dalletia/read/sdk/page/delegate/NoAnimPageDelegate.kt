package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** No animation: the page changes at once when the finger lifts or a tap turns it. */
class NoAnimPageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    override fun onAnimStart(animationSpeed: Int) {
        if (!isCancel) readView.fillPage(mDirection)
        isRunning = false
        isMoved = false
        isStarted = false
        setDirection(PageDirection.NONE)
        readView.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // While the finger moves the current page stays as it was.
        if (isRunning) curBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
