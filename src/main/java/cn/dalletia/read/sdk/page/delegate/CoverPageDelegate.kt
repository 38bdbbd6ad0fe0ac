package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/** Cover: the turning page slides over the other one, which stays in place. */
class CoverPageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    private val shadow = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0x66111111, 0x00111111)
    )

    override fun onDraw(canvas: Canvas) {
        if (!isRunning) return
        val offset = offsetX
        when (mDirection) {
            PageDirection.NEXT -> {
                nextBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                curBitmap?.let { canvas.drawBitmap(it, offset, 0f, null) }
                drawShadow(canvas, offset + viewWidth)
            }
            PageDirection.PREV -> {
                curBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                prevBitmap?.let { canvas.drawBitmap(it, offset - viewWidth, 0f, null) }
                drawShadow(canvas, offset)
            }
            else -> Unit
        }
    }

    private fun drawShadow(canvas: Canvas, left: Float) {
        if (left <= 0 || left >= viewWidth) return
        shadow.setBounds(left.toInt(), 0, left.toInt() + 30, viewHeight)
        shadow.draw(canvas)
    }
}
