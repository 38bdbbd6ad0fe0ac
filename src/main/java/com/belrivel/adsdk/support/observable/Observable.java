/*
 * Keeps a list of observers and calls onChanged on each when notifyAllObservers runs. The list is
 * created on the first addObserver, so remove and notify return early until then.
 */
package com.belrivel.adsdk.support.observable;

import java.util.ArrayList;
import java.util.List;

public class Observable {

    /**
     * Duplicates are allowed, so an observer added twice is notified twice, and one remove drops
     * only one of the entries.
     */
    private List<Observer> mObservers;

    public void addObserver(Observer observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<>();
        }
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

        // 复制一份，避免回调中增删观察者影响遍历
        List<Observer> copyData = new ArrayList<>(mObservers);
        for (Observer observer : copyData) {
            observer.onChanged();
        }

    }

}
