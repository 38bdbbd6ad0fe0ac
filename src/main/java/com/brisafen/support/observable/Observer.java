/*
 * Listener interface with a single no-argument onChanged() method.
 */
package com.brisafen.support.observable;

/**
 * Observable 的观察者
 */
public interface Observer {

    void onChanged();
}
