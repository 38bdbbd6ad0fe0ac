/*
 * Keeps a lazily created list of observers and calls onChanged on each non-null one whenever
 * notifyAllObservers runs.
 */
package com.brisafen.support.observable;

import java.util.ArrayList;
import java.util.List;

public class Observable {

    private List<Observer> mObservers;

    public void addObserver(Observer observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<>();
        }
        // The list accepts duplicates, so an observer added twice is notified twice and needs two
        // removeObserver calls to drop out.
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        if (mObservers == null) {
            return;
        }
        mObservers.remove(observer);
    }

    public void notifyAllObservers() {
        if (mObservers == null) {
            return;
        }

        // Iterate over a copy so observers may unregister themselves in onChanged()
        List<Observer> copyData = new ArrayList<>(mObservers);
        for (Observer observer: copyData) {
            if (observer != null) {
                observer.onChanged();
            }
        }
    }
}
