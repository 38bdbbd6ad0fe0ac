/*
 * Thin TextSwitcher subclass that only forwards its two constructors, so the view factory and
 * animations come from the caller.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

/**
 * 书架头部轮播文字 (热词), 每项显示为文字
 */
public class TextSwitcherView<T> extends TextSwitcher {

    public TextSwitcherView(Context context) {
        super(context);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
