/*
 * Scrolls pages vertically and continuously, drawing up to two recycled BitmapView tiles over a
 * background bitmap. Touch events update the touch point, and each drawMovePage calls onLayout.
 * onLayout shifts the tiles by the finger's movement since the last layout, recycles tiles that
 * have left the screen, and attaches scrap tiles to fill gaps. On release, the scroller flings
 * with the tracked velocity, and computeScroll feeds its positions back as touch points so that
 * the same layout path keeps moving the tiles.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.solvetec.reader.support.widget.pageview.PageView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class ScrollPageAnim extends BasePageAnim {

    private Iterator<BitmapView> downIt, upIt;
    /**
     * Tiles currently on screen, ordered from top to bottom.
     */
    private ArrayList<BitmapView> mActiveViews = new ArrayList<>(
            2);
    /**
     * This class sets only NONE and DOWN here.
     */
    protected Direction mDirection = Direction.NONE;


    private static final int VELOCITY_DURATION = 1000;
    /**
     * Idle tiles: tiles are taken from the head and returned to the tail.
     */
    private ArrayDeque<BitmapView> mScrapViews;
    private Bitmap mBgBitmap;
    /**
     * This field hides the base class's field of the same name, and fillDown and fillUp reassign
     * it to the bitmap of the tile they attach.
     */
    private Bitmap mNextBitmap;
    private VelocityTracker mVelocity;
    private float mLayoutY;

    public ScrollPageAnim(Bitmap mCurrentBitmap, Bitmap mNextBitmap, PageView pageView) {
        super(mCurrentBitmap, mNextBitmap, pageView);
        this.mBgBitmap = mCurrentBitmap;
        mScrapViews = new ArrayDeque<>(2);
        for (int i = 0; i < 2; i++) {
            BitmapView recycleBin = new BitmapView();
            // This refers to the constructor parameter, so both tiles share the same next-page
            // bitmap.
            recycleBin.bitmap = mNextBitmap;
            recycleBin.srcRect = new Rect(0, 0, mWidth, mHeight);
            recycleBin.destRect = new Rect(0, 0, mWidth, mHeight);
            recycleBin.top = 0;
            recycleBin.bottom = recycleBin.bitmap.getHeight();
            mScrapViews.push(recycleBin);
        }
        // With no active tiles, this places the first tile at top 0.
        onLayout();
    }

    private void onLayout() {
        if (mActiveViews.size() == 0) {
            fillDown(0, 0);
            mDirection = Direction.NONE;
        } else {
            // Movement since the previous layout: a positive value means the finger moved down.
            // For example, mLayoutY 500 and touch 470 give -30, so the content moves up by 30.
            int offset = (int) (mTouchY - mLayoutY);
            mLayoutY = mTouchY;
            if (offset > 0) {
                // The first tile's top is passed, because new tiles attach above it.
                fillUp(mActiveViews.get(0).top, offset);
            } else {
                fillDown(mActiveViews.get(mActiveViews.size() - 1).bottom, offset);
            }
        }
    }

    private void fillDown(final int bottomEdge, final int offset) {

        /**
         * 移除原有视图
         */
        downIt = mActiveViews.iterator();
        while (downIt.hasNext()) {
            BitmapView b = downIt.next();
            b.top += offset;
            b.bottom += offset;
            b.destRect.top = b.top;
            b.destRect.bottom = b.bottom;
            // A tile with its bottom at or above y 0 is fully off the top and goes back to the
            // scrap deque.
            if (b.bottom <= 0) {
                mScrapViews.add(b);
                downIt.remove();
                if(mDirection == Direction.UP){
                    mDirection = Direction.NONE;
                }
            }
        }

        // The new bottom of the last tile. For example, with a screen and tile height of 1920 and
        // offset -30, end is 1890, so a second tile is placed from 1890 to 3810.
        final int end = bottomEdge + offset;
        // At most one tile is added per call, and only when a gap remains at the bottom. If the
        // scrap deque is empty, the gap stays.
        if (end == 0 || end < mHeight) {
            BitmapView b = mScrapViews.peekFirst();
            if(b == null){
                return;
            }
            mNextBitmap = b.bitmap;
            mScrapViews.removeFirst();
            mActiveViews.add(b);
            mDirection = Direction.DOWN;
            b.top = end;
            b.bottom = b.top + b.bitmap.getHeight();
            b.destRect.top =  b.top;
            b.destRect.bottom =  b.bottom;
        }
    }

    private void fillUp(final int bottomEdge, final int offset) {
        upIt = mActiveViews.iterator();
        while (upIt.hasNext()) {
            BitmapView b = upIt.next();
            b.top += offset;
            b.bottom += offset;
            b.destRect.top = b.top;
            b.destRect.bottom = b.bottom;
            // A tile whose top is at or below mHeight is fully off the bottom and is recycled.
            if (b.top >= mHeight) {
                mScrapViews.add(b);
                upIt.remove();
                if(mDirection == Direction.DOWN){
                    mDirection = Direction.NONE;
                }
            }
        }
        int start = bottomEdge + offset;
        // Tiles are stacked upward from the first tile's new top until it reaches the screen top
        // or two tiles are active.
        while (start > 0 && mActiveViews.size() < 2) {
            BitmapView b = mScrapViews.peekFirst();
            if(b == null){
                return;
            }
            mNextBitmap = b.bitmap;
            mScrapViews.removeFirst();
            mActiveViews.add(0, b);
            b.top = start - b.bitmap.getHeight();
            b.bottom = start;
            b.destRect.top = b.top;
            b.destRect.bottom = b.bottom;
            start -= b.bitmap.getHeight();
        }
    }

    @Override
    public void drawMovePage(Canvas canvas) {
        // Layout has to run before drawing so that the tile rectangles reflect the latest touch
        // point.
        onLayout();
        canvas.drawBitmap(mBgBitmap, 0, 0, null);
        canvas.save();
        // The clip is restored afterward, so it limits only the tiles and the color fill drawn
        // here.
        canvas.clipRect(0, 0, mWidth, mHeight);
        canvas.drawColor(0x40);
        BitmapView b;
        for (int i = 0; i < mActiveViews.size(); i++) {
            b = mActiveViews.get(i);
            canvas.drawBitmap(b.bitmap, b.srcRect, b.destRect, null);
        }
        canvas.restore();
    }

    @Override
    public void calculateMoveDistanceWhenRunning(boolean isNext, MotionEvent event) {

    }

    @Override
    protected void startAnim(boolean isNext) {
        isRunning = true;
        int velocityY = mVelocity == null ? 0 : (int) mVelocity.getYVelocity();
        // The fling starts at the current touch y, with x fixed at 0 and y nearly unbounded. The
        // isNext argument is not used.
        mScroller.fling(0, (int) mTouchY, 0, velocityY, 0, 0, -2147483647, 2147483647);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRunning = false;
                setStartPoint(x, y);
                // Resetting the layout baseline stops the first move from counting the distance
                // from a previous gesture.
                mLayoutY = y;
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                // The velocity unit is pixels per second, because VELOCITY_DURATION is 1000 ms.
                mVelocity.computeCurrentVelocity(VELOCITY_DURATION);
                isRunning = true;
                mPageView.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                isRunning = false;
                mVelocity.computeCurrentVelocity(VELOCITY_DURATION);
                // startAnim has to read the velocity before the tracker is recycled, or the fling
                // would start with 0.
                startAnim(true);

                mVelocity.recycle();
                // Clearing the reference makes the next gesture obtain a new tracker.
                mVelocity = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    mVelocity.recycle();
                    mVelocity = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            // Passing the fling position as the touch point lets onLayout move the tiles as if the
            // finger were dragging.
            setTouchPoint(x, y);
            if (mScroller.getFinalX() == x
                    && mScroller.getFinalY() == y) {
                isRunning = false;
            }
            mPageView.postInvalidate();
        }
    }

    /**
     * A page tile: top and bottom are its y range on screen, destRect mirrors them, and srcRect
     * stays the full page.
     */
    private static class BitmapView {
        int bottom;
        Bitmap bitmap;
        int top;
        Rect srcRect;
        Rect destRect;
    }

    public enum Direction {
        /**
         * Only NONE, NEXT and PRE are marked horizontal.
         */
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

    }
}
