// Stand-in for the SmartRefreshLayout library (1.0.x and 1.1.x names): only the members this project calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A header that tells the pull and refresh state in one line of text. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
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
        if (isDragging) setText(percent >= 1f ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onStart(RefreshLayout layout, int height, int maxDragHeight) {
        setText("正在刷新...");
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
    }
}
