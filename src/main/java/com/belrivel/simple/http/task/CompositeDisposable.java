/*
 * Collects disposables in a set, so one added twice is held once, and disposes them all with one
 * call.
 */
package com.belrivel.simple.http.task;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds disposables so they can all be disposed with one call.
 */
public class CompositeDisposable implements Disposable {

    private boolean isDisposed;
    private HashSet<Disposable> mDisposables;

    @Override
    public void dispose() {
        // With nothing added, dispose does nothing and isDisposed stays false; after a real
        // dispose later calls return at once, and disposables added afterwards are only held.
        if (!isDisposed && mDisposables != null) {
            Iterator<Disposable> it = mDisposables.iterator();
            while (it.hasNext()) {
                it.next().dispose();
            }
            isDisposed = true;
        }
    }

    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

    public void add(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new HashSet<>();
        }
        mDisposables.add(disposable);
    }
}
