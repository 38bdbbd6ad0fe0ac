/*
 * Keeps a duplicate-free list of weakly held objects and passes each one still alive to an
 * Observer, dropping collected entries during dispatch.
 */
package com.dalletia.app.updater.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WeakReferenceManager<T> {

    private final List<WeakReference<T>> weakReferenceList = new ArrayList<WeakReference<T>>();

    public void registerWeakReference(T weakReference) {
        if (weakReference == null) return;
        for (WeakReference<T> reference : weakReferenceList) {
            // Duplicates are judged by identity (==), not equals, so equal but distinct objects
            // are both kept.
            if (reference.get() == weakReference) return;
        }
        weakReferenceList.add(new WeakReference<T>(weakReference));
    }

    public void unRegisterWeakReference(T weakReference) {
        if (weakReference == null) return;
        for (WeakReference<T> reference : weakReferenceList) {
            if (reference.get() == weakReference) {
                // The return right after removal means the for-each iterator is never advanced
                // once the list has changed.
                weakReferenceList.remove(reference);
                return;
            }
        }
    }

    public void dispatch(Observer<T> observer) {
        Iterator<WeakReference<T>> iterator = weakReferenceList.iterator();
        while (iterator.hasNext()) {
            WeakReference<T> weakReference = iterator.next();
            T reference = weakReference.get();
            if (reference == null) {
                // Dead entries are pruned only here, so the scans in register and unregister may
                // still walk past them until the next dispatch.
                iterator.remove();
                continue;
            }
            observer.onChanged(reference);
        }
    }
    public void clear(){
        weakReferenceList.clear();
    }
}
