/*
 * Base activity that fixes the startup order for subclasses: make the status bar transparent, set
 * the layout, capture the content root, then call init, initView and initData in that order. It
 * also holds at most one loading dialog, replacing it on each show and dismissing it on destroy.
 * It offers small helpers for looking up views and starting another activity.
 */
package cn.dalletia.android.feedback.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import cn.dalletia.android.feedback.utils.ImmersionUtils;
import cn.dalletia.android.feedback.widget.LoadingDialog;

public abstract class AbstractActivity extends AppCompatActivity {

    protected ViewGroup mRootLayout;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionUtils.setStatusBarTransparent(this, true, false);
        // A layout id of 0 skips setContentView, but mRootLayout is still looked up, since
        // android.R.id.content is the window's content frame.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }

        mRootLayout = findViewById(android.R.id.content);
        // init runs before initView so subclasses can prepare state the views need; initData comes
        // last, once views exist.
        init();
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getContentViewId();

    protected void init() {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected void showLoadingDialog() {
        // Dismissing first means repeated calls never leave an earlier dialog showing with no
        // reference to close it; any error from creating or showing it is printed and dropped.
        dismissLoadingDialog();
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                // The field is cleared only after a successful dismiss; if dismiss throws, the
                // reference is kept.
                loadingDialog = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 直接获取view，是findViewById简化之后的
     */
    protected <V extends View> V getView(@IdRes int id) {
        return findViewById(id);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
