/*
 * A lazily created, process-wide singleton that runs tasks either on the main thread or, one at a
 * time and in the order they were submitted, on one daemon worker thread.
 */
package com.dalletia.network.runtime.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与工作线程的调度: 主线程 Handler 和一个单线程的工作线程池
 */
public class ThreadManager {

    private static volatile ThreadManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mWorkExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "network-runtime-work");
        // A daemon thread does not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        // Double-checked locking: because the field is volatile, the unsynchronised first check
        // sees a fully built instance.
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void runOnUIThread(Runnable runnable) {
        // When called on the main thread, the task runs at once, before this method returns;
        // otherwise it is queued on the main looper.
        if (isInMainThread()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public void runOnWorkThread(Runnable runnable) {
        mWorkExecutor.execute(runnable);
    }
}
