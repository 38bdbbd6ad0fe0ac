/*
 * Keeps a per-book queue of chapter download tasks in a process-wide map and starts or stops
 * CacheBookService through intents. getOrCreate builds one CacheBookModel per book URL, and
 * addDownload queues chapter indexes on it. download then works in one of two modes. In the
 * transcode mode it fetches one chapter at a time through the XATSCodeSDK callback. In the other
 * mode it sends every idle chapter in a single server request. Fetched text is stored in appDb,
 * tasks are marked SUCCESS or FAILED, and chapters within one of ReadBookManager.durChapterIndex
 * are handed to the reader. onFinally drops a model from the map once nothing is idle or
 * downloading, so the next getOrCreate starts fresh.
 */
package cn.dalletia.read.sdk.support.cache

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.IntRange
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.model.CacheTask
import cn.dalletia.read.sdk.model.DownloadContentReq
import cn.dalletia.read.sdk.model.DownloadStatus
import cn.dalletia.read.sdk.net.BookApiUtil
import cn.dalletia.read.sdk.net.base.ApiResponse
import cn.dalletia.read.sdk.service.CacheBookService
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils
import cn.dalletia.read.sdk.utils.StringUtil
import cn.dalletia.read.sdk.utils.toastOnUi
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XAContent
import com.xa.transcode.maintranscode.IBooksTransContentCallback
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import splitties.init.appCtx

object CacheBook {

    /**
     * Keyed by book URL. An entry lives from getOrCreate until onFinally finds no IDLE or
     * DOWNLOADING task for that book.
     */
    val cacheBookMap = ConcurrentHashMap<String, CacheBookModel>()

    /**
     * Synchronized on the object so two callers missing the same URL cannot each create a model.
     * Returns null when the book is not in the database or is local. isTranscode only takes effect
     * when the model is created; an existing model keeps the mode it was built with.
     */
    @Synchronized
    fun getOrCreate(bookUrl: String, isTranscode: Boolean): CacheBookModel? {
        val cacheBook = cacheBookMap[bookUrl]
        if (cacheBook != null) {
            return cacheBook
        } else {
            val book = appDb.bookDao.getBook(bookUrl) ?: return null
            if (book.isLocalBook()) return null
            val cacheBook = CacheBookModel(book, isTranscode)
            cacheBookMap[bookUrl] = cacheBook
            return cacheBook
        }
    }

    /**
     * Sends a "start" intent that carries an inclusive chapter range (start..end) plus the mode
     * and toast flags as extras for the service to read. The toast is shown before the service is
     * asked to start.
     */
    fun start(
        context: Context,
        bookUrl: String, isTranscode: Boolean,
        isNeedToast: Boolean,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int
    ) {
        if (isNeedToast) {
            context.toastOnUi(R.string.sdk_novel_tv_start_download)
        }
        // From API 26 on, background services must be started with startForegroundService; older
        // releases use startService. The two branches build identical intents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(context, CacheBookService::class.java).let {
                it.action = "start"
                it.putExtra("bookUrl", bookUrl)
                it.putExtra("isTranscode", isTranscode)
                it.putExtra("isNeedToast", isNeedToast)
                it.putExtra("start", start)
                it.putExtra("end", end)
                context.startForegroundService(it)
            }
        } else {
            Intent(context, CacheBookService::class.java).let {
                it.action = "start"
                it.putExtra("bookUrl", bookUrl)
                it.putExtra("isTranscode", isTranscode)
                it.putExtra("isNeedToast", isNeedToast)
                it.putExtra("start", start)
                it.putExtra("end", end)
                context.startService(it)
            }
        }
    }

    /**
     * Same as the range overload, but passes an explicit array of chapter indexes under the
     * "chapterIdIndexList" extra instead of start and end.
     */
    fun start(
        context: Context,
        bookUrl: String, isTranscode: Boolean,
        isNeedToast: Boolean, chapterIdIndexList: IntArray
    ) {
        if (isNeedToast) {
            context.toastOnUi(R.string.sdk_novel_tv_start_download)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(context, CacheBookService::class.java).let {
                it.action = "start"
                it.putExtra("bookUrl", bookUrl)
                it.putExtra("isTranscode", isTranscode)
                it.putExtra("isNeedToast", isNeedToast)
                it.putExtra("chapterIdIndexList", chapterIdIndexList)
                context.startForegroundService(it)
            }
        } else {
            Intent(context, CacheBookService::class.java).let {
                it.action = "start"
                it.putExtra("bookUrl", bookUrl)
                it.putExtra("isTranscode", isTranscode)
                it.putExtra("isNeedToast", isNeedToast)
                it.putExtra("chapterIdIndexList", chapterIdIndexList)
                context.startService(it)
            }
        }
    }

    /**
     * Sends only the "stop" action with no book extras, using the same version split as start.
     */
    fun stop(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(context, CacheBookService::class.java).let {
                it.action = "stop"
                context.startForegroundService(it)
            }
        } else {
            Intent(context, CacheBookService::class.java).let {
                it.action = "stop"
                context.startService(it)
            }
        }
    }

    /**
     * True while any model in the map still has an IDLE or DOWNLOADING task.
     */
    val isRun: Boolean
        get() {
            for (cacheBook in cacheBookMap) {
                if (cacheBook.value.isRun) return true
            }
            return false
        }

    /**
     * Counts only DOWNLOADING tasks, not queued IDLE ones. For example, books with 3 and 1
     * chapters in flight give 4.
     */
    val onDownloadCount: Int
        get() {
            var count = 0
            for (cacheBook in cacheBookMap) {
                count += cacheBook.value.downloadingTaskCount
            }
            return count
        }

    /**
     * Task states move IDLE to DOWNLOADING to SUCCESS or FAILED. onError can send a task back to
     * IDLE, and checkAddTask revives a FAILED task.
     */
    class CacheBookModel(var book: Book, private val isTranscode: Boolean) {

        /**
         * Insertion order decides which chapter getFirstIdleTask picks next and the order of
         * chapters in a batch. The set is changed only inside synchronized methods.
         */
        private val downloadTasks = LinkedHashSet<CacheTask>()
        /**
         * Read only by onFinally to decide whether the completion toast is shown.
         */
        var isNeedToast = false

        /**
         * The getter is synchronized on the model so both counts are taken with no other
         * synchronized method changing the set in between.
         */
        @get:Synchronized
        val isRun: Boolean
            get() {
                val idleTaskCount = idleTaskCount
                val downloadingTaskCount = downloadingTaskCount
                return idleTaskCount > 0 || downloadingTaskCount > 0
            }

        val idleTaskCount: Int
            get() = getStatusTaskCount(DownloadStatus.IDLE)

        val downloadingTaskCount: Int
            get() = getStatusTaskCount(DownloadStatus.DOWNLOADING)

        val successTaskCount: Int
            get() = getStatusTaskCount(DownloadStatus.SUCCESS)

        val failedTaskCount: Int
            get() = getStatusTaskCount(DownloadStatus.FAILED)

        /**
         * The range is inclusive: start=2, end=4 queues 2, 3 and 4. The while test compares the
         * old index with end before incrementing, so the loop stops right after adding end, and
         * start==end adds exactly one chapter. start>end queues nothing.
         */
        @Synchronized
        fun addDownload(@IntRange(from = 0) start: Int, @IntRange(from = 0) end: Int) {
            if (start > end) return
            var index = start
            do {
                checkAddTask(index)
            } while (index++ != end)
        }

        /**
         * Repeated indexes in the array are collapsed by checkAddTask.
         */
        @Synchronized
        fun addDownload(chapterIndexList: IntArray) {
            for (index in chapterIndexList) {
                checkAddTask(index)
            }
        }

        private fun getFirstIdleTask(): CacheTask? {
            for (downloadTask in downloadTasks) {
                if (DownloadStatus.IDLE == downloadTask.status) {
                    return downloadTask
                }
            }
            return null
        }

        /**
         * Linear scan, so a chapter is never queued twice. Only a FAILED task is revived, to IDLE
         * with retryCount 0. An IDLE, DOWNLOADING or SUCCESS entry is left unchanged, so
         * re-requesting a finished chapter does nothing.
         */
        private fun checkAddTask(index: Int) {
            var hasSameChapterIndex = false
            for (downloadTask in downloadTasks) {
                if (downloadTask.chapterIndex == index) {
                    if (DownloadStatus.FAILED == downloadTask.status) {
                        downloadTask.status = DownloadStatus.IDLE
                        downloadTask.retryCount = 0
                    }
                    hasSameChapterIndex = true
                    break
                }
            }
            if (!hasSameChapterIndex) {
                downloadTasks.add(CacheTask(index))
            }
        }

        /**
         * Not synchronized. Any Throwable raised while walking the set is logged and the count
         * reached so far is returned.
         */
        private fun getStatusTaskCount(status: DownloadStatus): Int {
            var statusCount = 0
            try {
                for (downloadTask in downloadTasks) {
                    if (status == downloadTask.status) statusCount++
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return statusCount
        }

        /**
         * Marks every task SUCCESS and posts a single event listing all their chapter indexes, in
         * set order.
         */
        @Synchronized
        private fun onSuccess(cacheTasks: LinkedHashSet<CacheTask>) {
            val chapterIndexList = arrayListOf<Int>()
            cacheTasks.forEach {
                it.status = DownloadStatus.SUCCESS
                chapterIndexList.add(it.chapterIndex)
            }
            ChapterUpProgressEvent.postCacheSuccessEvent(chapterIndexList)
        }

        /**
         * Each call counts as one attempt. With ignoreRetry false, a task returns to IDLE after
         * its first and second failures and becomes FAILED on the third, when retryCount reaches
         * 3. With ignoreRetry true, it goes straight to FAILED with retryCount pinned at 3.
         */
        @Synchronized
        private fun onError(cacheTasks: LinkedHashSet<CacheTask>, ignoreRetry: Boolean = false) {
            cacheTasks.forEach {
                it.retryCount += 1
                it.status = if (ignoreRetry || it.retryCount >= 3) {
                    it.retryCount = 3
                    DownloadStatus.FAILED
                } else {
                    DownloadStatus.IDLE
                }
            }
        }

        /**
         * Does nothing while any task is IDLE or DOWNLOADING, which is why every download path
         * calls it after changing task states. Once the queue is drained it reports the success
         * and failed counts and sends "fail" if even one task failed.
         */
        @Synchronized
        internal fun onFinally() {
            if (idleTaskCount <= 0 && downloadingTaskCount <= 0) {
                // Formatting, toast or tracking errors are caught so that the map removal below
                // still happens.
                try {
                    val msg = String.format(
                        StringUtil.getString(R.string.sdk_novel_tv_download_complete_format),
                        successTaskCount, failedTaskCount
                    )
                    if (isNeedToast) {
                        appCtx.toastOnUi("${book.name} $msg")
                    }
                    ReadTrackEvent.postEvent(
                        "Reader_download_outcome", mapOf(
                            Pair(
                                "status",
                                if (failedTaskCount > 0) {
                                    "fail"
                                } else {
                                    "succeed"
                                }
                            )
                        )
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Once removed, the next getOrCreate reloads the Book from the database and starts
                // with an empty task set.
                cacheBookMap.remove(book.bookUrl)
            }
        }

        /**
         * Returns false only in the transcode mode when no IDLE task is left; every other path
         * returns true. The lock is reentrant, so the recursive calls below can re-enter it.
         */
        @Synchronized
        fun download(scope: CoroutineScope, context: CoroutineContext): Boolean {
            if (isTranscode) {
                val downloadTask = getFirstIdleTask()
                if (downloadTask == null) {
                    onFinally()
                    return false
                }
                try {
                    val chapterIndex = downloadTask.chapterIndex
                    val chapterContent =
                        appDb.chapterContentDao.getChapter(book.bookUrl, chapterIndex)
                    // A chapter already stored, or missing from the chapter table, counts as
                    // SUCCESS without a fetch. The method then recurses to the next idle task,
                    // once per such chapter.
                    if (chapterContent != null) {
                        downloadTask.status = DownloadStatus.SUCCESS
                        return download(scope, context)
                    }
                    val chapter = appDb.bookChapterDao.getChapter(book.bookUrl, chapterIndex)
                    if (chapter == null) {
                        downloadTask.status = DownloadStatus.SUCCESS
                        return download(scope, context)
                    }
                    // Marked DOWNLOADING before the asynchronous SDK call so the next download
                    // call skips it. The SDK callback later moves it to SUCCESS, IDLE or FAILED.
                    downloadTask.status = DownloadStatus.DOWNLOADING
                    internalTranscodeDownload(book.bookUrl, downloadTask, chapter)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    onError(linkedSetOf(downloadTask))
                    onFinally()
                }
            } else {
                // Batch mode claims every IDLE task at once, marking it DOWNLOADING.
                val idleTasks = LinkedHashSet<CacheTask>()
                val idleTaskIndexList = arrayListOf<Int>()
                try {
                    for (downloadTask in downloadTasks) {
                        if (DownloadStatus.IDLE == downloadTask.status) {
                            downloadTask.status = DownloadStatus.DOWNLOADING
                            idleTasks.add(downloadTask)
                            idleTaskIndexList.add(downloadTask.chapterIndex)
                        }
                    }
                    // Chapters that already have stored content are marked SUCCESS and dropped
                    // from the request. For example, with idle chapters 5, 6 and 7 and chapter 6
                    // stored, only 5 and 7 are fetched.
                    val hasChapterContentChapterIndexList =
                        appDb.chapterContentDao.getHasChapterContentChapterIndexList(
                            book.bookUrl,
                            idleTaskIndexList
                        )
                    if (hasChapterContentChapterIndexList != null) {
                        val needRemoveTasks = linkedSetOf<CacheTask>()
                        idleTasks.forEach {
                            if (hasChapterContentChapterIndexList.contains(it.chapterIndex)) {
                                it.status = DownloadStatus.SUCCESS
                                needRemoveTasks.add(it)
                            }
                        }
                        idleTasks.removeAll(needRemoveTasks)
                    }
                    // Every claimed chapter was already stored, so nothing is fetched and the run
                    // can finish.
                    if (idleTasks.isEmpty()) {
                        onFinally()
                    } else {
                        val indexList = arrayListOf<Int>()
                        idleTasks.forEach {
                            indexList.add(it.chapterIndex)
                        }
                        val bookChapterList =
                            appDb.bookChapterDao.getChapterList(book.bookUrl, indexList)
                        // No chapter rows means there is nothing to request, so all claimed tasks
                        // fail without retries.
                        if (bookChapterList.isNullOrEmpty()) {
                            onError(idleTasks, true)
                            onFinally()
                        } else {
                            internalDownload(book.bookUrl, idleTasks, bookChapterList, 0)
                        }
                    }
                } catch (e: Throwable) {
                    // Claimed tasks are failed rather than left DOWNLOADING; otherwise onFinally
                    // would never see the queue drained.
                    e.printStackTrace()
                    onError(idleTasks, true)
                    onFinally()
                }
            }
            return true
        }

        /**
         * retryCount counts whole-request attempts. The error lambda re-sends the same batch, so
         * attempts 0, 1 and 2 run before all tasks are marked FAILED. On a result, the near-reader
         * chapters go to downloadFinish and onFinally follows.
         */
        private fun internalDownload(
            bookId: String, idleTasks: LinkedHashSet<CacheTask>,
            bookChapterList: List<BookChapter>, retryCount: Int
        ) {
            if (retryCount >= 3) {
                onError(idleTasks, true)
                onFinally()
            } else {
                ReadBookManager.launchFilterResult({
                    internalDownloadRequest(bookId, idleTasks, bookChapterList)
                }, {
                    // A null result skips the reader update, but onFinally still runs.
                    it?.run {
                        downloadFinish(bookId, it)
                    }
                    onFinally()
                }, {
                    LogUtils.d("internalDownload error : ${it.message}")
                    internalDownload(bookId, idleTasks, bookChapterList, retryCount + 1)
                })
            }
        }

        /**
         * Joins the chapter urls with commas and no trailing separator: urls a, b and c become
         * "a,b,c". If the response has no data, the freshly built response is returned and no task
         * state is changed here.
         */
        private suspend fun internalDownloadRequest(
            bookId: String, idleTasks: LinkedHashSet<CacheTask>,
            bookChapterList: List<BookChapter>
        ): ApiResponse<List<ChapterContent>> {
            val result = ApiResponse<List<ChapterContent>>()
            val chapterIdSb = StringBuilder()
            bookChapterList.forEachIndexed { index, bookChapter ->
                if (index >= bookChapterList.size - 1) {
                    chapterIdSb.append(bookChapter.url)
                } else {
                    chapterIdSb.append(bookChapter.url).append(",")
                }
            }
            LogUtils.d("正版书开始下载 : $chapterIdSb")
            val downloadContent = BookApiUtil.getLongTimeoutRetrofitApi().downloadContent(
                DownloadContentReq(bookId, chapterIdSb.toString())
            )
            LogUtils.d("正版书下载结束 : ${downloadContent?.data?.size}")
            val dataList = downloadContent?.data
            if (!dataList.isNullOrEmpty()) {
                val chapterContentList = arrayListOf<ChapterContent>()
                // Each returned item is matched back to a requested chapter by url equal to
                // chapterId. Items with blank content or an unknown id are skipped, and their
                // tasks end up failed below.
                dataList.forEach { data ->
                    if (!data.content.isNullOrBlank()) {
                        var bookChapter: BookChapter? = null
                        for (bc in bookChapterList) {
                            if (bc.url == data.chapterId) {
                                bookChapter = bc
                                break
                            }
                        }
                        if (bookChapter != null) {
                            chapterContentList.add(
                                ChapterContent(
                                    bookChapter.url, data.bookName, bookChapter.title,
                                    data.content, book.bookUrl, bookChapter.index
                                )
                            )
                            LogUtils.d("ChapterContent : ${chapterContentList.size}")
                        }
                    }
                }
                // Content is stored and the chapters flagged in the chapter table before any task
                // is marked, so a task reported SUCCESS already has its text saved.
                appDb.chapterContentDao.insert(chapterContentList)
                val chapterContentIdList = arrayListOf<String>()
                // only chapters next to the one being read need a reader refresh
                val needUpdateChapterContentList = arrayListOf<ChapterContent>()
                chapterContentList.forEach {
                    chapterContentIdList.add(it.chapterUrl)
                    // Keeps the current chapter and its two neighbours. With durChapterIndex 10,
                    // indexes 9, 10 and 11 qualify.
                    if (ReadBookManager.durChapterIndex - 1 <= it.index && it.index <= ReadBookManager.durChapterIndex + 1) {
                        needUpdateChapterContentList.add(it)
                    }
                }
                appDb.bookChapterDao.updatePayDownloadStatus(
                    bookId, false, true, chapterContentIdList
                )
                val successList = linkedSetOf<CacheTask>()
                val failedList = linkedSetOf<CacheTask>()
                // A task succeeds only if its chapter index appears among the stored contents. The
                // rest are marked FAILED at once, with no retry.
                idleTasks.forEach { idleTask ->
                    var found = false
                    for (chapterContent in chapterContentList) {
                        if (chapterContent.index == idleTask.chapterIndex) {
                            found = true
                            break
                        }
                    }
                    if (found) {
                        successList.add(idleTask)
                    } else {
                        failedList.add(idleTask)
                    }
                }
                onSuccess(successList)
                onError(failedList, true)
                // Clearing is safe because the returned data is the separate
                // needUpdateChapterContentList.
                chapterContentList.clear()
                result.code = 200
                result.data = needUpdateChapterContentList
            }
            return result
        }

        /**
         * Fetches one chapter through the SDK callback. Inside the anonymous object, an
         * unqualified onError is the callback's own onError. So empty content or a storage failure
         * also ends in a counted retry for the task and an onFinally call.
         */
        private fun internalTranscodeDownload(
            bookUrl: String,
            cacheTask: CacheTask, chapter: BookChapter
        ) {
            XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(
                chapter.url, object : IBooksTransContentCallback {
                    override fun onSuccess(result: XAContent) {
                        // Accepted when either the content or the chapter name is non-blank.
                        if (result.content.isNotBlank() || result.chapterName.isNotBlank()) {
                            ReadBookManager.launchFilterResult({
                                transcodeDownloadUpdateLocal(
                                    bookUrl, cacheTask, chapter, result
                                )
                            }, {
                                it?.run {
                                    downloadFinish(bookUrl, it)
                                }
                                onFinally()
                            }, {
                                onError(Throwable("存储失败"))
                            })
                        } else {
                            onError(Throwable("空内容"))
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        LogUtils.d("转码失败" + chapter.url + "onError" + throwable.message)
                        this@CacheBookModel.onError(linkedSetOf(cacheTask))
                        this@CacheBookModel.onFinally()
                    }
                })
        }

        /**
         * Builds the content from the SDK's book name, chapter name and text, keyed by the
         * chapter's url and index. Returns the single-item list so downloadFinish can push it to
         * the reader.
         */
        internal fun transcodeDownloadUpdateLocal(
            bookUrl: String,
            cacheTask: CacheTask,
            chapter: BookChapter,
            xaContent: XAContent
        ): ApiResponse<List<ChapterContent>> {
            val result = ApiResponse<List<ChapterContent>>()
            val chapterContent = ChapterContent(
                chapter.url, xaContent.bookName,
                xaContent.chapterName, xaContent.content,
                book.bookUrl, chapter.index
            )
            val chapterContentList = arrayListOf(chapterContent)
            appDb.chapterContentDao.insert(chapterContentList)
            appDb.bookChapterDao.updatePayDownloadStatus(
                bookUrl, false, true, arrayListOf(chapterContent.chapterUrl)
            )
            onSuccess(linkedSetOf(cacheTask))
            result.code = 200
            result.data = chapterContentList
            return result
        }

        /**
         * Acts only when the reader is showing this book. It applies the durChapterIndex ±1 window
         * again using the reader position at the time of this call. Each content whose url matches
         * a loaded chapter row is passed to ReadBookManager.contentLoadFinish. Any Throwable is
         * logged and swallowed.
         */
        internal fun downloadFinish(
            bookUrl: String,
            needUpdateChapterContentList: List<ChapterContent>,
            resetPageOffset: Boolean = false
        ) {
            try {
                if (ReadBookManager.book?.bookUrl == book.bookUrl &&
                    needUpdateChapterContentList.isNotEmpty()
                ) {
                    val indexList = arrayListOf<Int>()
                    needUpdateChapterContentList.forEach {
                        if (ReadBookManager.durChapterIndex - 1 <= it.index && it.index <= ReadBookManager.durChapterIndex + 1) {
                            indexList.add(it.index)
                        }
                    }
                    // Nothing is near the current reading position, so no database lookup is made.
                    if (indexList.isEmpty()) return
                    val chapterList = appDb.bookChapterDao.getChapterList(bookUrl, indexList)
                    if (chapterList.isNullOrEmpty()) return
                    needUpdateChapterContentList.forEach {
                        var chapter: BookChapter? = null
                        for (c in chapterList) {
                            if (it.chapterUrl == c.url) {
                                chapter = c
                                break
                            }
                        }
                        if (chapter != null) {
                            ReadBookManager.contentLoadFinish(false, book, chapter, it.content, resetPageOffset)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
