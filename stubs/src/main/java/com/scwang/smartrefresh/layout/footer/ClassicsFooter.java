// Stand-in for the SmartRefreshLayout library (1.0.x and 1.1.x names): only the members this project calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A footer that tells the pull, load and no-more-data state in one line of text. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    /** The text-only footer has no arrow or progress drawable to size. */
    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }

    @Override
    public void onMoving(boolean isDragging, float percent) {
        if (isDragging && !mNoMoreData) setText(percent >= 1f ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onStart(RefreshLayout layout, int height, int maxDragHeight) {
        if (!mNoMoreData) setText("正在加载...");
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        if (!mNoMoreData) setText(success ? "加载完成" : "加载失败");
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }
}
