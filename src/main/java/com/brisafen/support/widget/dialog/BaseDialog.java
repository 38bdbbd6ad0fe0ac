/*
 * Base for dialogs whose content is a layout given to setView. Chained calls store gravity, size,
 * animation and cancel behaviour, and onCreate applies the content view and window attributes,
 * then calls the subclass's initView. Because the window values are read only in onCreate, they
 * must be set before the dialog is first shown. getView searches the inflated content view, so
 * subclasses can fetch views in their constructor once setView has run.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 对话框基类: setView 设置布局, 链式设置位置、宽高 (小于等于 1 的小数为屏幕宽/高的比例) 和动画, onCreate 时生效后调用 initView
 */
public abstract class BaseDialog extends AppCompatDialog {

    /**
     * Pixel sizes or the WRAP_CONTENT/MATCH_PARENT constants, copied into the window's
     * LayoutParams in onCreate.
     */
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int gravity = Gravity.CENTER;
    private int mAnim;
    protected View mContentView;
    protected Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public BaseDialog setView(@LayoutRes int layoutId) {
        // Inflated without a parent, so the root's layout width and height are ignored; the window
        // size comes from the width and height fields instead.
        mContentView = getLayoutInflater().inflate(layoutId, null);
        return this;
    }

    public BaseDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog width(int width) {
        this.width = width;
        return this;
    }

    /**
     * The scale is a fraction of the screen width in pixels, truncated: 0.75f on a 1080-pixel-wide
     * screen gives 810.
     */
    public BaseDialog width(float scale) {
        this.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * scale);
        return this;
    }

    public BaseDialog height(int height) {
        this.height = height;
        return this;
    }

    /**
     * Same as width(float) but on screen height: 0.5f of 1920 gives 960.
     */
    public BaseDialog height(float scale) {
        this.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * scale);
        return this;
    }

    public BaseDialog anim(@StyleRes int anim) {
        mAnim = anim;
        return this;
    }

    public BaseDialog setCanceled(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public BaseDialog setTouchOutSideCanceled(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Same lookup; marked non-null for the Kotlin dialogs, which call into views their layouts hold */
    @NonNull
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    /** Typed as the caller's variable, as the dialogs assign it to EditText, TextView and ImageView fields. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        // Searches the content view rather than the window, so it works before the dialog is
        // created; setView must have run first, because mContentView is null until then.
        return (T) mContentView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the window attributes change and before initView runs, so
        // initView can rely on it being attached.
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
            // Zero means no animation style was given, so the window keeps its default.
            if (mAnim != 0) {
                window.setWindowAnimations(mAnim);
            }
        }
        initView();
    }

    protected abstract void initView();
}
