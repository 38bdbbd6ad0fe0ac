/*
 * Holds the reading state of one open book and loads chapter text for the reading view. It keeps
 * the current chapter index, a character position inside it, and three laid-out chapters:
 * previous, current and next. The navigation methods shift those three slots and request whichever
 * neighbour is missing. loadContent looks the chapter up in the local database and gets its text
 * either from the transcoding SDK or from the content cache or API. contentLoadFinish then lays
 * the text out and stores it in the slot that matches its distance from durChapterIndex. resetData
 * must run first so that book and chapterSize are set, and the host is told about each change
 * through callBack.
 */
package cn.dalletia.read.sdk.ui

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.GlobalScopeCallback
import cn.dalletia.read.sdk.callback.ReadRechargeEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.UnLockEvent
import cn.dalletia.read.sdk.event.UserCoinChangeEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.model.ChapterContent
import cn.dalletia.read.sdk.model.CompleteStatus.*
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import cn.dalletia.read.sdk.net.BookApiUtil
import cn.dalletia.read.sdk.net.base.ApiResponse
import cn.dalletia.read.sdk.page.child.TextChapter
import cn.dalletia.read.sdk.page.child.TextPage
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.provider.ContentProcessor
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.support.Coroutine
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.utils.toastOnUi
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XAContent
import com.xa.transcode.maintranscode.IBooksTransContentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.apache.commons.text.StringEscapeUtils
import splitties.init.appCtx
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

/**
 * Process-wide singleton, so every reader screen shares this state. Coroutines started on the
 * delegated MainScope run on the main thread.
 */
object ReadBookManager : CoroutineScope by MainScope(),GlobalScopeCallback {
    //阅读封面
    var bookCover: String?=null
    //错误信息
    var msg: String?=null
    @Language
    var language: Int = Language.CN

    /**
     * Implemented by the reading view. In upContent, relativePosition is -1, 0 or 1 for the
     * previous, current or next chapter, as contentLoadFinish passes it, and resetPageOffset is
     * forwarded from the load request.
     */
    interface CallBack {
        fun currChapterContentLoadSuccess()
        fun currChapterContentLoadFailed(completeStatusDetail : CompleteStatusDetail)
        fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true)
        fun upMenuView()
        fun upPageAnim()
        fun pageChanged()
        fun upStyle()
    }

    var book: Book? = null
    /**
     * Chapter count read from the database in resetData, and 0 before that. It is the upper bound
     * for moveToNextChapter and openChapter.
     */
    var chapterSize = 0
    var durChapterIndex = 0
    /**
     * Character offset into the current chapter, not a page number. When no current chapter is
     * laid out, moveToPage and setPageIndex store the page number here instead, and
     * getCurPageIndex reads it back unchanged.
     */
    var durChapterPos = 0
    /**
     * The three chapter slots. contentLoadFinish fills them by index difference, and the chapter
     * moves rotate them so that chapters already laid out are reused.
     */
    var prevTextChapter: TextChapter? = null
    var curTextChapter: TextChapter? = null
    var nextTextChapter: TextChapter? = null
    /**
     * Time of the last accepted saveRead call, used for its 2000 ms throttle.
     */
    private var updateReadTime = 0L
    //开始阅读时间
    var readStartTime: Long = System.currentTimeMillis()
    /**
     * Chooses the transcoding SDK path over the API path in the private loadContent.
     */
    var isTransCode :Boolean = false
    //正在加载的章节列表
    private val chapterContentLoadingList= arrayListOf<Int>()

    /**
     * Every call goes through a safe call, so once release clears this field, nothing is notified.
     */
    var callBack: CallBack? = null

    /**
     * chapterSize, isTransCode and the list of loading chapters are left untouched here. resetData
     * resets chapterSize and the loading list.
     */
    fun release(){
        bookCover = null
        msg = null
        callBack = null
        book = null
        durChapterIndex = 0
        durChapterPos = 0
        clearTextChapter()
    }

    /**
     * Must run before any load, because loadContent reads book and the navigation methods read
     * chapterSize. Clearing the loading list stops indices from an earlier book from showing as
     * loading.
     */
    fun resetData(book: Book) {
        this.book = book
        chapterContentLoadingList.clear()
        chapterSize = appDb.bookChapterDao.getChapterCount(book.bookUrl)
        durChapterIndex = book.durChapterIndex
        durChapterPos = book.durChapterPos
        clearTextChapter()
    }

    /**
     * 清空已加载的章节
     */
    fun clearTextChapter() {
        prevTextChapter = null
        curTextChapter = null
        nextTextChapter = null
    }

    /**
     * getReadLength turns the page number into a character offset, so the stored position still
     * points at the same text after a relayout.
     */
    fun moveToPage(page: Int, upContent: Boolean = true) {
        durChapterPos = curTextChapter?.getReadLength(page) ?: page
        if (upContent) {
            callBack?.upContent()
        }
        saveRead()
    }
    /**
     * 跳转到下一章
     */
    fun moveToNextChapter(upContent: Boolean): Boolean {
        // The last valid index is chapterSize - 1. With 10 chapters, a call at index 9 returns
        // false and changes nothing.
        if (durChapterIndex < chapterSize - 1) {
            durChapterPos = 0
            durChapterIndex++
            prevTextChapter = curTextChapter
            // The old current chapter becomes the previous one, the prefetched next one becomes
            // current, and the next slot is emptied so it can be loaded again below.
            curTextChapter = nextTextChapter
            nextTextChapter = null
            // Nothing was prefetched, so the current chapter is loaded with a failure callback,
            // letting the view show an error. That load marks the chapter read, because
            // isUpdateRead is true.
            if (curTextChapter == null) {
                //如果没有预取的章节 先下载当前章节
                loadContent(durChapterIndex, true, isReadContent = false, resetPageOffset = false, isNeedFailedCallback = true)
            } else if (upContent) {
                callBack?.upContent()
            }
            // A prefetched chapter is stored as read only once it is turned to.
            if (curTextChapter != null) markRead(durChapterIndex)
            //再下载下一章
            loadContent(durChapterIndex + 1, false, isReadContent = false, resetPageOffset = false)
            // Saves the position, refreshes the menu and page hooks, and posts the progress event
            // only after the index and slots are updated, so listeners see the new chapter.
            saveRead()
            callBack?.upMenuView()
            curPageChanged()
            ChapterUpProgressEvent.postUpChapterProgress(ChapterUpProgressEvent())
            return true
        }
        return false
    }
    /**
     * 跳转到上一章
     */
    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true): Boolean {
        if (durChapterIndex > 0) {
            // The position is read before the slots rotate, because prevTextChapter is cleared
            // below. With toLast, the chapter opens at its last page, or at 0 if no previous
            // chapter was laid out.
            durChapterPos = if (toLast) prevTextChapter?.lastReadLength ?: 0 else 0
            durChapterIndex--
            nextTextChapter = curTextChapter
            // Mirror of the forward rotation: the current chapter becomes the next one, and the
            // previous slot is emptied to be refilled.
            curTextChapter = prevTextChapter
            prevTextChapter = null
            if (curTextChapter == null) {
                // Current chapter missing, so it is loaded with a failure callback, as in
                // moveToNextChapter.
                loadContent(durChapterIndex, true, isReadContent = false, resetPageOffset = false, isNeedFailedCallback = true)
            } else if (upContent) {
                callBack?.upContent()
            }
            if (curTextChapter != null) markRead(durChapterIndex)
            // Prefetches the new previous chapter. At index 0 this requests index -1.
            loadContent(durChapterIndex - 1, false, isReadContent = false, resetPageOffset = false)
            saveRead()
            callBack?.upMenuView()
            curPageChanged()
            ChapterUpProgressEvent.postUpChapterProgress(ChapterUpProgressEvent())
            return true
        }
        return false
    }

    /**
     * 打开指定章节
     */
    fun openChapter(index: Int) {
        // Only the upper bound is checked here.
        if (index < chapterSize) {
            // The slots are emptied and the view is refreshed before loading, so pages of the old
            // chapter are not shown while the new one loads.
            clearTextChapter()
            callBack?.upContent()
            book?.durChapterIndex = index
            durChapterIndex = index
            durChapterPos = 0
            // Loads the current chapter with a failure callback, plus both neighbours, through the
            // public overload.
            loadContent(resetPageOffset = true, isNeedFailedCallback = true)
            saveRead()
        }
    }

    /**
     * 跳转到指定页
     */
    fun setPageIndex(index: Int) {
        // Works like moveToPage, but it does not redraw content and it does report the page
        // change.
        durChapterPos = curTextChapter?.getReadLength(index) ?: index
        saveRead()
        curPageChanged()
    }

    /**
     * Called after every page or chapter move.
     */
    private fun curPageChanged() {
        currTextPage()?.let {
            // isAdStayed makes sure the start time of an ad page is recorded only the first time
            // that page is shown.
            if (it.isAd && !it.isAdStayed) {
                //页面显示广告，还没有统计过，开始统计
                it.isAdStayed = true
                it.adStayStartTime = System.currentTimeMillis()
            }
        }
        callBack?.pageChanged()
        // Restarts reading aloud on the new page and passes play = !pause, so a paused session
        // stays paused.
        if (BaseReadAloudService.isRun()) {
            //朗读状态下重新开始朗读
            readAloud(!BaseReadAloudService.pause)
        }
    }

    /**
     * 朗读
     */
    fun readAloud(play: Boolean = true) {
        // Reading aloud is started only while a book is open.
        book?.let {
            ReadAloud.play(appCtx, play)
        }
    }

    /**
     * 获取当前页面下标
     */
    fun getCurPageIndex(): Int {
        // Maps the character position to a page index. Without a laid-out chapter, the stored
        // value is returned as it is.
        return curTextChapter?.getPageIndexByCharIndex(durChapterPos) ?: durChapterPos
    }

    /**
     * 获取相对当前页偏移的位置的广告
     */
    fun getCurrOffsetAdPage(offset: Int = 1): TextPage? {
        // Scans from offset pages before the current page to offset pages after it, clamped to the
        // chapter, and returns the first ad page found. For example, with the current page at 5,
        // offset 1 and lastIndex 5, the scan covers pages 4 and 5.
        val startPageIndex = max(0, getCurPageIndex() - offset) //开始取值的下标，考虑到偏移很可能是负数
        //取值范围不能超过最后一页
        val endPageIndex = min(curTextChapter?.lastIndex ?: (getCurPageIndex() + offset), getCurPageIndex() + offset)
        ((startPageIndex) until (endPageIndex + 1)).forEach {
            curTextChapter?.getPage(it)?.isAd?.let { isAd ->
                if (isAd) return curTextChapter?.getPage(it)
            }
        }
        return null
    }

    /**
     * 获取上一页
     */
    fun preTextPage(): TextPage? {
        return curTextChapter?.getPage(getCurPageIndex() - 1)
    }
    /**
     * 获取当前页
     */
    fun currTextPage(): TextPage? {
        return curTextChapter?.getPage(getCurPageIndex())
    }
    /**
     * 获取下一页
     */
    fun nextTextPage(): TextPage? {
        return curTextChapter?.getPage(getCurPageIndex() + 1)
    }
    /**
     * 获取上一章，当前章节，下一章
     */
    fun textChapter(chapterOnDur: Int = 0): TextChapter? {
        // Maps -1, 0 and 1 to the previous, current and next slots. Any other value gives null.
        return when (chapterOnDur) {
            -1 -> prevTextChapter
            0 -> curTextChapter
            1 -> nextTextChapter
            else -> null
        }
    }

    /**
     * Calls the unlock API for the given chapter. UNLOCK_SUCCESS lays out the returned content,
     * UNLOCK_FAILED posts a recharge event if the activity is still alive, and any other status is
     * ignored.
     */
    fun unLockContent(chapter: TextChapter, activity: Activity) {
        // A weak reference, so a pending request does not keep the activity alive.
        val fragment = WeakReference(activity)
        launchFilterResult({
            BookApiUtil.getRetrofitApi().unLockChapter(chapter.bookUrlOrId, chapter.url)
        }, success = { chapterContent ->
            if (chapterContent != null) {
                when (chapterContent.unlockSuccess) {
                    "UNLOCK_SUCCESS" -> {
                        //解锁成功
                        upContent(chapterContent)
                        unlockEvent("购买成功")
                    }
                    "UNLOCK_FAILED" -> {
                        //解锁失败去购买
                        fragment.get()?.let { ReadRechargeEvent.postEvent(it) }
                    }
                }
            }
        }, error = { error ->
            appCtx.toastOnUi(error.message)
        })
        // This tracking event is posted as soon as the request is launched, before its result is
        // known.
        unlockEvent("去购买")
    }

    /**
     * Applies unlocked content to the chapter at durChapterIndex. Blank coin values fall back to
     * "0".
     */
    private fun upContent(chapterContent: ChapterContent) {
        book?.let { book ->
            val chapter = appDb.bookChapterDao.getChapter(book.bookUrl, durChapterIndex)
            if (chapter != null) {
                val content: String? = chapterContent.content
                val unlockNeedGoldCoin: String =
                    if (chapterContent.unlockNeedGoldCoin.isNullOrBlank()) "0" else chapterContent.unlockNeedGoldCoin!!
                val accountGoldCoin: String =
                    if (chapterContent.accountGoldCoin.isNullOrBlank()) "0" else chapterContent.accountGoldCoin!!
                // The in-memory copy is marked unpaid before layout, so the page is laid out as
                // unlocked.
                chapter.isPay = false
                contentLoadFinish(true,book, chapter,content!!, false, unlockNeedGoldCoin, accountGoldCoin)

                // A fresh database row is loaded and saved with isPay false, so the unlocked state
                // persists, and the unlock event is posted for the current index.
                val get = appDb.bookChapterDao.getChapter(book.bookUrl, durChapterIndex)
                get?.let {
                    it.isPay = false
                    appDb.bookChapterDao.upDate(it)
                    UnLockEvent.postUnLockChapterEvent(durChapterIndex)
                }
                //刷新用户金币
                val accountGoldCoin2: String =
                    if (chapterContent.accountGoldCoin.isNullOrBlank()) "0" else chapterContent.accountGoldCoin!!
                // The user's coin balance is taken from the unlock response and broadcast.
                UserCoinChangeEvent.postUserCoinChangeEvent(accountGoldCoin2)
            }
        }
        // Reloads both neighbours and the current chapter. Only the current one reports a failure
        // to the view.
        loadContent(durChapterIndex + 1, false)
        loadContent(durChapterIndex, false, isNeedFailedCallback = true)//重新获取当前章节数据
        loadContent(durChapterIndex - 1, false)
    }

    /**
     * Fetches the account and broadcasts its gold coin balance. Errors are ignored.
     */
    fun loadUserAccount()
    {
        launchFilterResult({
            BookApiUtil.getRetrofitApi().getUserAccount()
        }, success = { coinRechargeSucBean ->
            coinRechargeSucBean?.let{
                UserCoinChangeEvent.postUserCoinChangeEvent(coinRechargeSucBean.goldCoin)
            }
        }, error = { })
    }
    /**
     * 加载阅读内容
     * isNeedFailedCallback 当前章节加载失败时是否回调到接口
     * resetPageOffset 是否重置当前阅读位置
     */
    fun loadContent(
        resetPageOffset: Boolean,
        updatePage: Boolean = false,
        isNeedFailedCallback: Boolean = false,
        useCache: Boolean = false,
        completeListener : ((CompleteStatusDetail)->Unit)? = null,
    ) {
        // In Google Pay mode, the coin balance is refreshed at the start of every load.
        if (ReadNovelSdk.getInstance().config().isGooglePay==true){
            loadUserAccount()
        }
        //加载当前章节
        loadContent(durChapterIndex,true,updatePage, resetPageOffset,isNeedFailedCallback,completeListener,useCache)
        //预加载下一章
        loadContent(durChapterIndex + 1,false,isReadContent = true, resetPageOffset = resetPageOffset, useCache = useCache)
        //加载前一章节
        loadContent(durChapterIndex -1,false,isReadContent = true, resetPageOffset = resetPageOffset, useCache = useCache)
    }

    /**
     * 加载阅读内容
     * index 要下载的索引
     * isUpdateRead 是否更新阅读章节
     * isReadContent 转码时缓存内容不足200字则重新获取
     * isNeedFailedCallback 当前章节加载失败时是否回调到接口
     * resetPageOffset 是否重置当前阅读位置
     */
    private fun loadContent(
        index: Int,
        isUpdateRead: Boolean = false,
        isReadContent : Boolean = true,
        resetPageOffset : Boolean = false,
        isNeedFailedCallback: Boolean = false,
        complete : ((CompleteStatusDetail)->Unit)? = null,
        useCache: Boolean = false,
    ) {
        // Each request adds one entry and each finished request removes one, so an index counts as
        // loading until all of its requests have finished.
        chapterContentLoadingList.add(index)
        val bookChapterId = book?.bookUrl

        // No open book, so the request ends at once with BOOK_BOOK_ID_IS_EMPTY.
        if (bookChapterId == null) {
            chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                BOOK_BOOK_ID_IS_EMPTY), complete)
            return
        }
        val chapter = appDb.bookChapterDao.getChapter(bookChapterId, index)
        // The chapter is not in the database, for example an index outside the book, so the
        // request ends with CHAPTER_NOT_EXITS.
        if (chapter == null) {
            chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                CHAPTER_NOT_EXITS), complete)
            return
        }
        //更新阅读目录
        if (isUpdateRead) {
            // With isUpdateRead, the chapter row is saved as read before its text is loaded.
            chapter.isRead = true
            appDb.bookChapterDao.upDate(chapter)
        }

        if (isTransCode){
            if (isReadContent){
                val chapterContent = appDb.chapterContentDao.getChapter(chapterUrl = chapter.url)
                // When isReadContent is set, cached text is used only if it has at least 200
                // characters. For example, a cached text of 150 characters is fetched again from
                // the SDK.
                if (chapterContent != null && (chapterContent.content.length>=200)){
                    book?.name = chapterContent.bookName
                    contentLoadFinish(isNeedFailedCallback,book, chapter,chapterContent.content, resetPageOffset,complete = complete)
                }else{
                    // The SDK result is cached by chapter URL and then laid out. Errors end the
                    // request with CHAPTER_LOAD_FAILED.
                    XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(chapter.url, object :
                            IBooksTransContentCallback {
                        override fun onSuccess(content: XAContent) {
                            // A result with blank content is treated as empty, whatever its
                            // chapter name.
                            if (content.content.isBlank()) {
                                // A blank result ends the request with
                                // CHAPTER_LOAD_RESULT_IS_EMPTY, and nothing is cached.
                                chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                                    CHAPTER_LOAD_RESULT_IS_EMPTY), complete)
                                return
                            }
                            // Cached so that later loads of this chapter take the database branch.
                            appDb.chapterContentDao.insert(
                                cn.dalletia.read.sdk.data.enties.ChapterContent(
                                    chapter.url, content.bookName, content.chapterName,
                                    content.content, bookChapterId, index
                                )
                            )
                            book?.name=content.bookName
                            contentLoadFinish(isNeedFailedCallback,book, chapter, content.content, resetPageOffset,complete = complete)
                        }
                        override fun onError(error: Throwable) {
                            chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                                CHAPTER_LOAD_FAILED,error.message.toString()), complete)
                        }
                    })
                }
            } else {
                // Without isReadContent, any cached text is used, whatever its length.
                val chapterContent = appDb.chapterContentDao.getChapter(chapterUrl = chapter.url)
                if (chapterContent != null){
                    book?.name = chapterContent.bookName
                    //章节已经加载过直接返回
                    contentLoadFinish(isNeedFailedCallback,book, chapter, chapterContent.content,resetPageOffset,complete = complete)
                }else{
                    XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(chapter.url, object :
                            IBooksTransContentCallback {
                        override fun onSuccess(content: XAContent) {

                            // Same handling as the branch above: blank text is reported as empty
                            // and is not cached.
                            if(content.content.isBlank()){
                                chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                                        CHAPTER_LOAD_RESULT_IS_EMPTY), complete)
                                return
                            }
                            appDb.chapterContentDao.insert(
                                cn.dalletia.read.sdk.data.enties.ChapterContent(
                                    chapter.url, content.bookName, content.chapterName,
                                    content.content, bookChapterId, index
                                )
                            )
                            book?.name=content.bookName
                            contentLoadFinish(isNeedFailedCallback,book, chapter, content.content, resetPageOffset,complete = complete)
                        }

                        override fun onError(error: Throwable) {
                            chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                                CHAPTER_LOAD_FAILED,error.message.toString()), complete)
                        }
                    })
                }
            }
        }else{
            // The auto-unlock preference is read on every load and sent to the server with the
            // request.
            val autoUnLock = appCtx.getPrefBoolean("is_auto_unlock",false)
            launchFilterResult({
                getBookChapterContent(chapter.bookUrl,chapter.url,autoUnLock,useCache)
            }, success = {
                if (it == null){
                    // A missing result is reported as CHAPTER_LOAD_RESULT_IS_EMPTY.
                    chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                        CHAPTER_LOAD_RESULT_IS_EMPTY), complete)
                }else{
                    //更新书籍名称
                    if (it.bookName != null){
                        book?.name=it.bookName
                    }
                    // The chapter counts as paid only when the server reports NO_UNLOCK or
                    // UNLOCK_FAILED. Any other value, including the UNLOCK_SUCCESS made up for
                    // cached text, counts as unpaid.
                    chapter.isPay = (it.unlockSuccess == "NO_UNLOCK" || it.unlockSuccess == "UNLOCK_FAILED")
                    // Blank coin values are replaced with "0" before layout.
                    val unLockNum = if (it.unlockNeedGoldCoin.isNullOrBlank()) "0" else it.unlockNeedGoldCoin !!
                    val coinNum:String = if (it.accountGoldCoin.isNullOrBlank()) "0" else it.accountGoldCoin !!
                    contentLoadFinish(isNeedFailedCallback,book, chapter, it.content, resetPageOffset,unLockNum,coinNum,complete)

                    if (ReadNovelSdk.getInstance().config().isGooglePay==true){
                        loadUserAccount()
                    }
                    //如果自动解锁了需要更新状态
                    if (autoUnLock){
                        // With auto-unlock on, the row is saved as unpaid and the unlock event is
                        // posted, whatever the reported status was.
                        val get = appDb.bookChapterDao.getChapter(bookChapterId, index)
                        get?.let {
                            it.isPay = false
                            UnLockEvent.postUnLockChapterEvent(index)
                            appDb.bookChapterDao.upDate(it)
                        }
                    }
                }
            }, error = { e ->
                chapterContentLoadFinishCallback(isNeedFailedCallback,index, CompleteStatusDetail(
                    CHAPTER_LOAD_FAILED,e.message.toString()), complete)
            })
        }
    }


    /**
     * Looks in the local content cache by chapter id first. A hit gives code 200 and
     * UNLOCK_SUCCESS without any network call. On a miss, the cache-backed API is used when
     * useCache is set and the plain API otherwise.
     */
    private suspend fun getBookChapterContent(bookId:String,chapterId:String,isAutoUnLock:Boolean,useCache:Boolean):ApiResponse<ChapterContent>{
        val apiResponse = ApiResponse<ChapterContent>()
        appDb.chapterContentDao.getChapter(chapterId)?.let { chapter ->
            apiResponse.code = 200
            apiResponse.data = ChapterContent().also {
                it.bookName = chapter.bookName
                it.chapterContent = chapter.content
                it.unlockSuccess = "UNLOCK_SUCCESS"
            }
            return apiResponse
        }

        val api = if (useCache) BookApiUtil.getCacheRetrofitApi() else BookApiUtil.getRetrofitApi()
        val contentResponse = api.loadContent(bookId, chapterId, isAutoUnLock)
        val chapterContent = contentResponse.data
        if (chapterContent != null) {
            apiResponse.code = 200
            apiResponse.data = chapterContent
        } else {
            // With no data, only the message is copied and the code keeps its default.
            apiResponse.msg = contentResponse.msg
        }
        return apiResponse
    }

    /**
     * 替换内容
     */
    private fun replaceContent(content: String):String{
        // Rules are applied in list order and are case-sensitive, each to the output of the one
        // before. For example, the rules a→b and then b→c turn "a" into "c".
        val list = ReadNovelSdk.getInstance().queryAllReplaceContent()
        if (list.isNullOrEmpty()){
            return content
        }else{
            var replaceContent = content
            list.forEach {
                replaceContent = replaceContent.replace(it.originalContent,it.replaceContent, ignoreCase = false)
            }
            return replaceContent
        }
    }

    /**
     * 内容加载完成后解析章节
     */
    fun contentLoadFinish(
        isNeedFailedCallback: Boolean,
        bookData:Book?,
        chapter: BookChapter,
        content: String,
        resetPageOffset: Boolean,
        unLockNum: String = "0",
        coinNum: String = "0",
        complete : ((CompleteStatusDetail)->Unit)? = null,
    ) {
        // If bookData is null, the elvis branch below reports CHAPTER_PROVIDER_ERROR. Otherwise
        // the result comes from the async block.
        bookData?.let{book->
            Coroutine.async {
                // Checked inside the async block, so a chapter that is no longer next to the
                // reader is dropped, while onSuccess still reports SUCCESS. With durChapterIndex
                // 7, only chapters 6, 7 and 8 are stored.
                if (chapter.index in (durChapterIndex - 1)..(durChapterIndex + 1)) {
                    val contentProcessor = ContentProcessor.get(book.name, book.origin)
                    // HTML entities are decoded and then the replacement rules are run. If either
                    // step throws, the raw text is used.
                    val ultimatelyContent = try {
                        replaceContent(content = StringEscapeUtils.unescapeHtml4(content))
                    } catch (e: Throwable) { content }
                    val contents = contentProcessor
                        .getContent(
                            book,
                            chapter,
                            ultimatelyContent,
                            false
                        )
                    // The coin strings and chapterSize go into the layout along with the processed
                    // text.
                    val textChapter = ChapterProvider.getTextChapter(
                        book, chapter, chapter.title, contents, chapterSize,unLockNum,coinNum)
                    // The slot is chosen by the distance from the current chapter. Only the
                    // current chapter updates the book title and signals that loading succeeded.
                    when (chapter.index - durChapterIndex) {
                        -1 -> {
                            prevTextChapter = textChapter
                            callBack?.upContent(-1, resetPageOffset)
                        }
                        0 -> {
                            curTextChapter = textChapter
                            book.durChapterTitle = textChapter.title
                            callBack?.upContent(0, resetPageOffset)
                            callBack?.upMenuView()
                            callBack?.currChapterContentLoadSuccess()
                        }
                        1 -> {
                            nextTextChapter = textChapter
                            callBack?.upContent(1, resetPageOffset)
                        }
                    }
                }
            }.onError { exception->
                chapterContentLoadFinishCallback(isNeedFailedCallback,chapter.index, CompleteStatusDetail(
                    CHAPTER_PROVIDER_ERROR,exception.message.toString()), complete)
            }.onSuccess {
                chapterContentLoadFinishCallback(isNeedFailedCallback,chapter.index, CompleteStatusDetail(
                    SUCCESS), complete)
            }
        }.let { it ?: chapterContentLoadFinishCallback(isNeedFailedCallback,chapter.index, CompleteStatusDetail(
            CHAPTER_PROVIDER_ERROR), complete)}
    }
    /**
     * Always clears the loading mark and calls complete. The view hears about a failure only when
     * it was asked for, the index is still the current chapter, and the status is not SUCCESS.
     */
    internal fun chapterContentLoadFinishCallback(isNeedFailedCallback: Boolean,index:Int,completeStatusDetail :CompleteStatusDetail,complete: ((CompleteStatusDetail) -> Unit)?){
        //移除loading状态
        chapterContentLoadingList.remove(index)
        complete?.invoke(completeStatusDetail)
        if (isNeedFailedCallback){
            //当前章节加载失败，显示失败内容
            if (durChapterIndex == index){
                if (SUCCESS != completeStatusDetail.status){
                    callBack?.currChapterContentLoadFailed(completeStatusDetail)
                }
            }
        }
    }


    /**
     * The book's own animation setting wins over the global one.
     */
    fun pageAnim(): Int {
        return book?.getPageAnim() ?: ReadBookConfig.pageAnim
    }

    /**
     * Saves a chapter as read. It does nothing when no book is open or the row is missing.
     */
    private fun markRead(index: Int) {
        val bookUrl = book?.bookUrl ?: return
        appDb.bookChapterDao.getChapter(bookUrl, index)?.let {
            it.isRead = true
            appDb.bookChapterDao.upDate(it)
        }
    }

    fun saveRead() {
        // Calls within 2000 ms of the last accepted save are dropped. For example, after a save at
        // 0 ms, a call at 1500 ms stores nothing, and the position is written at the next call
        // after 2000 ms.
        if (System.currentTimeMillis() - updateReadTime > 2000) {
            updateReadTime = System.currentTimeMillis()
            Coroutine.async {
                // The book and the position are read when the coroutine runs, so a later move made
                // before it runs is saved too.
                val book = book ?: return@async
                book.durChapterIndex = durChapterIndex
                book.durChapterPos = durChapterPos
                appDb.bookChapterDao.getChapter(book.bookUrl, durChapterIndex)?.let {
                    book.durChapterTitle = it.title
                }
                appDb.bookDao.upDate(book)
            }
        }
    }

    /**
     * True while any request for the current chapter is still in progress.
     */
    fun isCurrChapterLoading():Boolean{
       return chapterContentLoadingList.contains(durChapterIndex)
    }

    /**
     * 购买事件
     */
    fun unlockEvent(type:String){
        // Tracks a purchase step under the given type label. The book name is empty when no book
        // is open.
        val bookName = book?.name ?: ""
        val params = mapOf(
            "type" to type,
            "name" to bookName
        )
        ReadTrackEvent.postEvent("Reader_lock_purchase",params)
    }

}
