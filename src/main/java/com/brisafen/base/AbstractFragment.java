/*
 * Template fragment: onCreate passes the arguments to obtainIntentExtra, onCreateView inflates the
 * subclass layout into mRootView, and onViewCreated binds ButterKnife, runs initView, sets isInit
 * and runs loadData. onDestroyView reverses this by hiding the loading dialog, clearing isInit and
 * unbinding. showLoading builds the dialog lazily and keeps it for later views of the same
 * fragment.
 */
package com.brisafen.base;

import android.content.Context;
import android.os.Bundle;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.brisafen.support.widget.dialog.LoadingDialog;

/**
 * Fragment 基类: 创建布局后依次调用 initView、loadData; isLoadingCanceled 为加载框能否取消
 */
public abstract class AbstractFragment extends Fragment {

    protected View mRootView;
    protected LoadingDialog mLoadingDialog;
    protected boolean isInit;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            obtainIntentExtra(getArguments());
        }
    }

    /**
     * 读取启动参数 (getArguments), 在创建布局之前调用
     */
    protected void obtainIntentExtra(Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentView(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the subclass's @BindView fields and @OnClick methods to the inflated view.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        // Set after initView and before loadData, so loadData already sees true; onDestroyView
        // resets it, so the flag tracks whether a view exists.
        isInit = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Dismissing before the view goes keeps the dialog from outliving it.
        dismissLoading();
        isInit = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @LayoutRes
    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * 加载框能否取消, 默认可以
     */
    protected boolean isLoadingCanceled() {
        return true;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(@IdRes int id) {
        // Valid only after onCreateView; before that mRootView is null and this throws.
        return (V) mRootView.findViewById(id);
    }

    /** Opens the page clazz from context, as AbstractActivity.startActivity does. */
    protected void startActivity(Context context, Class<?> clazz) {
        AbstractActivity.startActivity(context, clazz);
    }

    protected void showLoading() {
        // Does nothing when detached or when the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
            // isLoadingCanceled is read once, when the dialog is built; a later change in its
            // answer does not reach this dialog.
            mLoadingDialog.setCanceled(isLoadingCanceled());
        }
        // Guarding on isShowing makes repeated calls show the dialog once.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
