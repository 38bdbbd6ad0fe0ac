/*
 * Adds a presenter to the base activity. The presenter is created and attached before the base
 * onCreate runs, so it is ready when initView and initData are called, and it is destroyed after
 * the base onDestroy.
 */
package cn.dalletia.android.feedback.base.mvp;

import android.os.Bundle;

import cn.dalletia.android.feedback.base.AbstractActivity;

public abstract class AbstractBaseActivity<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractActivity implements BaseView {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            // The cast is unchecked; the subclass itself must implement V.
            mPresenter.onCreate((V) this);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected abstract P createPresenter();
}
