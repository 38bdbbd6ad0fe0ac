package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** Slide: both pages move side by side. */
class SlidePageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    override fun onDraw(canvas: Canvas) {
        if (!isRunning) return
        val offset = offsetX
        when (mDirection) {
            PageDirection.NEXT -> {
                curBitmap?.let { canvas.drawBitmap(it, offset, 0f, null) }
                nextBitmap?.let { canvas.drawBitmap(it, offset + viewWidth, 0f, null) }
            }
            PageDirection.PREV -> {
                prevBitmap?.let { canvas.drawBitmap(it, offset - viewWidth, 0f, null) }
                curBitmap?.let { canvas.drawBitmap(it, offset, 0f, null) }
            }
            else -> Unit
        }
    }
}
