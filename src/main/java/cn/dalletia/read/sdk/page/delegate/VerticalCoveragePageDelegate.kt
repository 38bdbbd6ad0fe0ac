/*
 * Draws a vertical cover page turn for automatic paging. A ValueAnimator raises mCurrentY from 0
 * to the next page bitmap's height. On each frame, onDraw paints that many top rows of the next
 * page over the current one, with a 20-pixel gradient shadow under the edge. A normal end fills
 * the next page and posts to pageEndLiveData, while a cancel only stops drawing. Touch input is
 * ignored, and a background config observer rebuilds the shadow until onDestroy removes it.
 */
package cn.dalletia.read.sdk.page.delegate

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.page.ReadView
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig

/**
 * Describe: 上下覆盖翻页效果
 */
class VerticalCoveragePageDelegate(readView: ReadView) : HorizontalPageDelegate(readView) {
    private var mValueAnimator: ValueAnimator? = null
    private var mCurrentY = 0
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mLinearShader: LinearGradient? = null
    private val srcRect: Rect = Rect()
    private val dstRect: Rect = Rect()
    private val mShaderMatrix: Matrix = Matrix()
    /**
     * Gates onDraw. It is true from a start or resume until the animation ends or is stopped.
     */
    private var isRun = false
    /**
     * Set by onAnimationCancel so that the end callback following a cancel skips turning the page.
     */
    private var isCancelAnim = false
    /**
     * Registered with observeForever in init, so only onDestroy's removeObserver detaches it from
     * the event.
     */
    private val styleChangeObserver = Observer<Any?> {
        changeShader(ReadBookConfig.isDark())
    }

    init {
        changeShader(ReadBookConfig.isDark())
        initAnim()

        initStyleChangeObserver()
    }

    private fun initStyleChangeObserver() {
        UpConfigEvent.upBgConfigEvent.observeForever(styleChangeObserver)
    }

    private fun initAnim() {
        mValueAnimator = ValueAnimator()
        mValueAnimator?.apply {
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    isCancelAnim = false
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // ValueAnimator also calls onAnimationEnd after onAnimationCancel, so this
                    // flag tells a stop apart from a finished turn.
                    if (isCancelAnim) {
                        isRun = false
                    } else {
                        isRun = false
                        readView.fillPage(PageDirection.NEXT)
                        readView.invalidate()
                        pageEndLiveData.value = ""
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    isCancelAnim = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // Each frame stores the current edge row and redraws.
            addUpdateListener { animation ->
                mCurrentY = animation.animatedValue as Int
                readView.invalidate()
            }
        }
    }

    private fun changeShader(isDark: Boolean) {
        if (isDark) {
            // The gradient runs from mCurrentY (0 at construction) to y=20 in shader space. The
            // local matrix set in onDraw then moves it down to the moving edge.
            mLinearShader = LinearGradient(
                0f, mCurrentY.toFloat(), 0f, 20f, ContextCompat.getColor(context, R.color.sdk_novel_black_3C3C3C),
                ContextCompat.getColor(context, R.color.transparent), Shader.TileMode.CLAMP
            )
        } else {
            mLinearShader = LinearGradient(
                0f, mCurrentY.toFloat(), 0f, 20f, ContextCompat.getColor(context, R.color.sdk_novel_black_op30),
                ContextCompat.getColor(context, R.color.transparent), Shader.TileMode.CLAMP
            )
        }
        mPaint.shader = mLinearShader
    }

    override fun onTouch(event: MotionEvent) {
    }



    override fun onAnimStart(animationSpeed: Int) {
    }

    override fun onAnimStartTurnNextPage(animationSpeed: Int) {
        resetAndStartAnim()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isRun) return
        val width = nextBitmap?.width
        // Kotlin index syntax calls Rect.set(left, top, right, bottom). With mCurrentY=300, rows
        // 0..300 of the next bitmap are drawn across the full canvas width.
        srcRect[0, 0, width ?: canvas.width] = mCurrentY
        dstRect[0, 0, canvas.width] = mCurrentY
        mShaderMatrix.setTranslate(0.toFloat(), mCurrentY.toFloat())
        mLinearShader?.setLocalMatrix(mShaderMatrix)
        nextBitmap?.let {
            canvas.drawBitmap(it, srcRect, dstRect, mPaint)
            // Shadow band 20 pixels high just below the edge, drawn with the gradient paint.
            canvas.drawRect(
                0f,
                mCurrentY.toFloat(),
                canvas.width.toFloat(),
                mCurrentY.toFloat() + 20,
                mPaint
            )
        }
    }

    override fun onAnimStop() {
        isRun = false
        // Cancelling runs the cancel callback and then the end callback, so no page is filled.
        mValueAnimator?.cancel()
        readView.invalidate()
    }

    override fun onPause() {
        mValueAnimator?.pause()
    }

    override fun onResume() {
        // onPause leaves isRun true, so the paused frame keeps being drawn.
        isRun = true
        mValueAnimator?.resume()
    }

    override fun setPageSpeed(speed: Int) {
        // On an ad page the speed change is ignored.
        if (nextPage.isAdPage()) {
            return
        }
        // Converts seconds to milliseconds: speed 8 gives 8000 ms. An equal duration returns
        // early, so the running turn is not restarted.
        val duration = (speed * 1000).toLong()
        if (mValueAnimator?.duration == duration) {
            return
        }
        mValueAnimator?.duration = duration
        // resetAndStartAnim sets its own duration from AutomaticPageConfig, so the value assigned
        // above lasts only until that call.
        resetAndStartAnim()
    }

    override fun onDestroy() {
        UpConfigEvent.upBgConfigEvent.removeObserver(styleChangeObserver)
        if (mValueAnimator == null) return
        mValueAnimator?.cancel()
        mValueAnimator = null
    }

    private fun resetAndStartAnim() {
        isRun = true
        // Ad pages use AD_PAGE_SPEED; other pages use autoSpeed times 1000.
        val speed = if (nextPage.isAdPage()) {
            AutomaticPageConfig.AD_PAGE_SPEED
        } else {
            (AutomaticPageConfig.autoSpeed * 1000).toLong()
        }
        mValueAnimator?.duration = speed.toLong()
        // With no next bitmap the range is 0..0, so the animator still runs for the full duration
        // and then fills the next page.
        mValueAnimator?.setIntValues(0, nextBitmap?.height ?: 0)
        mValueAnimator?.start()
    }

}
