/*
 * Loading-indicator calls that the feedback screens' view interfaces share.
 */
package cn.dalletia.android.feedback.base.mvp;

public interface BaseView {

    void showLoadingView();

    void dismissLoading();
}
