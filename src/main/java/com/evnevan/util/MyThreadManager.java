/*
 * Singleton pairing a fixed worker pool with a main-looper Handler. runOnWorkThread hands work to
 * the pool only when called from the main thread, and runOnUIThread posts only when called from
 * another thread. Otherwise, each runs the task inline on the caller's thread.
 */
package com.evnevan.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MyThreadManager {

    private static final String TAG = MyThreadManager.class.getSimpleName();

    private static volatile MyThreadManager sInstance;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One less than the CPU count, kept between 2 and 4: 8 cores give 4, 4 cores give 3, and 2
     * cores give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    private final Executor mWorkThreadExecutor;

    private final Handler mMainThreadHandler;

    private MyThreadManager() {
        mWorkThreadExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static MyThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (MyThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new MyThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 运行在子线程
     */
    public void runOnWorkThread(Runnable r) {
        if (isInMainThread()) {
            mWorkThreadExecutor.execute(r);
        } else {
            // Runs inline on the calling background thread, so the call blocks until r finishes.
            r.run();
        }
    }

    /**
     * 运行在主线程
     */
    public void runOnUIThread(Runnable r) {
        if (isInMainThread()) {
            r.run();
        } else {
            mMainThreadHandler.post(r);
        }
    }



    public boolean isInMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
