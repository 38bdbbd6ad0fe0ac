/*
 * Gives one process-wide worker through worker(): a cached pool of daemon threads named
 * transcode-worker, plus a Handler on the main looper that is made on the first postToMain call.
 * submit runs work on the pool and postToMain queues it onto the main thread.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for page fetching and parsing, and the way back to the main thread.
 */
public final class ThreadHub {
    private static final ThreadHub WORKER = new ThreadHub();

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "transcode-worker");
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    });
    private Handler mainHandler;

    private ThreadHub() {
    }

    public static ThreadHub worker() {
        return WORKER;
    }

    public void submit(Runnable runnable) {
        pool.execute(runnable);
    }

    /**
     * Synchronized so two threads racing on the first call make only one Handler.
     */
    public synchronized void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
