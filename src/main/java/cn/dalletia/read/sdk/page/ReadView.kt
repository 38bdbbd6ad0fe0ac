/*
 * The reading surface: a FrameLayout holding three PageViews (previous, current and next) filled
 * from a TextPageFactory, which keeps the read position. upContent copies the factory's pages into
 * the views, and fillPage moves the position one page after a turn and shows the result at once.
 * Drags go to a PageDelegate that upPageAnim picks from the book's animation; the delegate draws
 * turns in dispatchDraw and computeScroll. A touch that never moves past the touch slop is a tap,
 * and its action comes from a three-by-three grid of areas. Automatic reading swaps in a
 * VerticalCoveragePageDelegate driven by AutomaticPageControl. While it runs, touches do not reach
 * the delegate and every tap opens the menu. Style changes write ChapterProvider's shared paints
 * and spacing, then refresh all three pages.
 */
package cn.dalletia.read.sdk.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageControl
import cn.dalletia.read.sdk.page.automaticpage.IAutomaticControlInterface
import cn.dalletia.read.sdk.page.child.TextPageFactory
import cn.dalletia.read.sdk.page.delegate.CoverPageDelegate
import cn.dalletia.read.sdk.page.delegate.NoAnimPageDelegate
import cn.dalletia.read.sdk.page.delegate.PageDelegate
import cn.dalletia.read.sdk.page.delegate.ScrollPageDelegate
import cn.dalletia.read.sdk.page.delegate.SimulationPageDelegate
import cn.dalletia.read.sdk.page.delegate.SlidePageDelegate
import cn.dalletia.read.sdk.page.delegate.VerticalCoveragePageDelegate
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.ui.ReadBookManager
import java.io.File
import kotlin.math.abs

/**
 * The reading page: the previous, current and next page, turned by the page animation the book
 * or the style selects. A tap acts by the tap area it falls in (menu, next or previous page);
 * automatic reading turns pages by itself.
 */
class ReadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    LifecycleEventObserver {

    interface CallBack {
        fun isInitFinish(): Boolean
        fun showActionMenu()
    }

    /**
     * Looked up on every access. The hosting activity must implement CallBack, or the cast throws.
     */
    private val callBack: CallBack get() = getActivity() as CallBack
    private val textPageFactory = TextPageFactory()

    val prevPage = PageView(context)
    val curPage = PageView(context)
    val nextPage = PageView(context)

    var pageDelegate: PageDelegate? = null
        private set
    private var automaticControl: IAutomaticControlInterface? = null

    /**
     * start is where the gesture began, last is the previous point and touch is the latest one,
     * all in view coordinates.
     */
    var startX = 0f
    var startY = 0f
    var lastX = 0f
    var lastY = 0f
    var touchX = 0f
    var touchY = 0f
    private var isMove = false
    /**
     * How far, in pixels, a finger must travel before a gesture counts as a drag instead of a tap.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        // Children added later draw on top, so prevPage covers curPage and curPage covers
        // nextPage; the two neighbours start hidden.
        addView(nextPage)
        addView(curPage)
        addView(prevPage)
        prevPage.visibility = INVISIBLE
        nextPage.visibility = INVISIBLE
        upStyle()
        upBg()
        upPageAnim()
    }

    fun getPageFactory(): TextPageFactory = textPageFactory

    fun isScroll(): Boolean = pageDelegate is ScrollPageDelegate

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The delegate needs the size for its turn geometry. The background is rebuilt only for a
        // real size, because curBgDrawable is built for the current width and height.
        pageDelegate?.setViewSize(w, h)
        if (w > 0 && h > 0) upBg()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // While a turn runs the delegate draws the pages from their screenshots.
        if (pageDelegate?.isRunning != true) super.dispatchDraw(canvas)
        // Runs after the children on every frame, so anything the delegate draws lies above the
        // pages.
        pageDelegate?.onDraw(canvas)
    }

    override fun computeScroll() {
        // Lets the delegate move its animation one step each time the view computes its scroll
        // while drawing.
        pageDelegate?.scroll()
    }

    /**
     * ACTION_DOWN passes false so it can record the start point without forcing a redraw.
     */
    fun setStartPoint(x: Float, y: Float, invalidate: Boolean = true) {
        startX = x
        startY = y
        lastX = x
        lastY = y
        touchX = x
        touchY = y
        if (invalidate) invalidate()
    }

    fun setTouchPoint(x: Float, y: Float, invalidate: Boolean = true) {
        // The old touch point moves to last before the new one is stored, so the step between the
        // two stays available.
        lastX = touchX
        lastY = touchY
        touchX = x
        touchY = y
        if (invalidate) invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch is consumed but ignored until the activity reports that its setup has
        // finished, and also while no delegate exists.
        if (!callBack.isInitFinish()) return true
        val delegate = pageDelegate ?: return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isMove = false
                // During automatic reading the delegate gets no touches, so a finger cannot start
                // a turn.
                if (automaticControl == null) delegate.onTouch(event)
                setStartPoint(event.x, event.y, false)
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a move passes the slop on either axis, the rest of the gesture is a drag.
                // For example, with a slop of 24 px, a move 30 px to the right sets isMove.
                if (!isMove) isMove = abs(startX - event.x) > slop || abs(startY - event.y) > slop
                if (isMove && automaticControl == null) delegate.onTouch(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A gesture that never moved is handled as a tap only on ACTION_UP, so a cancelled
                // tap does nothing. A drag is finished by the delegate only when automatic reading
                // is off.
                if (!isMove) {
                    if (event.action == MotionEvent.ACTION_UP) onSingleTap(event.x, event.y)
                } else if (automaticControl == null) {
                    delegate.onTouch(event)
                }
                isMove = false
            }
        }
        return true
    }

    /** The action of the tap area (three by three) holding [x], [y]: 0 menu, 1 next, 2 previous. */
    private fun clickAction(x: Float, y: Float): Int {
        // x * 3 / width gives a column from 0 to 2, and minOf turns x == width into 2 instead of
        // 3. Example: width 1080 and x 900 give 2.5, so column 2; height 1920 and y 700 give 1.09,
        // so row 1. That is area 5, the middle right, whose action is clickActionMR.
        val column = minOf(2, (x * 3 / width).toInt())
        val row = minOf(2, (y * 3 / height).toInt())
        return when (row * 3 + column) {
            0 -> AppConfig.clickActionTL
            1 -> AppConfig.clickActionTC
            2 -> AppConfig.clickActionTR
            3 -> AppConfig.clickActionML
            4 -> AppConfig.clickActionMC
            5 -> AppConfig.clickActionMR
            6 -> AppConfig.clickActionBL
            7 -> AppConfig.clickActionBC
            else -> AppConfig.clickActionBR
        }
    }

    private fun onSingleTap(x: Float, y: Float) {
        curPage.cancelSelect()
        // While automatic reading runs, every tap opens the menu, whatever area it falls in.
        if (automaticControl != null) {
            callBack.showActionMenu()
            return
        }
        // Any action value other than 0, 1 or 2 does nothing.
        when (clickAction(x, y)) {
            0 -> callBack.showActionMenu()
            1 -> pageDelegate?.nextPageByAnim(defaultAnimationSpeed)
            2 -> pageDelegate?.prevPageByAnim(defaultAnimationSpeed)
        }
    }

    /** Turns the read position one page after a turn animation; false when there is none. */
    fun fillPage(direction: PageDirection): Boolean {
        // Any other direction leaves the position unchanged and returns false.
        val moved = when (direction) {
            PageDirection.PREV -> textPageFactory.moveToPrev(true)
            PageDirection.NEXT -> textPageFactory.moveToNext(true)
            else -> false
        }
        // The pages are shown at once: the next turn takes its screenshots from them.
        if (moved) upContent()
        return moved
    }

    /** Shows the pages of the read position; [relativePosition] -1/1 refreshes only that neighbour. */
    fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true) {
        // In scroll mode only curPage is filled, and its scroll offset is kept when
        // resetPageOffset is false. Otherwise curPage's offset is always reset. relativePosition
        // -1 or 1 refreshes only that neighbour after the factory has moved, and any other value
        // refreshes all three pages.
        if (isScroll()) {
            curPage.setContent(textPageFactory.curPage, resetPageOffset)
        } else {
            curPage.resetPageOffset()
            when (relativePosition) {
                -1 -> prevPage.setContent(textPageFactory.prevPage)
                1 -> nextPage.setContent(textPageFactory.nextPage)
                else -> {
                    curPage.setContent(textPageFactory.curPage)
                    nextPage.setContent(textPageFactory.nextPage)
                    prevPage.setContent(textPageFactory.prevPage)
                }
            }
        }
        invalidate()
    }

    /** Sets the page animation of the book (or of the style): 0 cover, 1 slide, 2 simulation, 3 scroll, 4 none. */
    fun upPageAnim() {
        // Does nothing during automatic reading, which keeps its vertical delegate until
        // setAutomaticReading(false) calls this again.
        if (automaticControl != null) return
        pageDelegate?.onDestroy()
        // A value outside 0 to 3 gives no animation at all.
        pageDelegate = when (ReadBookManager.pageAnim()) {
            0 -> CoverPageDelegate(this)
            1 -> SlidePageDelegate(this)
            2 -> SimulationPageDelegate(this)
            3 -> ScrollPageDelegate(this)
            else -> NoAnimPageDelegate(this)
        }
        // Before layout the size is 0 by 0; onSizeChanged passes the real size to the delegate
        // later.
        pageDelegate?.setViewSize(width, height)
    }

    /** Applies the text style of [ReadBookConfig] to the page layout. */
    fun upStyle() {
        // Text size is in sp, so it is scaled by scaledDensity and follows the user's font scale.
        // Paragraph spacing is in dp and uses density. Example: text size 18 at scaled density 3
        // gives 54 px for the content and (18 + 4) * 3 = 66 px for the title.
        val density = resources.displayMetrics.density
        val scaled = resources.displayMetrics.scaledDensity
        val typeface = ReadBookConfig.textFont.let {
            // An empty or missing font path falls back to the default typeface.
            if (it.isNotEmpty() && File(it).exists()) Typeface.createFromFile(it) else Typeface.DEFAULT
        }
        ChapterProvider.contentPaint.typeface = typeface
        ChapterProvider.titlePaint.typeface = Typeface.create(typeface, Typeface.BOLD)
        ChapterProvider.contentPaint.textSize = ReadBookConfig.textSize * scaled
        ChapterProvider.titlePaint.textSize = (ReadBookConfig.textSize + 4) * scaled
        ChapterProvider.contentPaint.letterSpacing = ReadBookConfig.letterSpacing
        ChapterProvider.titlePaint.letterSpacing = ReadBookConfig.letterSpacing
        // The stored line spacing is in tenths, so 12 becomes 1.2f.
        ChapterProvider.lineSpacingExtra = ReadBookConfig.lineSpacingExtra / 10f
        ChapterProvider.paragraphSpacing = ReadBookConfig.paragraphSpacing * density
        ChapterProvider.paragraphIndent = ReadBookConfig.paragraphIndent
        upTextViewColor()
        upStatusBar()
    }

    fun upBg() {
        // The drawable is built for this view's size and stored in ReadBookConfig.bg, which all
        // three pages then use as their background.
        ReadBookConfig.bg = ReadBookConfig.durConfig.curBgDrawable(width, height)
        prevPage.upBg()
        curPage.upBg()
        nextPage.upBg()
    }

    /** The page background is opaque: its drawable is shown at full alpha. */
    fun upBgAlpha() {
        // All three pages share this one drawable, so its alpha changes every page at once.
        ReadBookConfig.bg?.alpha = 255
        invalidate()
    }

    fun upTextViewColor() {
        prevPage.upTextColor()
        curPage.upTextColor()
        nextPage.upTextColor()
        invalidate()
    }

    fun upStatusBar() {
        prevPage.upStatusBar()
        curPage.upStatusBar()
        nextPage.upStatusBar()
    }

    fun cancelTextSelected() {
        curPage.cancelSelect()
    }

    /** Starts or ends automatic reading, which turns pages from top to bottom by itself. */
    fun setAutomaticReading(start: Boolean) {
        if (start) {
            // Calling start while automatic reading already runs does nothing.
            if (automaticControl != null) return
            // The animated delegate is destroyed, and a vertical delegate sized to this view takes
            // its place before the control starts.
            pageDelegate?.onDestroy()
            val delegate = VerticalCoveragePageDelegate(this)
            delegate.setViewSize(width, height)
            pageDelegate = delegate
            automaticControl = AutomaticPageControl(delegate).also { it.start() }
        } else {
            // Stopping restores the style's page animation and reloads all three pages from the
            // factory.
            automaticControl?.destory()
            automaticControl = null
            upPageAnim()
            upContent()
        }
    }

    fun setAutoReadingPause() {
        automaticControl?.pause()
    }

    fun setAutoReadingResume() {
        automaticControl?.resume()
    }

    fun changeAutomaticReadingSpeed(seconds: Int) {
        automaticControl?.setAutomaticPageSpeed(seconds)
    }

    /** Automatic reading pauses with the screen and ends with it. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_DESTROY releases the automatic control and destroys the current delegate; events
        // other than resume, pause and destroy are ignored.
        when (event) {
            Lifecycle.Event.ON_RESUME -> automaticControl?.resume()
            Lifecycle.Event.ON_PAUSE -> automaticControl?.pause()
            Lifecycle.Event.ON_DESTROY -> {
                automaticControl?.destory()
                automaticControl = null
                pageDelegate?.onDestroy()
            }
            else -> Unit
        }
    }

    companion object {
        /** Milliseconds of a page turn started by a tap or a key. */
        const val defaultAnimationSpeed = 300
    }
}
