/*
 * Draws the search page's logos from SearchConfig in one row, with each logo partly covered by the
 * next. Each constructor reads only the image bounds to work out a content size, and onMeasure
 * uses that size when the parent does not fix one. draw then decodes each bitmap and places the
 * logos left to right. After each logo it advances by two thirds of that logo's width and clips
 * the logo to the padded area.
 */
package com.evnevan.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import com.evnevan.main.bookshelf.search.SearchConfig

import kotlin.math.max
import kotlin.math.min

/**
 * 搜索页logo视图展示
 */

class SearchLogoTypeView : View {

    /**
     * logo列表
     */
    private val searchLogoArray = SearchConfig.getInstance().getSearchLogoArray()

    /**
     * 内容宽
     */
    private var contentWidth: Float = 0f//内容尺寸
    /**
     * The height of the tallest logo. It is set together with contentWidth in the constructor and
     * read by onMeasure.
     */
    private var contentHeight: Float = 0f

    constructor(context: Context) : super(context) {
        //分解图片
        val outDimens = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, and the
        // same Options object is reused for every logo.
        outDimens.inJustDecodeBounds = true
        for ((i, id) in searchLogoArray.withIndex()) {
            // Entries of -1 add nothing to either dimension.
            if (id == -1) {
                continue
            }
            //分解-复位
            BitmapFactory.decodeResource(resources, id, outDimens)
            //获取原图的宽高-适应屏幕密度
            var width: Float = outDimens.outWidth.toFloat()
            var height: Float = outDimens.outHeight.toFloat()
            // Scales the raw size by target density over source density when both are known; for
            // example, a 90 px image with inDensity 160 and inTargetDensity 480 counts as 270 px.
            if (outDimens.inTargetDensity != 0 && outDimens.inDensity != 0) {
                width = width * outDimens.inTargetDensity / outDimens.inDensity
                height = height * outDimens.inTargetDensity / outDimens.inDensity
            }
            // Every logo except the last adds two thirds of its width, the same step that draw
            // uses; three 90 px logos give 60 + 60 + 90 = 210 px.
            contentWidth += if (i != searchLogoArray.size - 1) {
                //不是最后一个
                width * 2f / 3f
            } else {
                width
            }
            contentHeight = max(contentHeight, height)
        }
    }

    /**
     * Runs the same bounds pass as the one-argument constructor, so a view inflated from a layout
     * gets the same content size.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        //分解图片
        val outDimens = BitmapFactory.Options()
        outDimens.inJustDecodeBounds = true
        for ((i, id) in searchLogoArray.withIndex()) {
            if (id == -1) {
                continue
            }
            //分解-复位
            BitmapFactory.decodeResource(resources, id, outDimens)
            //获取原图的宽高-适应屏幕密度
            var width: Float = outDimens.outWidth.toFloat()
            var height: Float = outDimens.outHeight.toFloat()
            if (outDimens.inTargetDensity != 0 && outDimens.inDensity != 0) {
                width = width * outDimens.inTargetDensity / outDimens.inDensity
                height = height * outDimens.inTargetDensity / outDimens.inDensity
            }
            contentWidth += if (i != searchLogoArray.size - 1) {
                //不是最后一个
                width * 2f / 3f
            } else {
                width
            }
            contentHeight = max(contentHeight, height)
        }
    }

    /**
     * Runs the same bounds pass again for the styled constructor.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //分解图片
        val outDimens = BitmapFactory.Options()
        outDimens.inJustDecodeBounds = true
        for ((i, id) in searchLogoArray.withIndex()) {
            if (id == -1) {
                continue
            }
            //分解-复位
            BitmapFactory.decodeResource(resources, id, outDimens)
            //获取原图的宽高-适应屏幕密度
            var width: Float = outDimens.outWidth.toFloat()
            var height: Float = outDimens.outHeight.toFloat()
            if (outDimens.inTargetDensity != 0 && outDimens.inDensity != 0) {
                width = width * outDimens.inTargetDensity / outDimens.inDensity
                height = height * outDimens.inTargetDensity / outDimens.inDensity
            }
            contentWidth += if (i != searchLogoArray.size - 1) {
                //不是最后一个
                width * 2f / 3f
            } else {
                width
            }
            contentHeight = max(contentHeight, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var newWidth: Int = widthSize
        // Unless the size is EXACTLY, the view asks for its content plus padding; for example, 210
        // px of logos with 10 px of padding on each side requests 230 px. Height follows the same
        // rule.
        if (widthMode != MeasureSpec.EXACTLY) {
            newWidth = contentWidth.toInt() + paddingLeft + paddingRight
        }
        var newHeight: Int = heightSize
        if (heightMode != MeasureSpec.EXACTLY) {
            newHeight = contentHeight.toInt() + paddingTop + paddingBottom
        }
        setMeasuredDimension(newWidth, newHeight)
    }

    //---------画图--------
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (canvas == null) {
            return
        }
        // Resetting the cursor makes each draw start at the left edge instead of continuing from
        // the previous frame.
        lastX = 0f
        lastY = 0f
        var bitmap: Bitmap? = null
        for (id in searchLogoArray) {
            // A decode that throws is printed and skipped, and a null result is skipped by the
            // safe call below.
            bitmap = try {
                BitmapFactory.decodeResource(resources, id)
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
            bitmap?.run {
                val targetWidth: Float = width.toFloat()
                val targetHeight: Float = height.toFloat()

                // The logo's box starts at the cursor, offset by the left padding, and is cut at
                // the inner right and bottom edges, so any part of a logo past those edges is
                // hidden.
                val clipRectLeft: Float = paddingLeft + lastX
                val clipRectRight: Float =
                    min((this@SearchLogoTypeView.width - paddingRight).toFloat(), clipRectLeft + targetWidth)

                val clipRectTop = paddingTop + lastY
                val clipRectBottom: Float =
                    min((this@SearchLogoTypeView.height - paddingBottom).toFloat(), clipRectTop + targetHeight)

                // If nothing of this logo would be visible, it is skipped and the cursor does not
                // move.
                if (clipRectLeft >= clipRectRight || clipRectTop >= clipRectBottom) {
                    //可见范围消失
                    return@run
                }
                // The next logo starts two thirds of the way across this one, capped at the inner
                // right edge; for example, a 90 px logo drawn at cursor 0 moves the cursor to 60.
                val newLastX = min((this@SearchLogoTypeView.width - paddingRight).toFloat(), lastX + targetWidth * 2f / 3f)
                //可见范围存在
                canvas.save()
                //绘制之前-获取可见范围
                canvas.clipRect(
                    clipRectLeft,
                    clipRectTop,
                    clipRectRight,
                    clipRectBottom
                )
                //逐个平移绘制
                canvas.drawBitmap(this, clipRectLeft, clipRectTop, null)
                //恢复
                canvas.restore()
                //记录绘制的位置
                lastX = newLastX
                // lastY is always reset to 0, so every logo sits on the top padding line.
                lastY = 0f
            }
        }
    }
}
