/*
 * Refresh layout that stops intercepting a gesture once it is judged horizontal, so children that
 * scroll sideways keep receiving it. The decision is held in mDragger for the rest of the gesture
 * and is cleared on down, up and cancel.
 */
package cn.rentafen.widget;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向拖动时不拦截触摸事件，避免与子控件的横向滑动冲突
 */
public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mDragger;

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the system distance a finger may move before the move counts as a drag,
        // scaled for screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mStartX = ev.getX();
                mDragger = false;// 识别为单击
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragger = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - mStartX);
                float distanceY = Math.abs(endY - mStartY);// Y上滑动
                // Horizontal wins only when it passes the slop and exceeds the vertical distance.
                // With a slop of 16, dx 20 and dy 5 gives the gesture up, while dx 20 and dy 30
                // leaves it to the refresh logic.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mDragger = true;// 识别为拖拽
                    return false;
                }
                break;
            }
        }
        // handle普通Click事件
        return super.onInterceptTouchEvent(ev);
    }

}
