/*
 * Turns pages at once with no animation, from a horizontal swipe or a tap. onTouchEvent records
 * the press, fires a turn once the finger has moved more than 50 px, and on release treats an
 * untouched gesture as a tap on the previous or next area. The animation hooks are empty because
 * there is nothing to draw between pages.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solvetec.reader.support.widget.pageview.PageView;

public class NoPageAnim extends BasePageAnim {

    /**
     * Declaring this field hides any inherited mDownX, so this class reads its own press position.
     */
    private float mDownX;

    public NoPageAnim(Bitmap mCurrentBitmap, Bitmap mNextBitmap, PageView pageView) {
        super(mCurrentBitmap, mNextBitmap, pageView);
    }

    @Override
    protected void abortAnimation() {

    }

    @Override
    public void computeScroll() {

    }

    @Override
    public void calculateMoveDistanceWhenRunning(boolean isNext, MotionEvent event) {

    }

    @Override
    public void drawMovePage(Canvas canvas) {

    }

    @Override
    protected void startAnim(boolean isNext) {

    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // Clear both flags so that each gesture starts able to turn a page or register a
                // tap.
                isTurnPage = false;
                isInterceptClickEvent = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // A move to the left, meaning a negative delta, requests the next page.
                boolean isNext = (event.getX() - mDownX) < 0;
                if (Math.abs(event.getX() - mDownX) > 50 && !isTurnPage) {
                    turnPageWithNoAnim(isNext);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The previous-page area is checked first, so a point inside both areas turns
                // backward.
                if (!isInterceptClickEvent && !isTurnPage) {
                    if (mTurnPrePageRectf.contains(event.getX(), event.getY())) {
                        turnPageWithNoAnim(false);
                    } else if (mTurnNextPageRectf.contains(event.getX(), event.getY())) {
                        turnPageWithNoAnim(true);
                    }
                }
                break;
        }
    }
}
