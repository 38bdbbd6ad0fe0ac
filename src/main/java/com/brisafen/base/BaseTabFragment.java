/*
 * Base fragment for the pages of a paged view that shows or hides a network-error view as
 * connectivity changes. The connectivity receiver is registered against the host activity in
 * onCreate and unregistered in onDestroy. The fragment listens as an observer only between
 * onResume and onPause. Subclasses supply the error view through setNetErrorView, which initView
 * calls, and load page data in visibleLoadData when the page becomes visible after init.
 */
package com.brisafen.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.mvp.BaseView;
import com.brisafen.support.reciver.NetStateChangeReceiver;
import com.brisafen.support.utils.NetworkUtils;

import java.util.Objects;

/**
 * @description ：基础的ViewPage的每页的Fragment
 */
public abstract class BaseTabFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractBaseFragment<V, P> implements NetStateChangeReceiver.NetStateChangeObserver {

    /**
     * Error view returned by the subclass; when it is null, onResume and setUserVisibleHint skip
     * toggling it.
     */
    protected View mNetErrorView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the fragment has no host activity at this point.
        NetStateChangeReceiver.registerReceiver(Objects.requireNonNull(getActivity()));
    }

    @Override
    protected void initView() {
        mNetErrorView = setNetErrorView();
    }

    protected abstract void visibleLoadData();
    protected abstract View setNetErrorView();
    @Override
    public void onResume() {
        super.onResume();

        if (!NetworkUtils.isAvailable()){
            if (mNetErrorView!=null){
                mNetErrorView.setVisibility(View.VISIBLE);
            }
        }else {
            if (mNetErrorView!=null){
                mNetErrorView.setVisibility(View.GONE);
            }
        }
        // Registered only while resumed, so connectivity callbacks reach the fragment only in the
        // foreground; onPause removes it again.
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetStateChangeReceiver.unRegisterReceiver(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onNetDisconnected() {
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        mNetErrorView.setVisibility(View.GONE);
        // Regaining a connection also starts an automatic update check before the page data is
        // reloaded.
        AppUpdaterAction.autoCheckUpdate();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before init has finished, so the views are left alone and
        // nothing is loaded until then.
        if (!isInit) {
            return;
        }
        if (isVisibleToUser) {
            if (!NetworkUtils.isAvailable()) {
                if (mNetErrorView != null) {
                    mNetErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mNetErrorView != null) {
                    mNetErrorView.setVisibility(View.GONE);
                }
            }
            // Runs whether or not the network is available; the error view only reflects the
            // state.
            visibleLoadData();
        }
    }
}
