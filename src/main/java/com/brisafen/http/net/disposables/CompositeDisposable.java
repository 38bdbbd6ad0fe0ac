/*
 * Groups disposables so that a single dispose call disposes all of them, creating the backing set
 * lazily on the first add.
 */
package com.brisafen.http.net.disposables;

import java.util.HashSet;
import java.util.Iterator;

public class CompositeDisposable implements Disposable {

    private boolean isDisposed;
    private HashSet<Disposable> mDisposables;


    @Override
    public void dispose() {
        // Disposal runs at most once; if add was never called the set is null, so nothing happens
        // and isDisposed stays false.
        if (!isDisposed && mDisposables != null) {
            Iterator<Disposable> it = mDisposables.iterator();
            while (it.hasNext()) {
                Disposable disposable = it.next();
                disposable.dispose();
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
