/*
 * Callback that is handed a value after it has changed.
 */
package com.dalletia.app.updater.base;

public interface Observer<T> {

    void onChanged(T t);
}
