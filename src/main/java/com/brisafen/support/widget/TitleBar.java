/*
 * A title bar inflated from layout_title_bar. The constructor finds the back icon, title,
 * right-hand text and divider, then applies the TitleBar XML attributes through the same setters
 * that callers use later. It also wires the back icon to the hosting Activity's onBackPressed. The
 * Activity is found by unwrapping the context chain, so this still works when the bar is inflated
 * with a themed or otherwise wrapped context.
 */
package com.brisafen.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisafen.base.R;

/**
 * 标题栏: 返回键 (默认关闭所在页面)、标题、右侧文字按钮和底部分割线
 */
public class TitleBar extends RelativeLayout {

    public interface OnChildClickListener {
        void onClick();
    }

    private final ImageView mIvBack;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final View mDivider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views directly into this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        mIvBack = findViewById(R.id.title_bar_back);
        mTvTitle = findViewById(R.id.title_bar_title);
        mTvRight = findViewById(R.id.title_bar_right);
        mDivider = findViewById(R.id.title_bar_divider);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getString(R.styleable.TitleBar_title_text));
        // A missing attribute gives null text, and setRightText then hides the right button.
        setRightText(a.getString(R.styleable.TitleBar_right_text));
        // The back icon and divider default to shown when their attributes are absent.
        enableBack(a.getBoolean(R.styleable.TitleBar_enable_back, true));
        setVerticleDividerLineVisiable(a.getBoolean(R.styleable.TitleBar_show_divider, true));
        a.recycle();
        mIvBack.setOnClickListener(v -> {
            // The Activity is looked up at click time from the view's current context.
            Activity activity = findActivity(getContext());
            // With no Activity in the chain, for example an Application context, the click does
            // nothing.
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Walks through the base contexts of each ContextWrapper until an Activity appears; a
        // context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setTitleViewAlpha(float alpha) {
        mTvTitle.setAlpha(alpha);
    }

    public void setTitleBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
        // Empty or null text hides the button with GONE, so it takes no space in the layout.
        mTvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        // A null listener clears the click handler instead of wrapping null.
        mTvRight.setOnClickListener(listener == null ? null : v -> listener.onClick());
    }

    public void enableBack(boolean enable) {
        mIvBack.setVisibility(enable ? VISIBLE : GONE);
    }

    public ImageView getIvBack() {
        return mIvBack;
    }

    public void setVerticleDividerLineVisiable(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
