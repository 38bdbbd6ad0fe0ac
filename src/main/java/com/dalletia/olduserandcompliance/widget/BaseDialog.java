package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalletia.olduserandcompliance.R;

/**
 * Base of the module's dialogs: a layout, its place in the window and its size are set fluently in
 * the constructor; the views are bound in initView once the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {
    protected Activity mActivity;
    /** true once the layout is set, so that views can be looked up. */
    protected boolean mViewCreated;
    private int mLayoutRes;
    private int mGravity = Gravity.CENTER;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Activity activity) {
        super(activity, R.style.ad_compliance_dialog);
        mActivity = activity;
    }

    public BaseDialog setView(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BaseDialog gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** A size in pixels or MATCH_PARENT / WRAP_CONTENT. */
    public BaseDialog width(int width) {
        mWidth = width;
        return this;
    }

    /** A share of the screen width. */
    public BaseDialog width(float percent) {
        mWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * percent);
        return this;
    }

    public BaseDialog height(int height) {
        mHeight = height;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutRes);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);
        }
        mViewCreated = true;
        initView();
    }

    protected abstract void initView();

    public View getView(int id) {
        return findViewById(id);
    }
}
