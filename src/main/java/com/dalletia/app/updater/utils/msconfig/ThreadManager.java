/*
 * Process-wide single instance holding one daemon worker thread, named app-updater, and a handler
 * on the main looper. runOnWorkThread queues tasks that run one at a time in submission order, and
 * runOnUIThread posts work to the main thread when called from another thread.
 */
package com.dalletia.app.updater.utils.msconfig;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app-updater");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        worker.execute(runnable);
    }

    /**
     * Runs at once when already on the main thread.
     */
    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
