/*
 * Draws a page-curl turn in which the turning page folds so that its bottom-right corner follows
 * the finger. The page underneath shows through the fold, and a mirrored, tinted back side is
 * drawn between two curved edges. onTouchEvent sorts each press into the bottom-right square or
 * elsewhere, and calculateMoveDistanceWhenRunning records each move point. startAnim hands the
 * finish to the base scroller, after which computeScroll moves x and derives y. drawMovePage
 * rebuilds every path from mTouchPoint on each frame, and isAnimRunning decides whether it may
 * still reshape that point.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;

import com.brisafen.support.utils.BezierUtil;
import com.brisafen.support.utils.LogUtils;
import com.solvetec.reader.support.widget.pageview.PageView;

/**
 * SimulationPageAnim
 */
public class SimulationPageAnim extends BasePageAnim {
    /**
     * 翻页区域 右下角
     */
    private static final int TURN_AREA_RIGHT_BOTTOM = 1;
    /**
     * 其他区域
     */
    private static final int TURN_AREA_RIGHT_OTHER = 2;
    /**
     * 翻页区域
     */
    private int mTurnPageArea;
    /**
     * 补充区域path
     */
    private Path mSupplePath = new Path();
    /**
     * 背面第二个半圆
     */
    private Path mTwoHalfCirclePath = new Path();
    /**
     * 背面第一个半圆
     */
    private Path mOneHalfCirclePath = new Path();
    /**
     * 手指移动曲线
     */
    private Path mCurvePath = new Path();
    /**
     * 底部page裁剪区域
     */
    private Path mBottomPageClipPath = new Path();
    /**
     * 顶部page裁剪区域
     */
    private Path mTopPageClipPath = new Path();
    /**
     * 当前页面最底部边界扩展范围
     */
    private int mBufferAreaY = 50;

    /**
     * Touch point at the moment startAnim runs; getTurnPrePageY takes the centre and radius of the
     * finishing arc from it.
     */
    private PointF mStartAnimPoint = new PointF();
    /**
     * Where the folded corner sits; it is written by touch handling and computeScroll, and apart
     * from page size it is the only input to drawMovePage's geometry.
     */
    private PointF mTouchPoint = new PointF();
    //第一个半圆起始点
    private PointF mStartOnePoint = new PointF();
    //第一个半圆结束点
    private PointF mEndOnePoint = new PointF();
    //第一个半圆控制点
    private PointF mControlOnePoint = new PointF();
    //第二个半圆起始点
    private PointF mStartTwoPoint = new PointF();
    //第二个半圆结束点
    private PointF mEndTwoPoint = new PointF();
    //第二个半圆的控制点
    private PointF mControlTwoPoint = new PointF();
    /**
     * 背面模拟路径
     */
    private Path mPath = new Path();

    /**
     * 半圆半径
     */
    private float mRadius;
    /**
     * 右下角手指点击有效区域
     */
    private Region mRightBottomTouchRegion;
    /**
     * 有效翻页区域
     */
    private Region mTurnPageAreaRegion;
    /**
     * 曲线画笔
     */
    private Paint mCurvePaint;
    /**
     * 背面遮罩层
     */
    private int mPageBackMaskColor;
    /**
     * Set from startAnim until the scroll ends or is aborted; while it is set, drawMovePage leaves
     * mTouchPoint as computeScroll produced it.
     */
    private boolean isAnimRunning;

    /**
     * Width 1000 and height 1600 give a touch circle of radius 500 centred at (500,1600), and a
     * turn square from (500,1100) to (1000,1600).
     */
    public SimulationPageAnim(Bitmap currentBitmap, Bitmap nextBitmap, PageView view) {
        super(currentBitmap, nextBitmap, view);
        mRadius = mWidth / 2f;
        Path circlePath = new Path();
        circlePath.addCircle(mRadius, mHeight, mRadius, Path.Direction.CCW);//逆时针
        mRightBottomTouchRegion = computerRegion(circlePath);
        circlePath.reset();
        circlePath.addRect(mRadius, mHeight - mRadius, mWidth, mHeight, Path.Direction.CW);//顺时针
        mTurnPageAreaRegion = computerRegion(circlePath);
        mCurvePaint = new Paint();
        mCurvePaint.setAntiAlias(true);
        // The subtraction wraps the cleared alpha byte from 0x00 round to 0xAA and keeps the
        // background's RGB, giving a translucent tint of the background.
        mPageBackMaskColor = (mBgColor & 0x00ffffff) - 0x56000000;
    }

    @Override
    public void drawMovePage(Canvas canvas) {
        LogUtils.d(" Canvas.isHardwareAccelerated()  " + canvas.isHardwareAccelerated());
        mPath.reset();
        mSupplePath.reset();
        mTwoHalfCirclePath.reset();
        mOneHalfCirclePath.reset();
        mCurvePath.reset();

        mCurvePaint.clearShadowLayer();
        mCurvePaint.setStyle(Paint.Style.FILL);
        // A bottom-right drag outside the circle is pulled onto its upper arc at the same x, then
        // kept mBufferAreaY above the bottom; other drags are pinned one pixel above the bottom,
        // which keeps dycY nonzero.
        if (mTurnPageArea == TURN_AREA_RIGHT_BOTTOM) {
            if (!isAnimRunning && !mRightBottomTouchRegion.contains((int) mTouchPoint.x, (int) mTouchPoint.y)) {
                mTouchPoint.y = (float) (mHeight - Math.sqrt((Math.pow(mRadius, 2) - Math.pow(mTouchPoint.x - mRadius, 2))));
            }
            //限制触摸区域
            float touchPointMaxY = mHeight - mBufferAreaY;
            if (mTouchPoint.y > touchPointMaxY) {
                mTouchPoint.y = (int) touchPointMaxY;
            }
        } else if (mTurnPageArea == TURN_AREA_RIGHT_OTHER) {
            if (!isAnimRunning) {
                mTouchPoint.y = mHeight - 1;
            }
        }

        LogUtils.d(" mTouchPoint.y = " + mTouchPoint.y);
        // dycX and dycY are the finger's offsets from the corner, and halfDycX and halfDycY are
        // where the fold line crosses the bottom and right edges, measured back from the corner.
        // For example, width 1000, height 1600 and touch (600,1400) give dycC 200000, halfDycX 250
        // and halfDycY 500.
        float dycX = mWidth - mTouchPoint.x;
        float dycY = mHeight - mTouchPoint.y;
        float dycC = dycX * dycX + dycY * dycY;
        float halfDycX = dycC / (2 * dycX);
        float halfDycY = dycC / (2 * dycY);

        //计算第一个半圆控制点
        mControlOnePoint.set(mWidth - halfDycX, mHeight);
        //计算第一个半圆起始点
        float oneDiffX = (mWidth - halfDycX - mTouchPoint.x);
        float oneDiffY = mHeight - mTouchPoint.y;
        // In the example, controlOne is (750,1600), startOne lies three quarters of the way from
        // the finger to it at (712.5,1550), and endOne is a quarter of halfDycX further left at
        // (687.5,1600).
        mStartOnePoint.set(mTouchPoint.x + oneDiffX * 0.75f, mTouchPoint.y + oneDiffY * 0.75f);
        //计算第一个半圆结束点
        mEndOnePoint.set(mTouchPoint.x + oneDiffX - halfDycX * 0.25f, mHeight);

        //计算第二个半圆控制点
        mControlTwoPoint.set(mWidth, mHeight - halfDycY);
        //计算第二个半圆结束点
        mEndTwoPoint.set(mWidth, mHeight - halfDycY * 1.25f);
        //计算第二个半圆起始点
        float twoDiffX = mWidth - mTouchPoint.x;
        float twoDiffY = mHeight - halfDycY - mTouchPoint.y;
        // In the example, controlTwo is (1000,1100) and endTwo is (1000,975); twoDiffX 400 and
        // twoDiffY -300 put startTwo at (900,1175).
        mStartTwoPoint.set(mTouchPoint.x + twoDiffX * 0.75f, mTouchPoint.y + twoDiffY * 0.75f);

        mPath.reset();
        // This is the flap outline: a curve off the right edge into the finger, a curve down to
        // the bottom edge, then close() draws a straight line from endOne back to endTwo.
        mPath.moveTo(mEndTwoPoint.x, mEndTwoPoint.y);
        mPath.quadTo(mControlTwoPoint.x, mControlTwoPoint.y, mStartTwoPoint.x, mStartTwoPoint.y);
        mPath.lineTo(mTouchPoint.x, mTouchPoint.y);
        mPath.lineTo(mStartOnePoint.x, mStartOnePoint.y);
        mPath.quadTo(mControlOnePoint.x, mControlOnePoint.y, mEndOnePoint.x, mEndOnePoint.y);
        mPath.close();

        //取两条贝塞尔曲线的中点，计算补充区域path
        PointF firstControlPointKey = BezierUtil.calculateBezierPointForQuadratic(0.5f, mStartOnePoint, mControlOnePoint, mEndOnePoint);
        PointF secondControlPointKey = BezierUtil.calculateBezierPointForQuadratic(0.5f, mStartTwoPoint, mControlTwoPoint, mEndTwoPoint);
        mSupplePath.moveTo(mEndTwoPoint.x, mEndTwoPoint.y);
        mSupplePath.lineTo(mEndOnePoint.x, mEndOnePoint.y);
        mSupplePath.lineTo(firstControlPointKey.x, firstControlPointKey.y);
        mSupplePath.lineTo(secondControlPointKey.x, secondControlPointKey.y);
        mSupplePath.close();

        mTwoHalfCirclePath.moveTo(mEndTwoPoint.x, mEndTwoPoint.y);
        mTwoHalfCirclePath.quadTo(mControlTwoPoint.x, mControlTwoPoint.y, mStartTwoPoint.x, mStartTwoPoint.y);
        mTwoHalfCirclePath.close();

        mOneHalfCirclePath.moveTo(mStartOnePoint.x, mStartOnePoint.y);
        mOneHalfCirclePath.quadTo(mControlOnePoint.x, mControlOnePoint.y, mEndOnePoint.x, mEndOnePoint.y);
        mOneHalfCirclePath.close();

        //计算曲线path
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePath.moveTo(mEndTwoPoint.x, mEndTwoPoint.y);
        mCurvePath.quadTo(mControlTwoPoint.x, mControlTwoPoint.y, mStartTwoPoint.x, mStartTwoPoint.y);
        mCurvePath.lineTo(mTouchPoint.x, mTouchPoint.y);
        mCurvePath.lineTo(mStartOnePoint.x, mStartOnePoint.y);
        mCurvePath.quadTo(mControlOnePoint.x, mControlOnePoint.y, mEndOnePoint.x, mEndOnePoint.y);

        //底部页面path
        mBottomPageClipPath.reset();
        // The same outline plus the bottom-right corner, covering everything the turning page no
        // longer hides.
        mBottomPageClipPath.moveTo(mEndTwoPoint.x, mEndTwoPoint.y);
        mBottomPageClipPath.quadTo(mControlTwoPoint.x, mControlTwoPoint.y, mStartTwoPoint.x, mStartTwoPoint.y);
        mBottomPageClipPath.lineTo(mTouchPoint.x, mTouchPoint.y);
        mBottomPageClipPath.lineTo(mStartOnePoint.x, mStartOnePoint.y);
        mBottomPageClipPath.quadTo(mControlOnePoint.x, mControlOnePoint.y, mEndOnePoint.x, mEndOnePoint.y);
        mBottomPageClipPath.lineTo(mWidth, mHeight);
        mBottomPageClipPath.close();

        //计算顶部页面path
        mTopPageClipPath.reset();
        mTopPageClipPath.addRect(0, 0, mWidth, mHeight, Path.Direction.CW);

        mDstRf.set(0, 0, mWidth, mHeight);
        // The full bottom bitmap is drawn first and the top bitmap everywhere outside the clip:
        // with isNext the next page lies beneath the current one, otherwise the current page lies
        // beneath mNextBitmap.
        if (isNext) {
            canvas.drawBitmap(mNextBitmap, null, mDstRf, null);
            //绘制当前页
            canvas.save();
            canvas.clipPath(mBottomPageClipPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(mCurrentBitmap, null, mDstRf, null);
            canvas.restore();
        } else {
            canvas.drawBitmap(mCurrentBitmap, null, mDstRf, null);
            //绘制当前页，为上一页
            canvas.save();
            canvas.clipPath(mBottomPageClipPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(mNextBitmap, null, mDstRf, null);
            canvas.restore();
        }

        //计算背面旋转倾斜角度
        float halfSx = (mWidth - halfDycX - mTouchPoint.x);
        // halfDycX equals the distance from the finger to controlOne, so halfSx/halfDycX is the
        // cosine of the fold edge's slope; in the example 150/250 = 0.6 gives about 53.13 degrees.
        float angle = (float) Math.acos(halfSx / halfDycX);
        canvas.save();
        //裁剪背面区域
        canvas.clipPath(mPath, Region.Op.INTERSECT);
        //裁剪补充区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(mSupplePath);
        } else {
            canvas.clipPath(mSupplePath, Region.Op.DIFFERENCE);
        }

        canvas.clipPath(mOneHalfCirclePath, Region.Op.DIFFERENCE);
        canvas.clipPath(mTwoHalfCirclePath, Region.Op.DIFFERENCE);

        //绘制背面，对画布进行变换操作模拟对折效果，第一半圆与第二半圆已从背面裁剪掉
        canvas.translate(mTouchPoint.x, mTouchPoint.y);
        canvas.rotate((float) (angle * 180 / Math.PI));
        canvas.translate(0, -mHeight);
        canvas.scale(-1, 1);
        canvas.translate(-mWidth, 0);
        if (isNext) {
            //绘制当前页
            canvas.drawBitmap(mCurrentBitmap, null, mDstRf, null);
        } else {
            canvas.drawBitmap(mNextBitmap, null, mDstRf, null);
        }
        // Only the back region is tinted, because the clip stays active until restore.
        canvas.drawColor(mPageBackMaskColor);
        canvas.restore();//恢复画布，绘制曲线

        //draw curvePath
        mCurvePaint.setColor(Color.DKGRAY);
        // Stroked after restore so it is not clipped; the path is left open, so no line runs along
        // the fold.
        canvas.drawPath(mCurvePath, mCurvePaint);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Classified once per press; drawMovePage and computeScroll branch on the result for the
        // rest of the turn.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchPoint.x = event.getX();
            mTouchPoint.y = event.getY();
            if (mTurnPageAreaRegion.contains((int) event.getX(), (int) event.getY())) {
                mTurnPageArea = TURN_AREA_RIGHT_BOTTOM;
            } else {
                mTurnPageArea = TURN_AREA_RIGHT_OTHER;
            }
        }
        super.onTouchEvent(event);
    }

    @Override
    public void calculateMoveDistanceWhenRunning(boolean isNext, MotionEvent event) {
        // The raw finger position is stored, and drawMovePage may snap or clamp y later.
        mTouchPoint.x = event.getX();
        mTouchPoint.y = event.getY();
        this.isNext = isNext;
    }

    @Override
    protected void startAnim(boolean isNext) {
        mStartAnimPoint.set(mTouchPoint.x, mTouchPoint.y);
        int startX = (int) mTouchPoint.x;
        int dx;
        // A turn to the next page scrolls x to -mWidth, past the left edge, and a return scrolls
        // it to mWidth, with the time scaled by |dx|/mWidth. For example, width 1000 and x 600
        // give dx -1600 and 960 ms for next, or dx 400 and 120 ms for back.
        dx = isNext ? (int) -(mWidth + mTouchPoint.x) : (int) (mWidth - mTouchPoint.x);
        int duration = ((isNext ? 600 : 300) * Math.abs(dx)) / mWidth;
        mScroller.startScroll(startX, 0, dx, 0, duration);
        isAnimRunning = true;
        mPageView.postInvalidate();
    }

    @Override
    protected void abortAnimation() {
        super.abortAnimation();
        // Cleared after the base abort so that drawMovePage resumes correcting touch points.
        isAnimRunning = false;
    }

    @Override
    public void computeScroll() {
        //滚动时更新mTouchPoint.x，mTouchPoint.y由getTurnPrePageY计算
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            // Within 0.0001 of the final x, both flags are cleared and the method returns without
            // a further invalidate.
            if (Math.abs(mScroller.getFinalX() - x) < 0.0001) {
                isRunning = false;
                isAnimRunning = false;
                return;
            }
            mTouchPoint.x = x;
            mTouchPoint.y = getTurnPrePageY();
            // Drags that began outside the square keep y 0.1 above the bottom.
            if (mTurnPageArea == TURN_AREA_RIGHT_OTHER) {
                mTouchPoint.y = mHeight - 0.1f;
            }
            mPageView.postInvalidate();
        }
    }

    private float getTurnPrePageY() {
        float radius = mHeight - mStartAnimPoint.y;//半径
        float turnPrePageY = mHeight;
        // y follows a circle centred on the bottom edge below the start point, with its radius set
        // by the start point's height. Outside that circle, y stays at the bottom.
        if (mTouchPoint.x > mStartAnimPoint.x - radius && mTouchPoint.x < mStartAnimPoint.x + radius) {
            float lineX = mTouchPoint.x - mStartAnimPoint.x;
            turnPrePageY = (float) (mHeight - Math.sqrt(radius * radius - lineX * lineX));
        }
        // For example, start (600,1400) gives radius 200, and x 500 gives y ≈ 1426.8; values at
        // the bottom become 0.1 above it, so halfDycY in drawMovePage stays finite.
        return turnPrePageY >= mHeight ? mHeight - 0.1f : turnPrePageY;
    }

    private Region computerRegion(Path path) {
        RectF bound = new RectF();
        path.computeBounds(bound, true);
        Region locusCutRegion = new Region();
        // setPath needs a clip region, and the path's bounds, truncated to int, bound the region.
        locusCutRegion.setPath(path, new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
        return locusCutRegion;
    }

    @Override
    public void updatePageBgStyle() {
        super.updatePageBgStyle();
        // The same wraparound as in the constructor puts alpha 0xAA over the current mBgColor's
        // RGB.
        mPageBackMaskColor = (mBgColor & 0x00ffffff) - 0x56000000;
    }
}
