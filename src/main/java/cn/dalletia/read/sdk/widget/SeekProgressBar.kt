/*
 * Draws a horizontal seek bar and turns touches on it into a progress value. The track is one
 * thick stroke with round caps, and a filled segment covers it up to the current progress. A
 * rounded square thumb sits on the track, with optional icons at both ends and an optional value
 * label inside the thumb. Progress is stored as a fraction from 0 to 1 of the track length. When
 * drawn, the position snaps down to whole steps of minGap between min and max, and the shown value
 * is taken from that snapped position. Touch handling updates the fraction, redraws, and reports
 * to an OnSeekChangeListener.
 */
package cn.dalletia.read.sdk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.extensions.dpToPx
import java.text.NumberFormat

class SeekProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * onProgressChanged and onStopTrackingTouch receive mProgress * 100, a percentage of the
     * track; onTextChanged receives the number parsed back from the label text last drawn in the
     * thumb.
     */
    interface OnSeekChangeListener {
        fun onProgressChanged(progress: Float)
        fun onStopTrackingTouch(progress: Float)
        fun onTextChanged(progress: Float)
    }

    private lateinit var mPaintProgress: Paint

    private lateinit var mPaintProgressText: Paint

    private var mColorProgressBg = Color.parseColor("#07000000")//进度条背景色

    private var mColorProgressFg = Color.parseColor("#12000000")//进度条填充色

    private var mProgressWidth = 0f//进度条宽

    private var mProgressHeight = 0f//进度条高

    /**
     * Fraction of the track length, kept in 0..1 by the touch code; setProgress stores its
     * argument without clamping.
     */
    private var mProgress = 0.5f//进度

    private var mTextSize = 30f//字体大小

    private var mColorProgressText = Color.BLACK//字体颜色

    private var mStartTouchX = 0f
    /**
     * The JVM names of the property accessors are renamed so they do not clash with the explicit
     * getMin/setMin methods below, which have the same JVM signatures.
     */
    @get:JvmName("minValue")
    @set:JvmName("minValue")
    var min: Float = 0f//最小值
        set(value) {
            field = value
            invalidate()
        }
    @get:JvmName("maxValue")
    @set:JvmName("maxValue")
    var max = 100f
        set(value) {
            field = value
            invalidate()
        }

    fun getMin(): Float = min

    fun setMin(min: Float) {
        this.min = min
    }

    fun getMax(): Float = max

    fun setMax(max: Float) {
        this.max = max
    }

    fun setMax(max: Int) = setMax(max.toFloat())

    private val mRoundRectRadius = 50f

    private var progressText = ""

    private var mColorSeekGg = Color.WHITE //圆角
    private lateinit var mPaintRoundRect: Paint


    private var mIsTouchSeek = false

    private var mIsClickSeek = false

    private var isShow = false

    /**
     * Step size in value units; the track is divided into (max - min) / minGap steps.
     */
    private var minGap = 1f


    private var listener: OnSeekChangeListener? = null

    fun setListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    init {
        init()
    }

    private fun init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mPaintProgress = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintProgress.strokeCap = Paint.Cap.ROUND
        mPaintProgress.style = Paint.Style.STROKE
        mPaintProgress.strokeJoin = Paint.Join.ROUND

        mPaintRoundRect = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintRoundRect.style = Paint.Style.FILL
        mPaintRoundRect.color = mColorSeekGg

        mPaintProgressText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintProgressText.strokeWidth = 1f
        mPaintProgressText.style = Paint.Style.FILL
        mPaintProgressText.color = mColorProgressText
        mPaintProgressText.textSize = mTextSize
        mPaintProgressText.textAlign = Paint.Align.CENTER
        mFontMetricsInt = mPaintProgressText.fontMetricsInt
        mPathProgressBg = Path()
        mPathProgressFg = Path()
        mPathMeasure = PathMeasure()
        mBitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBitPaint.isFilterBitmap = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // The stroke is as thick as the whole view height, so the track fills the view vertically.
        mProgressHeight = heightSize.toFloat()
        mProgressWidth = widthSize.toFloat()
        mPaintProgress.strokeWidth = mProgressHeight

        setMeasuredDimension(widthSize, heightSize)

    }

    private lateinit var mPathProgressBg: Path

    private lateinit var mPathProgressFg: Path

    private lateinit var mPathMeasure: PathMeasure

    /**
     * onMeasure runs before this, so mProgressHeight already holds the new height here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mPathProgressBg.reset()
        // Both ends are inset by half the stroke width because a round cap reaches half the stroke
        // width past each end of the path; this keeps the caps inside the view.
        mPathProgressBg.moveTo(mProgressHeight / 2, h / 2f)
        mPathProgressBg.lineTo(w - mProgressHeight / 2, h / 2f)
        mPathMeasure.setPath(mPathProgressBg, false)
        invalidate()
    }

    /**
     * Thumb bounds from the last draw; null before the first draw, so a touch that lands before
     * any drawing counts as a click rather than a drag.
     */
    private var mProgressRoundRectF: RectF? = null

    private val mTrackPadding = 0f//进度条间隙

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Ends a drag that started on the thumb and reports the final percentage and label
                // value.
                if (mIsTouchSeek) {
                    listener?.apply {
                        onStopTrackingTouch(mProgress * 100)
                        onTextChanged(getProgressNum())
                    }
                    mIsTouchSeek = false
                } else if (mIsClickSeek) {
                    // len cancels out, so seekLen equals event.x; on a 900 px track a release at x
                    // = 300 gives progress 300 / 900 ≈ 0.333.
                    val len = mPathMeasure.length * mProgress
                    val offset = event.x - len
                    val seekLen = len + offset
                    var showProgressRoundRectLeftX = seekLen

                    //如果横坐标小于0，则等于0
                    if (showProgressRoundRectLeftX < 0f) {
                        showProgressRoundRectLeftX = 0f
                    } else if (showProgressRoundRectLeftX > mPathMeasure.length) {
                        showProgressRoundRectLeftX = mPathMeasure.length
                    }

                    mProgress = showProgressRoundRectLeftX / mPathMeasure.length
                    listener?.onProgressChanged(mProgress * 100)
                    invalidate()
                    // The final callbacks are posted to run after this touch event returns;
                    // getProgressNum reads progressText, which is set only in
                    // drawShowProgressRoundRect.
                    post {
                        listener?.apply {
                            onStopTrackingTouch(mProgress * 100)
                            onTextChanged(getProgressNum())
                        }

                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                mIsTouchSeek = false
                mIsClickSeek = false
            }

            MotionEvent.ACTION_DOWN -> {
                // A press inside the thumb starts a drag; a press anywhere else is handled as a
                // click when the finger lifts.
                if (mProgressRoundRectF != null && mProgressRoundRectF!!.contains(
                        event.x,
                        event.y
                    )
                ) {
                    mStartTouchX = event.x
                    mIsTouchSeek = true
                } else {
                    mIsClickSeek = true
                }

            }
            MotionEvent.ACTION_MOVE -> {
                if (mIsTouchSeek) {
                    // Each move adds only the distance since the last event; on a 900 px track,
                    // progress 0.5 with a 45 px move gives (450 + 45) / 900 = 0.55.
                    val offset = event.x - mStartTouchX
                    val len = mPathMeasure.length * mProgress
                    val seekLen = len + offset
                    var showProgressRoundRectLeftX = seekLen

                    //如果横坐标小于0，则等于0
                    if (showProgressRoundRectLeftX < 0f) {
                        showProgressRoundRectLeftX = 0f
                    } else if (showProgressRoundRectLeftX > mPathMeasure.length) {
                        showProgressRoundRectLeftX = mPathMeasure.length
                    }

                    mProgress = showProgressRoundRectLeftX / mPathMeasure.length
                    listener?.onProgressChanged(mProgress * 100)
                    invalidate()
                    // Resetting the anchor keeps the next move from adding the same distance
                    // again.
                    mStartTouchX = event.x
                }

            }
        }
        return true
    }

    /**
     * Parses the label with the default locale's NumberFormat, so the result follows the snapped,
     * rounded value shown on screen; any parse failure returns 0.
     */
    private fun getProgressNum(): Float {
        return try {
            NumberFormat.getInstance().parse(progressText).toFloat()
        } catch (e: Throwable) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * 是否显示进度，默认不显示
     */
    fun setIsShowProgressText(isShow: Boolean) {
        this.isShow = isShow
        invalidate()
    }

    /**
     * Changes the step size, which affects both snapping and the number of decimals shown in the
     * label.
     */
    fun setMinGap(min: Float) {
        minGap = min
        invalidate()
    }

    /**
     * 设置字体颜色
     */
    fun setTrackTextColor(color: Int) {
        mColorProgressText = color
        invalidate()
    }

    /**
     * 设置圆角颜色
     */
    fun setTrackColor(color: Int) {
        // The thumb paint reads this color only when the thumb is drawn.
        mColorSeekGg = color
        invalidate()
    }

    /**
     * 设置进度背景条颜色
     */
    fun setProgressBgColor(color: Int) {
        mColorProgressBg = color
        invalidate()
    }

    /**
     * 设置进度条填充色
     */
    fun setProgressFgColor(color: Int) {
        mColorProgressFg = color
        invalidate()
    }

    /**
     * 设置进度字体大小
     */
    fun setProgressTextSize(size: Float) {
        mTextSize = size
        invalidate()
    }

    /**
     * 深色模式
     */
    fun setDark(isDark: Boolean) {
        // Only stores the four colors; each paint picks them up on the next draw.
        if (isDark) {
            mColorSeekGg = context.resources.getColor(R.color.sdk_novel_white_op30)
            mColorProgressText = context.resources.getColor(R.color.sdk_novel_white_op50)

            mColorProgressBg = Color.parseColor("#07FFFFFF")//进度条背景色
            mColorProgressFg = Color.parseColor("#12FFFFFF")//进度条填充色

        } else {
            mColorSeekGg = context.resources.getColor(R.color.sdk_novel_grey_eb)
            mColorProgressText = context.resources.getColor(R.color.sdk_novel_black_op80)

            mColorProgressBg = Color.parseColor("#07000000")//进度条背景色
            mColorProgressFg = Color.parseColor("#12000000")//进度条填充色
        }
        invalidate()
    }

    /**
     * 设置进度当前值
     */
    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }

    /**
     * 左边图标
     */
    private var mStartBitmap: Bitmap? = null

    /**
     * The resource must resolve to a BitmapDrawable for this cast to work; the icon appears on the
     * next draw.
     */
    fun setStartBitmap(drawable: Int) {
        mStartBitmap = (resources.getDrawable(drawable) as BitmapDrawable).bitmap
    }

    /**
     * 右边图标
     */
    private var mEndBitmap: Bitmap? = null

    fun setEndBitmap(drawable: Int) {
        mEndBitmap = (resources.getDrawable(drawable) as BitmapDrawable).bitmap
    }

    /**
     * Order matters: later layers paint over earlier ones, and drawProgressText relies on the
     * thumb rect and progressText that drawShowProgressRoundRect has just set.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            drawProgress(canvas)
            drawIcon(canvas)
            //绘制圆角滑块
            drawShowProgressRoundRect(canvas)
            //显示进度文字
            if (isShow) {
                drawProgressText(canvas)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun drawIcon(canvas: Canvas) {
        if (mStartBitmap != null) {
            // The source is the whole bitmap; the destination spans from 12dp to the view height
            // horizontally and is inset 6dp from the top and bottom, so the icon is scaled to fit
            // that box.
            canvas.drawBitmap(mStartBitmap!!,
                Rect(0, 0, mStartBitmap!!.width, mStartBitmap!!.height),
                Rect(
                    12.dpToPx(), 6.dpToPx(), mProgressHeight.toInt(),
                    (mProgressHeight - 6.dpToPx()).toInt()
                ), mBitPaint
            )

        }
        if (mEndBitmap != null) {
            // Mirror of the start icon box, measured back from the right edge of the view.
            canvas.drawBitmap(mEndBitmap!!,
                Rect(0, 0, mEndBitmap!!.width, mEndBitmap!!.height),
                Rect(
                    (mProgressWidth - mProgressHeight).toInt(),
                    6.dpToPx(),
                    (mProgressWidth - 12.dpToPx()).toInt(),
                    (mProgressHeight - 6.dpToPx()).toInt()
                ), mBitPaint
            )
        }
    }

    private lateinit var mFontMetricsInt: Paint.FontMetricsInt

    private fun drawProgressText(canvas: Canvas) {
        mPaintProgressText.color = mColorProgressText
        mPaintProgressText.textSize = mTextSize
        mFontMetricsInt = mPaintProgressText.fontMetricsInt
        // Moves the baseline so the text is centered vertically; with ascent -28 and bottom 8, dy
        // = 36 / 2 - 8 = 10, so the baseline sits 10 px below the thumb center.
        val dy = (mFontMetricsInt.bottom - mFontMetricsInt.ascent) / 2 - mFontMetricsInt.bottom
        canvas.drawText(
            progressText,
            mProgressRoundRectF!!.centerX(),
            mProgressRoundRectF!!.centerY() + dy,
            mPaintProgressText
        )
    }

    private lateinit var mBitPaint: Paint

    private fun drawShowProgressRoundRect(canvas: Canvas) {
        // The color is set on each draw, so setTrackColor and setDark take effect here.
        mPaintRoundRect.color = mColorSeekGg
        var showProgressRoundRectLeftX = mPathMeasure.length * mProgress
        val showProgressWidth: Float = mProgressHeight - mTrackPadding
        val showProgressHeight: Float = mProgressHeight - mTrackPadding
        //按步长对齐位置
        val inter = mPathMeasure.length / ((max - min) / minGap)
        // Truncates to a whole number of steps: 454.5 / 9 = 50.5, which becomes 50 * 9 = 450; only
        // a zero position takes the 0 branch.
        showProgressRoundRectLeftX =
            if (showProgressRoundRectLeftX / inter * inter == 0f) 0F else (showProgressRoundRectLeftX / inter).toInt() * inter
        // The thumb is a square as tall as the view, with its left edge at the snapped position
        // and vertically centered; mTrackPadding is 0, so no inset is applied.
        mProgressRoundRectF = RectF(
            showProgressRoundRectLeftX + mTrackPadding,
            height / 2f - showProgressHeight / 2 + mTrackPadding,
            showProgressRoundRectLeftX + showProgressWidth - mTrackPadding,
            height / 2f + showProgressHeight / 2 - mTrackPadding
        )
        canvas.drawRoundRect(
            mProgressRoundRectF!!,
            mRoundRectRadius,
            mRoundRectRadius,
            mPaintRoundRect
        )
        //设置保留1位还是0位小数
        progressText = if (minGap < 1) {
            "%.1f".format(min + showProgressRoundRectLeftX / inter * minGap)
        } else {
            "%.0f".format(min + showProgressRoundRectLeftX / inter * minGap)
        }
    }

    private fun drawProgress(canvas: Canvas) {
        mPathProgressFg.reset()
        mPaintProgress.color = mColorProgressBg
        canvas.drawPath(mPathProgressBg, mPaintProgress)
        var showProgressRoundRectLeftX = mPathMeasure.length * mProgress
        //按步长对齐位置
        val inter = mPathMeasure.length / ((max - min) / minGap)
        showProgressRoundRectLeftX =
        if (showProgressRoundRectLeftX / inter * inter == 0f) 0F else (showProgressRoundRectLeftX / inter).toInt() * inter
        // Copies the part of the background path from 0 to the snapped length into the foreground
        // path, which was cleared at the start of this method.
        mPathMeasure.getSegment(0f, showProgressRoundRectLeftX, mPathProgressFg, true)

        mPaintProgress.color = mColorProgressFg
        canvas.drawPath(mPathProgressFg, mPaintProgress)
    }

}
