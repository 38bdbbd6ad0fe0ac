package cn.rentafen.rx;

import rx.Subscriber;

/**
 * A Subscriber whose callers give onNext and onError only.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }
}
