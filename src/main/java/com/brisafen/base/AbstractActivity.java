/*
 * Template activity: onCreate sets up the status bar, passes the Intent to obtainIntentExtra, sets
 * the layout and binds ButterKnife, then calls initView and initData; onDestroy undoes the
 * binding. Subclasses supply the layout id and both init steps, and may override the status bar
 * and extras hooks.
 */
package com.brisafen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.brisafen.support.utils.ThemeUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类: onCreate 里按需设置透明状态栏, 读取 Intent 参数, 设置布局, 再依次调用 initView、initData
 */
public abstract class AbstractActivity extends AppCompatActivity {

    protected ViewGroup mRootLayout;

    private boolean isSwipeBackEnable = true;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            ThemeUtil.setStatusBarTransparent(this, true, false);
            // The extra colour is applied only when both hooks return true, after ThemeUtil has
            // made the bar transparent.
            if (isSetHalfTransparentStatusBar()) {
                getWindow().setStatusBarColor(0x33000000);
            }
        }
        if (getIntent() != null) {
            obtainIntentExtra(getIntent());
        }
        // A layout id of 0 skips both the layout and the binding, leaving mUnbinder null, which
        // onDestroy allows for.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            // Binds the subclass's @BindView fields and @OnClick methods to the layout.
            mUnbinder = ButterKnife.bind(this);
        }
        // Assigned before initView so subclasses can use the content root there.
        mRootLayout = (ViewGroup) findViewById(android.R.id.content);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the bound views; nulling it makes a repeated
        // call harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 读取启动参数, 在设置布局之前调用
     */
    protected void obtainIntentExtra(Intent intent) {
    }

    /**
     * 内容是否延伸到透明状态栏下
     */
    protected boolean isTransparentStatusBar() {
        // Default true, so subclasses get the transparent bar unless they override, as
        // WebViewActivity does.
        return true;
    }

    /**
     * 透明状态栏是否为半透明
     */
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    /**
     * 是否可右滑返回
     */
    protected void setSwipeBackEnable(boolean enable) {
        isSwipeBackEnable = enable;
    }

    protected boolean isSwipeBackEnable() {
        return isSwipeBackEnable;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(@IdRes int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, and an id not in the layout gives null.
        return (V) findViewById(id);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, null, clazz);
    }

    public static void startActivity(Context context, Bundle bundle, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
