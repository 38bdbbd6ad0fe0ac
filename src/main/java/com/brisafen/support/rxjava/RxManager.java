/*
 * Collects RxJava subscriptions in one CompositeDisposable so a screen can add each Disposable as
 * it subscribes and cancel all of them with a single dispose call when it is torn down.
 */
package com.brisafen.support.rxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 收集订阅, 页面销毁时一起取消
 */
public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void dispose() {
        // clear() rather than dispose() on the container: every held subscription is cancelled,
        // but the container stays usable, so later add calls still register and can be cancelled
        // again.
        mCompositeDisposable.clear();
    }
}
