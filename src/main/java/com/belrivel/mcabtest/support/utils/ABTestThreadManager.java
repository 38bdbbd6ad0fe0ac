/*
 * Eager singleton that runs work on a cached pool, which reuses idle threads and makes new ones as
 * needed, and posts work to the main thread.
 */
package com.belrivel.mcabtest.support.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工作线程池与主线程切换
 */
public class ABTestThreadManager {

    private static final ABTestThreadManager INSTANCE = new ABTestThreadManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ABTestThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        // Posting queues the runnable even when called on the main thread, so it runs after the
        // current message.
        mHandler.post(runnable);
    }
}
