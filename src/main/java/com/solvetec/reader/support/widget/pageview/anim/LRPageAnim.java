/*
 * Draws a sliding page turn, in which the current and next page bitmaps move sideways together,
 * edge to edge. The touch position becomes mMoveDistance in calculateMoveDistanceWhenRunning.
 * drawMovePage clamps it and splits both bitmaps at that offset. After release, startAnim drives
 * the scroller to the full width, and computeScroll feeds each step back and requests a redraw.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solvetec.reader.support.widget.pageview.PageView;

public class LRPageAnim extends BasePageAnim {

    /**
     * Width in pixels of the incoming page that is visible, kept within 0..mWidth.
     */
    private float mMoveDistance;

    public LRPageAnim(Bitmap mCurrentBitmap, Bitmap mNextBitmap, PageView pageView) {
        super(mCurrentBitmap, mNextBitmap, pageView);
    }

    @Override
    public void drawMovePage(Canvas canvas) {
        preDealMoveDistance();
        if (isNext) {
            // Next page: the current page's columns from mMoveDistance onward move to the left
            // edge, and the next page's first mMoveDistance columns fill the gap on the right.
            mSrcR.set((int) mMoveDistance, 0, mWidth, mHeight);
            mDstRf.set(0, 0, mWidth - mMoveDistance, mHeight);
            canvas.drawBitmap(mCurrentBitmap, mSrcR, mDstRf, null);
            mSrcR.set(0, 0, (int) mMoveDistance, mHeight);
            mDstRf.set(mWidth - mMoveDistance, 0, mWidth, mHeight);
            canvas.drawBitmap(mNextBitmap, mSrcR, mDstRf, null);
        } else {
            // Previous page: the previous page's rightmost mMoveDistance columns appear at the
            // left, and the current page is pushed right by the same amount.
            mSrcR.set((int) (mWidth - mMoveDistance), 0, mWidth, mHeight);
            mDstRf.set(0, 0, mMoveDistance, mHeight);
            canvas.drawBitmap(mNextBitmap, mSrcR, mDstRf, null);
            mSrcR.set(0, 0, (int) (mWidth - mMoveDistance), mHeight);
            mDstRf.set(mMoveDistance, 0, mWidth, mHeight);
            canvas.drawBitmap(mCurrentBitmap, mSrcR, mDstRf, null);
        }
    }

    private void preDealMoveDistance() {
        if (mMoveDistance < 0) {
            mMoveDistance = 0;
        } else if (mMoveDistance >= mWidth) {
            mMoveDistance = mWidth;
        }
    }

    @Override
    public void calculateMoveDistanceWhenRunning(boolean isNext, MotionEvent event) {
        this.isNext = isNext;
        mMoveDistance = isNext ? mDownX - mTouchX : mTouchX;
    }

    @Override
    protected void startAnim(boolean isNext) {
        int startX = (int) mMoveDistance;
        int disX = (int) (mWidth - mMoveDistance);
        // For example, width 720 and distance 180 leave 540 px, which gives 750 ms.
        int duration = (1000 * Math.abs(disX)) / mWidth;
        mScroller.startScroll(startX, 0, disX, 0, duration);
        mPageView.postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            // When the scroller is within 0.0001 of its final x, it returns before assigning
            // mMoveDistance, which ends the redraw loop.
            if (Math.abs(mScroller.getFinalX() - x) < 0.0001) {
                isRunning = false;
                return;
            }
            mMoveDistance = x;
            mPageView.postInvalidate();
        }
    }
}
