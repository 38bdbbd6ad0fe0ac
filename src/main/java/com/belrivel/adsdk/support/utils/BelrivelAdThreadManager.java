/*
 * A shared main-thread Handler and one single-thread executor. Work-thread tasks run one at a time
 * in the order they are submitted.
 */
package com.belrivel.adsdk.support.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's two threads: the main thread and one worker for requests and parsing.
 */
public class BelrivelAdThreadManager {
    private static final BelrivelAdThreadManager INSTANCE = new BelrivelAdThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static BelrivelAdThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnUIThread(Runnable runnable) {
        // The task is always posted, so even from the main thread it runs later and not inline.
        mainHandler.post(runnable);
    }

    public void runOnWorkThread(Runnable runnable) {
        worker.execute(runnable);
    }
}
