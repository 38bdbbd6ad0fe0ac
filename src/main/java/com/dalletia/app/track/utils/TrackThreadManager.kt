package com.dalletia.app.track.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One worker thread for the platforms' slow work, such as their init. */
class TrackThreadManager private constructor() {

    private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "track-worker").apply { isDaemon = true }
    }

    fun runOnWorkThread(task: () -> Unit) {
        worker.execute(task)
    }

    companion object {
        private val INSTANCE by lazy { TrackThreadManager() }

        @JvmStatic
        fun getInstance(): TrackThreadManager = INSTANCE
    }
}
