/*
 * Draws one reading page of text lines onto a canvas, with highlights for selected characters,
 * search hits and read-aloud lines; image characters are handed to an optional draw callback. In
 * scroll mode it also stacks the next page, and the one after that, below the current page. Their
 * placement comes from pageOffset, which scroll() accumulates and which moves the page factory to
 * the previous or next page when it crosses a page border. Selection lives in nine float fields:
 * selectLineText seeds them, moveSelectTextStart and moveSelectTextEnd each move one end, and
 * every change reports eight ints through a callback. The host activity must implement CallBack,
 * because init casts it, and onSizeChanged must run before ChapterProvider holds usable bounds.
 */
package cn.dalletia.read.sdk.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.extensions.getCompatColor
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.page.child.TextChar
import cn.dalletia.read.sdk.page.child.TextLine
import cn.dalletia.read.sdk.page.child.TextPage
import cn.dalletia.read.sdk.page.child.TextPageFactory
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.ui.theme.accentColor

class ContentTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Called by scroll() with the new current page each time it moves the factory to the previous
     * or next page.
     */
    var upView: ((TextPage) -> Unit)? = null
    /**
     * Background fill for selected characters and the read-aloud line; its color is reassigned
     * before each use to match dark or light mode.
     */
    private val selectedPaint by lazy {
        Paint().apply {
            color = context.getCompatColor(R.color.sdk_novel_black_op8)
            style = Paint.Style.FILL
        }
    }
    /**
     * Receives image characters; when it is null, image characters draw nothing.
     */
    private var drawCallBack: DrawCallBack? = null
    /**
     * Vertical shift of the current page in scroll mode, in pixels. scroll() keeps it roughly
     * between minus the page height and zero.
     */
    private var pageOffset = 0
    private val visibleRect = RectF()
    /**
     * Replaced by setContent and by scroll() when the factory changes page.
     */
    var textPage: TextPage = TextPage()
        private set
    /**
     * Anti-aliasing is read again from AppConfig on every setContent, so a settings change applies
     * on the next page set.
     */
    private val imagePaint by lazy {
        Paint().apply {
            isAntiAlias = AppConfig.useAntiAlias
        }
    }

    /**
     * Fill for the two selection handles, both the bars and their circles.
     */
    private val selectedTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getCompatColor(R.color.sdk_novel_green_2acd7b)
            style = Paint.Style.FILL
            isDither = true
        }
    }
    private lateinit var callBack: CallBack
    /**
     * Read through callBack on every access, so it always follows the factory the host currently
     * exposes.
     */
    private val pageFactory: TextPageFactory get() = callBack.pageFactory
    /**
     * Selection geometry. The start fields hold the start line's top and bottom, the left edge of
     * the first selected char, and the start line's top as its y. The end fields hold the end
     * line's top and bottom, the right edge of the last selected char, and the end line's bottom
     * as its y. mSelectPreLineBottom is the bottom of the line above the end line.
     */
    private var mSelectStartLineTop = 0f
    private var mSelectStartLineBottom = 0f
    private var mSelectTextStartX = 0f
    private var mSelectTextStartY = 0f
    private var mSelectTextEndX = 0f
    private var mSelectTextEndY = 0f
    private var mSelectEndLineTop = 0f
    private var mSelectEndLineBottom = 0f
    private var mSelectPreLineBottom = 0f

    init {
        // Throws ClassCastException if the hosting activity does not implement CallBack.
        callBack = getActivity() as CallBack
    }

    fun setDrawCallBack(callBack: DrawCallBack?) {
        this.drawCallBack = callBack
    }

    fun setContent(textPage: TextPage) {
        // Only the current page is replaced; pageOffset keeps its value until resetPageOffset is
        // called.
        this.textPage = textPage
        imagePaint.isAntiAlias = AppConfig.useAntiAlias
        invalidate()
    }

    fun upVisibleRect() {
        visibleRect.set(
            ChapterProvider.paddingLeft.toFloat(),
            ChapterProvider.paddingTop.toFloat(),
            ChapterProvider.visibleRight.toFloat(),
            ChapterProvider.visibleBottom.toFloat()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // ChapterProvider gets the new size first, so upVisibleRect and format both read bounds
        // computed from it.
        ChapterProvider.upViewSize(w, h)
        upVisibleRect()
        textPage.format()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPage(canvas)
    }

    /**
     * Example: with pageOffset -300, current height 1000 and next height 900, the current page is
     * drawn 300px up, the next page at 700 and the page after at 1600. The last one is drawn only
     * if 1600 is below visibleHeight.
     */
    private fun drawPage(canvas: Canvas) {
        //滚动阅读内容
        var relativeOffset = relativeOffset(0)
        textPage.textLines.forEach { textLine ->
            draw(canvas, textPage, textLine, relativeOffset)
        }
        // Draws the handles: a 2dp bar ending at the first selected char's left edge, and a 2dp
        // bar starting at the last selected char's right edge.
        if (hasSelectText()) {
            drawTextSelectedLine(
                canvas,
                mSelectTextStartX - dpToPx(2),
                mSelectStartLineTop,
                mSelectTextStartX,
                mSelectStartLineBottom,
                true
            )
            drawTextSelectedLine(
                canvas,
                mSelectTextEndX,
                mSelectEndLineTop,
                mSelectTextEndX + dpToPx(2),
                mSelectEndLineBottom,
                false
            )
        }
        // In page-turn mode only the current page is drawn.
        if (!callBack.isScroll)
            return
        if (!pageFactory.hasNext()) return
        //滚动阅读下一页
        val nextTextPage = relativePage(1)
        var offset = relativeOffset(1)
        nextTextPage.textLines.forEach { textLine ->
            draw(canvas, nextTextPage, textLine, offset)
        }
        //滚动阅读下下页
        if (!pageFactory.hasNextPlus()) return
        offset = relativeOffset(2)
        // The page after next is skipped when it would start at or beyond the visible height.
        if (offset < ChapterProvider.visibleHeight) {
            val nextPlusTextPage = relativePage(2)
            nextPlusTextPage.textLines.forEach { textLine ->
                draw(canvas, nextPlusTextPage, textLine, offset)
            }
        }
    }

    /**
     * 绘制内容
     */
    private fun draw(
        canvas: Canvas,
        textPage: TextPage,
        textLine: TextLine,
        @Suppress("SameParameterValue") relativeOffset: Float
    ) {
        // Line coordinates are stored relative to their own page, so the page's offset is added to
        // place them on the canvas.
        val lineTop = textLine.lineTop + relativeOffset
        val lineBase = textLine.lineBase + relativeOffset
        val lineBottom = textLine.lineBottom + relativeOffset
        drawChars(canvas, textPage, textLine, lineTop, lineBase, lineBottom)
    }

    /**
     * 绘制文字
     */
    private fun drawChars(
        canvas: Canvas, textPage: TextPage, textLine: TextLine, lineTop: Float, lineBase: Float,
        lineBottom: Float
    ) {
        // Title lines use a separate paint from body text.
        val textPaint = if (textLine.isTitle) {
            ChapterProvider.titlePaint
        } else {
            ChapterProvider.contentPaint
        }
        val textColor = ReadBookConfig.textColor
        textLine.textChars.forEach {
            if (it.isImage) {
                drawImage(
                    canvas,
                    textPage,
                    textLine,
                    it,
                    lineTop,
                    lineBottom
                )
            } else {
                //处理选择样式
                textPaint.color = textColor
                // The shared paint is reset to textColor for every char, so a search-hit accent
                // color does not carry over to later chars or lines.
                if (it.isSearchResult) {
                    textPaint.color = context.accentColor
                }
                // The highlight spans the char's start to end over the full line height. It is
                // drawn before the glyph so the text stays on top.
                if (it.selected) {
                    if (ReadBookConfig.isDark) {
                        selectedPaint.color = context.getCompatColor(R.color.sdk_novel_white_op12)
                    } else {
                        selectedPaint.color = context.getCompatColor(R.color.sdk_novel_black_op8)
                    }
                    canvas.drawRect(it.start, lineTop, it.end, lineBottom, selectedPaint)
                }
                canvas.drawText(it.charData, it.start, lineBase, textPaint)
            }
        }
        // The read-aloud band runs from the first non-blank char's start to the last non-blank
        // char's end. If every char is blank, both edges fall back to 0f, giving a zero-width
        // rect. It is drawn after the text, on top of it.
        if (textLine.isReadAloud) {
            val start = textLine.textChars.firstOrNull { !it.charData.isNullOrBlank() }
            val end = textLine.textChars.reversed().firstOrNull { !it.charData.isNullOrBlank() }
            if (ReadBookConfig.isDark) {
                selectedPaint.color = context.getCompatColor(R.color.sdk_novel_white_op12)
            } else {
                selectedPaint.color = context.getCompatColor(R.color.sdk_novel_black_op8)
            }
            canvas.drawRect(
                start?.start ?: 0f,
                lineTop,
                end?.end ?: 0f,
                lineBottom,
                selectedPaint
            )
        }
    }

    /**
     * Draws a handle bar plus a 4dp-radius circle centered on it: at the top for the start handle,
     * at the bottom for the end handle.
     */
    private fun drawTextSelectedLine(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        isStart: Boolean
    ) {
        canvas.drawRect(
            left,
            top,
            right,
            bottom,
            selectedTextPaint
        )
        if (isStart) {
            canvas.drawCircle(
                left + (right - left) / 2,
                top,
                dpToPx(4),
                selectedTextPaint
            )
        } else {
            canvas.drawCircle(
                left + (right - left) / 2,
                bottom,
                dpToPx(4),
                selectedTextPaint
            )
        }
    }


    /**
     * 绘制图片
     */
    private fun drawImage(
        canvas: Canvas,
        textPage: TextPage,
        textLine: TextLine,
        textChar: TextChar,
        lineTop: Float,
        lineBottom: Float
    ) {
        // Only the line bounds reach the callback. Throwables are caught and printed so one
        // failing draw does not abort the rest of the page.
        try {
            drawCallBack?.onDrawAd(canvas, lineTop, lineBottom)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * 换页动画引起内容滚动
     */
    fun scroll(mOffset: Int) {
        // Branch order matters: the first-page and last-page clamps are checked before any page
        // change. Example with page height 1000: pageOffset -950 scrolled by -100 gives -1050,
        // which is below -1000, so when a next page exists it becomes -50 and the factory moves
        // next. From 0 scrolled by +120 with a previous page, the factory moves back and the
        // offset becomes 120 minus the new page's height.
        if (mOffset == 0) return
        pageOffset += mOffset
        when {
            /*已是第一页，不再向下滚动*/
            !pageFactory.hasPrev() && pageOffset > 0 -> {
                pageOffset = 0
            }
            /*已是最后一页，底部不超出可见区域*/
            (!pageFactory.hasNext()
                    && pageOffset < 0
                    && pageOffset + textPage.height < ChapterProvider.visibleHeight)
            -> {
                // Example with visibleHeight 1800: page height 2000 at offset -300 leaves a bottom
                // of 1700, so the offset clamps to -200. Page height 1200 at offset -700 clamps to
                // 0, since min keeps it from going positive.
                pageOffset = minOf(0, (ChapterProvider.visibleHeight - textPage.height).toInt())
            }
            /*滑动到上一页*/
            pageOffset > 0 -> {
                pageFactory.moveToPrev(false)
                textPage = pageFactory.curPage
                // The page is swapped before subtracting, so the height used is the new previous
                // page's.
                pageOffset -= textPage.height.toInt()
                upView?.invoke(textPage)
            }
            /*滑动到下一页*/
            pageOffset < -textPage.height -> {
                // The height is added before moving, so the height used is the page being scrolled
                // past.
                pageOffset += textPage.height.toInt()
                pageFactory.moveToNext(false)
                textPage = pageFactory.curPage
                upView?.invoke(textPage)
            }
        }
        invalidate()
    }

    fun resetPageOffset() {
        pageOffset = 0
    }

    /**
     * Selects every non-blank char of the line containing the point, with both ranges inclusive.
     * Lines elsewhere keep their selected flags.
     */
    fun selectLineText(x: Float, y: Float, backLineLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
        textPage.textLines.forEach { textLine ->
            if (x in textLine.lineStart..textLine.lineEnd && y in textLine.lineTop..textLine.lineBottom) {
                textLine.textChars.forEach {
                    it.selected = !it.charData.isNullOrBlank()
                }
                //行内没有可选文字时忽略
                kotlin.runCatching {
                    //选中行的第一个字设置起始坐标
                    val firstSelectChar = textLine.textChars.first { it.selected }
                    //选中行的最后一个字设置结束坐标
                    val lastSelectChar = textLine.textChars.last { it.selected }
                    //如果是当前行设置了起始坐标
                    val startLineTop = textLine.lineTop
                    val startLineBottom = textLine.lineBottom
                    val startTextX = firstSelectChar.start
                    val startTextY = textLine.lineTop
                    val endLineTop = textLine.lineTop
                    val endLineBottom = textLine.lineBottom
                    val endTextX = lastSelectChar.end
                    val endTextY = textLine.lineBottom
                    //赋值坐标值
                    mSelectStartLineTop = startLineTop
                    mSelectStartLineBottom = startLineBottom
                    mSelectTextStartX = startTextX
                    mSelectTextStartY = startTextY
                    //初始化结束坐标，确保正常划词
                    mSelectEndLineTop = endLineTop
                    mSelectEndLineBottom = endLineBottom
                    mSelectTextEndX = endTextX
                    mSelectTextEndY = endTextY
                    // For the first line there is no line above, so the end line's own top is
                    // used.
                    mSelectPreLineBottom = textPage.textLines.getOrNull(textPage.textLines.indexOf(textLine) - 1)?.lineBottom ?: endLineTop
                    backLocation(backLineLocation)
                    invalidate()
                }
            }
        }
    }

    /**
     *
     * @param backSelectTextLocation 回调
     * 开始选择行top,开始选择行bottom,开始选择文字x,开始选择文字Y
     * 结束选择行top,结束选择行bottom,结束选择文字x,结束选择文字Y
     */
    fun moveSelectTextStart(
        startX: Float,
        startY: Float,
        backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
    ) {
        // Rejects a start at or below the end y (the end line's bottom), or on the end line's band
        // at or right of the end x, so the start can never pass the end.
        if (startY >= mSelectTextEndY
            || (startY in mSelectPreLineBottom..mSelectEndLineBottom && startX >= mSelectTextEndX)
        ) return
        // Requires the point to hit a char on some line. A line's band runs from the previous
        // line's bottom to its own bottom, so the gap between lines counts toward the lower line.
        if (textPage.textLines.withIndex().none { (index, textLine) ->
                val top = if (index > 0) textPage.textLines[index - 1].lineBottom else textLine.lineTop
                startY in top..textLine.lineBottom && textLine.lineTop < mSelectTextEndY
                        && textLine.textChars.any { startX in it.start..it.end }
            }
        ) return
        // A single forward pass: isSelect turns on at the char under the finger. It turns off for
        // any line whose top is below the end y, and on the end line for chars ending right of the
        // end x. Chars before the hit stay unselected.
        var isSelect = false
        textPage.textLines.forEachIndexed { index, textLine ->
            val prevLine = if (index - 1 >= 0) {
                textPage.textLines[index - 1]
            } else {
                null
            }
            textLine.textChars.forEach { textChar ->
                if (startX in textChar.start..textChar.end && (startY in (prevLine?.lineBottom
                        ?: textLine.lineTop)..textLine.lineBottom && textLine.lineTop < mSelectTextEndY)
                ) {
                    //如果是当前行设置了起始坐标
                    val startLineTop = textLine.lineTop
                    val startLineBottom = textLine.lineBottom
                    val startTextX = textChar.start
                    val startTextY = textLine.lineTop

                    //赋值坐标值
                    mSelectStartLineTop = startLineTop
                    mSelectStartLineBottom = startLineBottom
                    mSelectTextStartX = startTextX
                    mSelectTextStartY = startTextY

                    isSelect = true
                } else if (textLine.lineTop > mSelectTextEndY) {
                    isSelect = false
                } else if (mSelectTextEndY in textLine.lineTop..textLine.lineBottom && textChar.end > mSelectTextEndX) {
                    isSelect = false
                }
                // Blank chars are never marked selected, even inside the range.
                textChar.selected = if (textChar.charData.isNullOrBlank()) {
                    false
                } else {
                    isSelect
                }
            }
        }
        backLocation(backSelectTextLocation)
        invalidate()
    }

    /**
     * Coordinates are truncated to ints and passed in a fixed order: start line top and bottom,
     * start x, start y, end line top and bottom, end x, end y.
     */
    private fun backLocation(backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
        backSelectTextLocation(
            mSelectStartLineTop.toInt(),
            mSelectStartLineBottom.toInt(),
            mSelectTextStartX.toInt(),
            mSelectTextStartY.toInt(),
            mSelectEndLineTop.toInt(),
            mSelectEndLineBottom.toInt(),
            mSelectTextEndX.toInt(),
            mSelectTextEndY.toInt()
        )
    }

    /**
     *
     * @param backSelectTextLocation 回调
     * 开始选择行top,开始选择行bottom,开始选择文字x,开始选择文字Y
     * 结束选择行top,结束选择行bottom,结束选择文字x,结束选择文字Y
     */
    fun moveSelectTextEnd(
        endX: Float,
        endY: Float,
        backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
    ) {
        // Mirror of the start guard: rejects an end at or above the start y, or on the start line
        // at or left of the start x.
        if (endY <= mSelectTextStartY
            || (endY in mSelectStartLineTop..mSelectStartLineBottom) && (endX <= mSelectTextStartX)
        ) return
        if (textPage.textLines.withIndex().none { (index, textLine) ->
                val top = if (index > 0) textPage.textLines[index - 1].lineBottom else textLine.lineTop
                endY in top..textLine.lineBottom && textLine.lineBottom > mSelectTextStartY
                        && textLine.textChars.any { endX in it.start..it.end }
            }
        ) return
        var isSelect = false
        // Walks lines and chars backward. The line at reversed index i is the original line
        // size-1-i, so its previous line is size-2-i. Example: with 5 lines and i=0, the line is 4
        // and the previous line is 3.
        textPage.textLines.reversed().forEachIndexed { index, textLine ->
            val reversedIndex = textPage.textLines.size - (2 + index)
            val prevLine = if (reversedIndex >= 0) {
                textPage.textLines[reversedIndex]
            } else {
                null
            }
            // Null only for the first line, whose band then begins at its own top.
            val realLineBottom = prevLine?.lineBottom
            textLine.textChars.reversed().forEach { textChar ->
                if (endX in textChar.start..textChar.end && (endY in (realLineBottom
                        ?: textLine.lineTop)..textLine.lineBottom && textLine.lineBottom > mSelectTextStartY)
                ) {
                    //如果是当前行设置了结束坐标
                    val startLineTop = textLine.lineTop
                    val startLineBottom = textLine.lineBottom
                    val startTextX = textChar.end
                    val startTextY = textLine.lineBottom

                    //赋值坐标值
                    mSelectEndLineTop = startLineTop
                    mSelectEndLineBottom = startLineBottom
                    mSelectTextEndX = startTextX
                    mSelectTextEndY = startTextY
                    // Kept in step with the end line so the start guard tests the new end line's
                    // band.
                    mSelectPreLineBottom = realLineBottom ?: startLineTop
                    isSelect = true
                } else if (textLine.lineBottom < mSelectTextStartY) {
                    isSelect = false
                } else if (mSelectTextStartY in textLine.lineTop..textLine.lineBottom && textChar.start < mSelectTextStartX) {
                    isSelect = false
                }
                textChar.selected = if (textChar.charData.isNullOrBlank()) {
                    false
                } else {
                    isSelect
                }
            }
        }
        backLocation(backSelectTextLocation)
        invalidate()
    }


    /**
     * Clears flags on the current page and, in scroll mode, on the next two pages as well, since
     * those are drawn too. Clearing the coordinates makes hasSelectText false so the handles
     * disappear.
     */
    fun cancelSelect() {
        val last = if (callBack.isScroll) 2 else 0
        for (relativePos in 0..last) {
            relativePage(relativePos).let { textPage ->
                textPage.textLines.forEach { textLine ->
                    textLine.textChars.forEach {
                        it.selected = false
                    }
                }
            }
        }
        resetSelectLocation()
        invalidate()
    }

    /**
     * Reads only the current page. Selected chars are concatenated without separators, then the
     * result is trimmed.
     */
    fun getSelectedText(): String {
        return StringBuilder().apply {
            textPage.textLines.forEach { textLine ->
                textLine.textChars.forEach {
                    if (it.selected) {
                        append(it.charData)
                    }
                }
            }
        }.toString().trim()
    }

    private fun resetSelectLocation() {
        mSelectStartLineTop = 0f
        mSelectStartLineBottom = 0f
        mSelectTextStartX = 0f
        mSelectTextStartY = 0f
        mSelectTextEndX = 0f
        mSelectTextEndY = 0f
        mSelectEndLineTop = 0f
        mSelectEndLineBottom = 0f
        mSelectPreLineBottom = 0f
    }

    /**
     * A selection counts as present when any of eight coordinates is non-zero;
     * mSelectPreLineBottom is not checked. A selection whose coordinates are all zero therefore
     * reads as none.
     */
    private fun hasSelectText(): Boolean {
        return mSelectStartLineTop != 0f
                ||
                mSelectStartLineBottom != 0f
                ||
                mSelectTextStartX != 0f
                ||
                mSelectTextStartY != 0f
                ||
                mSelectTextEndX != 0f
                ||
                mSelectTextEndY != 0f
                ||
                mSelectEndLineTop != 0f
                ||
                mSelectEndLineBottom != 0f
    }

    /**
     * isScroll chooses continuous scrolling, which draws three stacked pages, over single-page
     * mode.
     */
    interface CallBack {
        val isScroll: Boolean

        /**
         * TextPageFactory
         */
        val pageFactory: TextPageFactory
    }

    /**
     * 绘制广告回调
     */
    interface DrawCallBack {

        /**
         * 绘制广告
         * @param canvas Canvas
         * @param lineTop Float
         * @param lineBottom Float
         */
        fun onDrawAd(canvas: Canvas, lineTop: Float, lineBottom: Float)
    }

    /**
     * Position 1 sits one current-page height below the current page. Any other position adds the
     * next page's height as well.
     */
    private fun relativeOffset(relativePos: Int): Float {
        return when (relativePos) {
            0 -> pageOffset.toFloat()
            1 -> pageOffset + textPage.height
            else -> pageOffset + textPage.height + pageFactory.nextPage.height
        }
    }

    /**
     * Any position other than 0 or 1 returns the page after next.
     */
    fun relativePage(relativePos: Int): TextPage {
        return when (relativePos) {
            0 -> textPage
            1 -> pageFactory.nextPage
            else -> pageFactory.nextPlusPage
        }
    }
}
