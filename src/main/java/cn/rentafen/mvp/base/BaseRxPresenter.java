package cn.rentafen.mvp.base;

import cn.rentafen.mvp.MvpBasePresenter;
import cn.rentafen.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A presenter whose requests end with it: each subscription added here is unsubscribed on
 * {@link #destroy()}.
 */
public class BaseRxPresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription2Destroy(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void destroy() {
        subscriptions.clear();
        super.destroy();
    }
}
