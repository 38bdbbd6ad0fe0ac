package com.brisafen.support.mvp;

/**
 * MVP 的 View 层公共方法
 */
public interface BaseView {

    void showMessage(String msg);

    void showLoadingView();

    void dismissLoadingView();
}
