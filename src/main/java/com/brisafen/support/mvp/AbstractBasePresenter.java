/*
 * Keeps a view reference and an RxManager that live from onCreate until onDestroy. The nested
 * RxSuccessObserver ties each request to both: when it subscribes, it registers its Disposable
 * with the presenter's RxManager and shows loading; when it finishes, it hides loading; on error,
 * it shows the message. onCreate must run before any such observer subscribes, because onSubscribe
 * reads mPresenter.mRxManager. onDestroy disposes every registered subscription and then drops the
 * view.
 */
package com.brisafen.support.mvp;

import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class AbstractBasePresenter<V extends BaseView> {
    protected V mView;
    protected RxManager mRxManager;
    protected boolean isDestroy;

    private void attachView(V view) {
        mView = view;
    }

    private void detachView() {
        mView = null;
    }

    public void onCreate(V view) {
        mRxManager = new RxManager();
        attachView(view);
        isDestroy = false;
    }

    /**
     * 销毁P层
     */
    public void onDestroy() {
        // The flag is set before disposing, so code that checks isDestroy already sees true while
        // the subscriptions are being torn down.
        isDestroy = true;
        mRxManager.dispose();
        detachView();
    }

    /**
     * 接口成功响应的处理
     */
    public static abstract class RxSuccessObserver<T, V extends BaseView> extends RxObserver<T> {
        /**
         * The observer keeps its own view reference, so detachView in the presenter does not clear
         * it.
         */
        private V mView;
        private AbstractBasePresenter<V> mPresenter;

        public RxSuccessObserver(V mView, AbstractBasePresenter<V> mPresenter) {
            this.mView = mView;
            this.mPresenter = mPresenter;
        }

        @Override
        public void onError(String msg) {
            mView.showMessage(msg);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mView.dismissLoadingView();
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // Registering here lets the presenter's onDestroy cancel this request; mRxManager is
            // null until onCreate has run.
            mPresenter.mRxManager.add(d);
            mView.showLoadingView();
        }
    }
}
