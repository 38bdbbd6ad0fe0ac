// Stand-in for the SmartRefreshLayout library (1.0.x and 1.1.x names): only the members this project calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays out its content child at full size, with the header above it and the footer below it. Pulling
 * the content down past the header height (or autoRefresh) shows the header and calls the refresh
 * listener; pulling it up past the footer height shows the footer and calls the load-more listener.
 * The finish calls hide them again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    protected boolean mFooterNoMoreData;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore;
    protected boolean mManualLoadMore;
    protected boolean mDisableContentWhenRefresh;
    protected boolean mDisableContentWhenLoading;
    protected float mDragRate = 0.5f;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    private int[] mPrimaryColors;
    private boolean mRefreshing;
    private boolean mLoading;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int mSpinner;
    private boolean mDragging;
    private float mTouchY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        if (mPrimaryColors != null) header.setPrimaryColors(mPrimaryColors);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        if (mPrimaryColors != null) footer.setPrimaryColors(mPrimaryColors);
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getResources().getColor(primaryColorId[i], getContext().getTheme());
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(colors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(colors);
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    /** The content does not scroll past its ends here, so bounce, over-scroll drag and rebound time have no effect. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on unless setEnableLoadMore decided it. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    /** 1.0.x name. */
    public SmartRefreshLayout setOnLoadmoreListener(final OnLoadmoreListener listener) {
        return setOnLoadMoreListener(listener == null ? null : listener::onLoadmore);
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /** Starts a refresh as if the header had been pulled; false when refresh is off or busy. */
    public boolean autoRefresh() {
        // The header jumps open and onRefresh runs synchronously inside this call, whereas the
        // library animates the header open and calls the listener only when that animation ends.
        if (!mEnableRefresh || mRefreshing || mLoading) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // Hides the header as soon as it is called, whereas the library first keeps the header's
        // finish state shown for the time its onFinish returns.
        if (mRefreshing) {
            mRefreshing = false;
            if (mRefreshHeader != null) mRefreshHeader.onFinish(this, success);
            moveSpinner(0, false);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        return finishLoadMore(delayed, success, false);
    }

    /** After delayed ms, hides the footer; noMoreData true also puts it in the no-more-data state. */
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = () -> {
            if (mLoading) {
                mLoading = false;
                if (mRefreshFooter != null) mRefreshFooter.onFinish(this, success);
                moveSpinner(0, false);
            }
            if (noMoreData) setNoMoreData(true);
        };
        if (delayed > 0) postDelayed(finish, delayed); else finish.run();
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    private void startRefresh() {
        mRefreshing = true;
        moveSpinner(headerHeight(), false);
        if (mRefreshHeader != null) mRefreshHeader.onStart(this, headerHeight(), headerHeight() * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        moveSpinner(-footerHeight(), false);
        if (mRefreshFooter != null) mRefreshFooter.onStart(this, footerHeight(), footerHeight() * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Every move is an immediate relayout with no animation, whereas the library animates the
     * spinner open or back over its rebound duration.
     */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (spinner > 0 && mRefreshHeader != null) mRefreshHeader.onMoving(dragging, spinner / (float) headerHeight());
        if (spinner < 0 && mRefreshFooter != null) mRefreshFooter.onMoving(dragging, -spinner / (float) footerHeight());
        requestLayout();
    }

    private int headerHeight() {
        return mRefreshHeader == null ? dp(60) : Math.max(1, mRefreshHeader.getView().getLayoutParams().height);
    }

    private int footerHeight() {
        return mRefreshFooter == null ? dp(50) : Math.max(1, mRefreshFooter.getView().getLayoutParams().height);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                    && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0, height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(exactWidth, MeasureSpec.makeMeasureSpec(headerHeight(), MeasureSpec.EXACTLY));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().measure(exactWidth, MeasureSpec.makeMeasureSpec(footerHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop() + mSpinner;
        int bottom = b - t - getPaddingBottom() + mSpinner;
        View content = getContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            content.layout(left, top + lp.topMargin, left + content.getMeasuredWidth(),
                    top + lp.topMargin + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) mRefreshHeader.getView().layout(0, top - headerHeight(), r - l, top);
        if (mRefreshFooter != null) mRefreshFooter.getView().layout(0, bottom, r - l, bottom + footerHeight());
    }

    /**
     * Pulls are found only by intercepting touches, whereas the library also takes nested-scroll
     * callbacks from its content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return contentDisabled() || checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return checkDrag(ev) || contentDisabled() || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The pull distance is the finger travel times the drag rate, with no damping or cap,
            // whereas the library slows the pull past the header or footer height and stops it at
            // a maximum drag height.
            int spinner = (int) ((ev.getY() - mTouchY) * mDragRate);
            moveSpinner(mSpinner >= 0 && spinner > 0 && mEnableRefresh ? spinner
                    : mSpinner <= 0 && spinner < 0 && mEnableLoadMore ? spinner : 0, true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            // Load-more starts only when a pull is released past the footer, and the library's
            // automatic load-more when the content reaches its end does not happen here.
            if (mSpinner >= headerHeight()) startRefresh();
            else if (mSpinner <= -footerHeight() && !mFooterNoMoreData) startLoadMore();
            else moveSpinner(0, false);
        }
        return true;
    }

    private boolean contentDisabled() {
        return (mRefreshing && mDisableContentWhenRefresh) || (mLoading && mDisableContentWhenLoading);
    }

    /** Starts a drag when the content is pulled down at its top or up at its bottom. */
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && !mRefreshing && !mLoading) {
            float dy = ev.getY() - mTouchY;
            View content = getContent();
            if (Math.abs(dy) > mTouchSlop && (dy > 0 ? mEnableRefresh && (content == null || !content.canScrollVertically(-1))
                    : mEnableLoadMore && (content == null || !content.canScrollVertically(1)))) {
                mDragging = true;
                mTouchY = ev.getY() - (dy > 0 ? mTouchSlop : -mTouchSlop);
            }
        }
        return mDragging;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
