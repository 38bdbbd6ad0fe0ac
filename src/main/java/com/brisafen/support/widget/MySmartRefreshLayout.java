/*
 * Re-exposes the feedback module's MySmartRefreshLayout under this package without adding
 * behaviour; both constructors only pass their arguments to the parent.
 */
package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 刷新控件: 与意见反馈模块的 MySmartRefreshLayout 是同一个控件, 在这里以本库的名字提供
 */
public class MySmartRefreshLayout extends cn.dalletia.android.feedback.widget.MySmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
