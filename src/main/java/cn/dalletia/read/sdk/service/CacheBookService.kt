/*
 * Queues chapter downloads from start intents and runs one polling loop on the IO dispatcher that
 * hands work to every CacheBook model in the shared CacheBook.cacheBookMap. The loop reads the
 * global CacheBook.isRun and CacheBook.onDownloadCount, so tasks queued while it runs join the
 * same pass. The downloadJob field keeps one loop at a time. The service scope is cancelled in
 * onDestroy, which ends the loop.
 */
package cn.dalletia.read.sdk.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.event.CacheEvent
import cn.dalletia.read.sdk.support.cache.CacheBook
import cn.dalletia.read.sdk.utils.StringUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Caches chapters in the foreground (CacheBook.start): "start" adds a book's chapters
 * (start..end or chapterIdIndexList) to its tasks, "stop" ends the service. The tasks are handed to
 * their book's model until no book has work left; CacheEvent tells the reading screen when caching
 * starts and ends.
 */
class CacheBookService : Service(), CoroutineScope by MainScope() {

    private var downloadJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called first on every command, even "stop", so the service is in the foreground before
        // any work; notification() creates the channel inside also, before the built notification
        // is posted here.
        startForeground(NOTIFICATION_ID, notification())
        // A null intent or any other action queues nothing and only makes sure the loop is running
        // for tasks already queued.
        when (intent?.action) {
            "start" -> addDownload(intent)
            "stop" -> stopSelf()
            else -> download()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun addDownload(intent: Intent) {
        // A start without bookUrl queues nothing and does not start the loop.
        val bookUrl = intent.getStringExtra("bookUrl") ?: return
        val isTranscode = intent.getBooleanExtra("isTranscode", false)
        launch(Dispatchers.IO) {
            // When no model can be made, the command ends here without posting a start or calling
            // download().
            val cacheBook = CacheBook.getOrCreate(bookUrl, isTranscode) ?: return@launch
            cacheBook.isNeedToast = intent.getBooleanExtra("isNeedToast", false)
            // The index list takes precedence; start and end are read only without it, and both
            // default to 0.
            val chapterIndexList = intent.getIntArrayExtra("chapterIdIndexList")
            if (chapterIndexList != null) {
                cacheBook.addDownload(chapterIndexList)
            } else {
                cacheBook.addDownload(intent.getIntExtra("start", 0), intent.getIntExtra("end", 0))
            }
            // download() does nothing while the loop is active, so the new tasks are picked up by
            // the running loop's next pass.
            CacheEvent.postCacheStart()
            download()
        }
    }

    /** One loop for all books: each model starts its idle tasks, up to THREAD_COUNT at a time. */
    @Synchronized
    private fun download() {
        // Synchronized so two addDownload coroutines finishing together cannot both see no active
        // job and start two loops.
        if (downloadJob?.isActive == true) return
        downloadJob = launch(Dispatchers.IO) {
            while (isActive) {
                // Once no book has work left, the loop posts the stop event, stops the service on
                // the main thread and exits.
                if (!CacheBook.isRun) {
                    CacheEvent.postCacheStop()
                    launch(Dispatchers.Main) { stopSelf() }
                    break
                }
                CacheBook.cacheBookMap.values.forEach {
                    // The count is checked again before each book, so with 3 downloads running, a
                    // book that brings it to 4 leaves the rest of this pass skipped.
                    if (CacheBook.onDownloadCount < THREAD_COUNT) {
                        it.download(this, coroutineContext)
                    }
                }
                // Polls every 100 ms, so a freed slot is used on the next pass.
                delay(100)
            }
        }
    }

    private fun notification() = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setContentTitle(StringUtil.getString(R.string.sdk_novel_tv_start_download))
        .setOngoing(true)
        .build()
        .also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }

    override fun onDestroy() {
        CacheEvent.postCacheStop()
        // Cancels the MainScope, ending the download loop and any addDownload coroutine still
        // running.
        cancel()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "sdk_novel_cache"
        private const val NOTIFICATION_ID = 1809
        /**
         * Cap on CacheBook.onDownloadCount across all books, not per book.
         */
        private const val THREAD_COUNT = 4
    }
}
