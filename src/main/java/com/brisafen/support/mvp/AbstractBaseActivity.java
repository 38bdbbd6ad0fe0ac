/*
 * Activity base for the MVP layer. It creates the presenter and binds this activity to it as the
 * view before the superclass onCreate runs, then unbinds it after the superclass onDestroy. It
 * also shows BaseView messages as toasts and owns two lazily created loading dialogs, both of
 * which are dismissed on destroy.
 */
package com.brisafen.support.mvp;

import android.os.Bundle;

import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.dialog.LoadingDialog;
import com.brisafen.support.widget.dialog.NewLoadingDialog;

/**
 * MVP Activity 基类: presenter 在 initView 之前创建并绑定, 页面销毁时解绑
 */
public abstract class AbstractBaseActivity<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractActivity implements BaseView {

    protected P mPresenter;
    private LoadingDialog mLoadingDialog;
    private NewLoadingDialog mNewLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter is called only when no presenter exists yet, and it may return null, in
        // which case binding and unbinding are both skipped.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate((V) this);
        }
        // Because binding happens first, work done inside the superclass onCreate can already
        // reach the presenter.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingView();
        dismissNewLoading();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected abstract P createPresenter();

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        if (isFinishing()) {
            return;
        }
        // Each dialog is created once and then reused, and the isShowing check keeps show() from
        // being called twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 不可取消的加载框 (NewLoadingDialog), 如阅读页加载激励视频时
     */
    public void showNewLoading() {
        if (isFinishing()) {
            return;
        }
        if (mNewLoadingDialog == null) {
            mNewLoadingDialog = new NewLoadingDialog(this);
        }
        if (!mNewLoadingDialog.isShowing()) {
            mNewLoadingDialog.show();
        }
    }

    public void dismissNewLoading() {
        if (mNewLoadingDialog != null && mNewLoadingDialog.isShowing()) {
            mNewLoadingDialog.dismiss();
        }
    }
}
