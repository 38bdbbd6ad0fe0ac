/*
 * Wraps every observer so that it runs only when the pending flag is set, and clears the flag on
 * that run. A value that has been set is therefore delivered to at most one observer, and an
 * observer added after the delivery gets nothing.
 */
package com.dalletia.network.mvvm.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只通知一次的 LiveData: 每次 setValue 只有一个观察者收到, 页面重建后不会重复收到旧值
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** 当前值是否已通知过 (新的观察者不会再收到已通知的值) */
    fun isLastNotified(): Boolean = !pending.get()

    fun setLastNotified(notified: Boolean) {
        pending.set(!notified)
    }

    /**
     * 无数据的通知
     */
    fun call() {
        // postValue hands the value to the main thread, where the overridden setValue raises the
        // flag.
        postValue(null)
    }
}
