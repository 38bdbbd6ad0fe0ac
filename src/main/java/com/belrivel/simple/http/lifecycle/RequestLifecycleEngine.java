package com.belrivel.simple.http.lifecycle;

import com.belrivel.simple.http.task.Disposable;

/**
 * Disposes the request it holds when the owner it is bound to is destroyed.
 */
public class RequestLifecycleEngine {

    private final Disposable disposable;

    public RequestLifecycleEngine(Disposable disposable) {
        this.disposable = disposable;
    }

    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
