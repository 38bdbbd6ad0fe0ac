/*
 * Process-wide pool of four daemon threads, all named simple-http; tasks beyond four wait in the
 * queue, and the threads do not keep the JVM alive.
 */
package com.belrivel.simple.http.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process-wide pool the requests run on.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "simple-http");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(HttpTask task) {
        // Null and already disposed tasks are never submitted.
        if (task != null && !task.isDisposed()) {
            executor.execute(task);
        }
    }
}
