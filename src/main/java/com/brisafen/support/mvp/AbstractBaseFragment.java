/*
 * Fragment base for the MVP layer. It keeps the attached Activity, can pad the root view by the
 * status bar height, and creates and binds the presenter when the view is created, unbinding it in
 * onDestroy. It also opens links through jumpTo and maps the BaseView loading calls onto the
 * superclass's showLoading and dismissLoading.
 */
package com.brisafen.support.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisafen.base.AbstractFragment;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.ToastUtil;

/**
 * MVP Fragment 基类: presenter 在 initView 之前创建并绑定, 页面销毁时解绑
 */
public abstract class AbstractBaseFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractFragment implements BaseView {

    protected P mPresenter;
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isAddStatusBarHeightPaddingToRootView()) {
            // The status bar height is added on top of the existing top padding each time the view
            // is created.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ImmersionUtils.getStatusBarHeight(activity),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        // A presenter that already exists is kept across view recreation and is bound again
        // through onCreate instead of being replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate((V) this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected abstract P createPresenter();

    /**
     * 根布局是否加上状态栏高度的上边距
     */
    protected boolean isAddStatusBarHeightPaddingToRootView() {
        return false;
    }

    /**
     * 打开页面给出的链接: 网页在 WebViewActivity 中打开, 其他 scheme 交给声明了它的页面
     */
    public void jumpTo(String url) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.start(activity, url, "");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent starts only if some activity resolves it, so an unhandled scheme is ignored
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoadingView() {
        dismissLoading();
    }
}
