/*
 * View contract that adds switching between the error, loading and data display states.
 */
package cn.rentafen.mvp.base;

import cn.rentafen.mvp.MvpView;

public interface BaseNetWorkView extends MvpView {

    void showErrorLayout();

    void showLoadingLayout();

    void showDataLayout();
}
