/*
 * Draws a cover-style page turn, in which one page bitmap slides sideways over or off the other,
 * which stays fixed. calculateMoveDistanceWhenRunning turns the touch position into mMoveDistance,
 * and drawMovePage clamps that value and paints both bitmaps from it. After release, startAnim
 * scrolls the distance to the full width, and computeScroll copies each step back and redraws.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solvetec.reader.support.widget.pageview.PageView;

public class CoverPageAnim extends BasePageAnim {

    /**
     * Horizontal travel in pixels, clamped to 0..mWidth before each draw.
     */
    private float mMoveDistance;

    public CoverPageAnim(Bitmap mCurrentBitmap, Bitmap mNextBitmap, PageView pageView) {
        super(mCurrentBitmap, mNextBitmap, pageView);
    }

    @Override
    public void drawStaticPage(Canvas canvas) {
        mDstRf.set(0, 0, mWidth, mHeight);
        canvas.drawBitmap(mNextBitmap, null, mDstRf, null);
    }

    @Override
    public void drawMovePage(Canvas canvas) {
        preDealMoveDistance();

        if (isNext) {
            mDstRf.set(0, 0, mWidth, mHeight);
            canvas.drawBitmap(mNextBitmap, null, mDstRf, null);
            // The current page is shifted left by mMoveDistance, which uncovers the fixed next
            // page on its right.
            mDstRf.set(0, 0, mWidth - mMoveDistance, mHeight);
            mSrcR.set((int) mMoveDistance, 0, mWidth, mHeight);
            canvas.drawBitmap(mCurrentBitmap, mSrcR, mDstRf, null);
        } else {
            mDstRf.set(0, 0, mWidth, mHeight);
            canvas.drawBitmap(mCurrentBitmap, null, mDstRf, null);
            // The next page enters from the left, and only its rightmost mMoveDistance columns are
            // shown.
            mDstRf.set(0, 0, mMoveDistance, mHeight);
            mSrcR.set((int)(mWidth - mMoveDistance), 0, mWidth, mHeight);
            canvas.drawBitmap(mNextBitmap, mSrcR, mDstRf, null);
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
        // For a previous-page turn, the finger's x position is the distance, so the incoming
        // page's edge follows the finger.
        mMoveDistance = isNext ? mDownX - mTouchX : mTouchX;
    }

    @Override
    protected void startAnim(boolean isNext) {
        int startX = (int) mMoveDistance;
        int disX = (int) (mWidth - mMoveDistance);
        // The duration scales with the travel left, up to 1000 ms for a full width. For example,
        // width 1080 and distance 270 give disX 810 and 750 ms. mWidth must be nonzero.
        int duration = (1000 * Math.abs(disX)) / mWidth;
        mScroller.startScroll(startX, 0, disX, 0, duration);
        mPageView.postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            if (Math.abs(mScroller.getFinalX() - x) < 0.0001) {
                isRunning = false;
                return;
            }
            mMoveDistance = x;
            mPageView.postInvalidate();
        }
    }
}
