package cn.dalletia.read.sdk.page.delegate

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.page.ReadView

/**
 * Simulation: the page folds back along a vertical line that follows the finger; the part past
 * the fold shows the back of the page over the page beneath.
 */
class SimulationPageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    private val backPaint = Paint().apply { alpha = 200 }
    private val backMatrix = Matrix()
    private val foldShadow = GradientDrawable(
        GradientDrawable.Orientation.RIGHT_LEFT, intArrayOf(0x55111111, 0x00111111)
    )

    override fun onDraw(canvas: Canvas) {
        if (!isRunning) return
        when (mDirection) {
            // The fold moves from the right edge over the whole page: at offset -w/2 the page is half turned.
            PageDirection.NEXT -> drawFold(canvas, curBitmap, nextBitmap, viewWidth + offsetX * 2)
            PageDirection.PREV -> drawFold(canvas, prevBitmap, curBitmap, offsetX * 2 - viewWidth)
            else -> Unit
        }
    }

    /** [front] folded at [foldX] (the turned part has width (w - foldX) / 2), [under] beneath it. */
    private fun drawFold(canvas: Canvas, front: android.graphics.Bitmap?, under: android.graphics.Bitmap?, foldX: Float) {
        val w = viewWidth.toFloat()
        val edge = (foldX + (w - foldX) / 2).coerceIn(-w, w)
        under?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        front ?: return
        canvas.save()
        canvas.clipRect(0f, 0f, maxOf(0f, edge), viewHeight.toFloat())
        canvas.drawBitmap(front, 0f, 0f, null)
        canvas.restore()
        val backWidth = w - edge
        if (backWidth <= 0 || edge <= 0) return
        // The back of the turned part, mirrored onto the left of the edge.
        canvas.save()
        canvas.clipRect(maxOf(0f, edge - backWidth), 0f, edge, viewHeight.toFloat())
        backMatrix.setScale(-1f, 1f)
        backMatrix.postTranslate(2 * edge, 0f)
        canvas.drawBitmap(front, backMatrix, backPaint)
        canvas.restore()
        foldShadow.setBounds(edge.toInt(), 0, edge.toInt() + 24, viewHeight)
        foldShadow.draw(canvas)
    }
}
