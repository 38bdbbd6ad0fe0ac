/*
 * A base ViewModel that gives subclasses UI event channels for toasts and a progress dialog,
 * paging state kept in LiveData, a loading flag, and coroutine helpers for requests, uploads and
 * downloads. launchResult and launchFilterResult show the dialog, launch on the main dispatcher
 * and pass the work through handleException or handleFilterException. Those rethrow cancellation,
 * send any other throwable to error, and run complete in a finally block, which dismisses the
 * dialog. Paging methods write LiveData with setValue, so they must run on the main thread. Event
 * and loading helpers use postValue and can be called from any thread.
 */
package com.dalletia.network.mvvm.model

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.mvvm.net.ProgressListener
import com.dalletia.network.mvvm.net.ResponseThrowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import kotlin.math.max

/**
 * ViewModel 基类
 */
open class AbsViewModel : ViewModel, IBaseViewModel {
    // region 自定义事件
    val defUI by lazy {
        // Built on first access, so the four event objects exist only once a subclass or observer
        // touches defUI.
        UIChange()
    }

    /**
     * 默认的UI事件实现类
     */
    inner class UIChange {
        val toastEvent: SingleLiveEvent<CharSequence?> by lazy { SingleLiveEvent<CharSequence?>() }
        val toastFailureEvent: SingleLiveEvent<CharSequence?> by lazy { SingleLiveEvent<CharSequence?>() }
        val showDialog: SingleLiveEvent<CharSequence?> by lazy { SingleLiveEvent<CharSequence?>() }
        val dismissDialog: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
    }
    // endregion 自定义事件

    // 分页加载数据
    var initialPageNo = 0

    // 加载状态
    val loading = MutableLiveData<Boolean>()
    /**
     * Both counters start unset and are read with initialPageNo as the fallback. refresh sets
     * both, loadMore increments both, and only resetRealPageNo steps realPageNo back.
     */
    val pageNo = MutableLiveData<Int>()
    val realPageNo = MutableLiveData<Int>()
    var pageSize = 10
    val hasMore = MutableLiveData<Boolean>()
    /**
     * moreLoading guards loadMore and autoLoadMore against firing twice; finishLoadMore clears it
     * again.
     */
    val moreLoading = MutableLiveData<Boolean>() // NOTE 是否开始加载更多
    val autoLoadMore = MutableLiveData<Boolean>() // NOTE 自动触发加载更多

    /**
     * refreshing and autoRefresh are set and cleared together by autoRefresh and finishRefresh.
     */
    val refreshing = MutableLiveData<Boolean>()
    val autoRefresh = MutableLiveData<Boolean>() // NOTE 自动触发下拉刷新

    // region 加载参数配置 - Okhttp
    /**
     * 文件下载进度
     */
    var downloadProgressListener: ProgressListener = object : ProgressListener {
        // No-op default; the property is a var, so a caller can assign a listener that does real
        // work.
        override fun onProgress(progress: Long, total: Long, done: Boolean) {

        }

    }

    /**
     * 文件上传进度
     */
    val uploadProgressListener: ProgressListener = object : ProgressListener {
        // Also a no-op, but this property is a val and cannot be reassigned.
        override fun onProgress(progress: Long, total: Long, done: Boolean) {

        }

    }
    // endregion 加载参数配置 - Okhttp

    private var application: Application? = null

    /**
     * The cast is unchecked, so asking for the wrong Application subtype fails only where the
     * caller uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T {
        return application as T
    }

    /**
     * Stores the application that getApplication returns; the no-arg constructor below leaves it
     * null.
     */
    constructor(application: Application?) {
        this.application = application
    }

    constructor()

    // region ViewModel简单生命周期处理 开始
    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    // ViewModel 生命周期感知
    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * These lifecycle overrides are empty, so a subclass overrides only the events it needs.
     */
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    // endregion ViewModel简单生命周期处理 结束

    open fun toast(value: CharSequence?) {
        // postValue lets this run off the main thread; observers receive the value later on the
        // main thread.
        defUI.toastEvent.postValue(value)
    }

    open fun <T> toastFailure(source: IBaseResponse<T>) {
        // Prefers the exception's message and falls back to the response's msg() when there is no
        // exception or its message is null.
        defUI.toastFailureEvent.postValue(source.exception()?.message ?: source.msg())
    }

    open fun toastFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        // The elvis applies only in the else branch: a ResponseThrowable always yields errMsg,
        // while another exception with a null message falls back to msg, e.g.
        // toastFailure(IOException(), "x") posts "x".
        defUI.toastFailureEvent.postValue(if (exception is ResponseThrowable) exception.errMsg else exception?.message
                ?: msg)
    }

    open fun toastUploadFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        // The reverse order of toastFailure: an explicit msg wins over the exception's message.
        defUI.toastFailureEvent.postValue(msg ?: exception?.message)
    }

    open fun toastDownloadFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(msg ?: exception?.message)
    }

    open fun showDialog(value: CharSequence? = null) {
        defUI.showDialog.postValue(value)
    }

    open fun dismissDialog() {
        defUI.dismissDialog.call()
    }

    // region 分页加载数据
    open fun getRealPageNo(): Int {
        // Returns initialPageNo while realPageNo has never been set.
        return realPageNo.value ?: initialPageNo
    }

    open fun resetRealPageNo() {
        val realPageNoValue = realPageNo.value
        // Steps back one page but never below initialPageNo; with initialPageNo 1, a value of 3
        // becomes 2, and an unset value gives max(0, 1) = 1.
        realPageNo.value = max((realPageNoValue ?: initialPageNo) - 1, initialPageNo)
    }

    open fun isInitRealPageNo(): Boolean {
        val realPageNoValue = realPageNo.value ?: initialPageNo
        return realPageNoValue == initialPageNo
    }

    open fun autoRefresh() {
        // A null refreshing counts as not refreshing, so the first call always starts a refresh.
        if (refreshing.value != true) {
            refreshing.value = true
            autoRefresh.value = true
        }
    }

    open fun finishRefresh() {
        // Acts only while refreshing is true, so a repeated call leaves autoRefresh untouched.
        if (refreshing.value == true) {
            refreshing.value = false
            autoRefresh.value = false
        }
    }

    open fun autoLoadMore() {
        // Same guard pattern as autoRefresh, keyed on moreLoading.
        if (moreLoading.value != true) {
            moreLoading.value = true
            autoLoadMore.value = true
        }
    }

    open fun finishLoadMore() {
        if (moreLoading.value == true) {
            moreLoading.value = false
            autoLoadMore.value = false
        }
    }

    open fun refresh() {
        // Resets both counters but leaves hasMore unchanged; the loader must set hasMore again.
        realPageNo.value = initialPageNo
        pageNo.value = initialPageNo
    }

    open fun loadMore() {
        // Requires hasMore to be exactly true, so an unset hasMore blocks paging; with
        // initialPageNo 1 and pageNo unset, the first call sets pageNo to 2.
        if (hasMore.value == true && moreLoading.value != true) {
            moreLoading.value = true
            realPageNo.value = (realPageNo.value ?: initialPageNo) + 1
            pageNo.value = (pageNo.value ?: initialPageNo) + 1
        }
    }

    open fun canLoadMore(): Boolean {
        return hasMore.value == true
    }
    // endregion 分页加载数据

    // region loading state加载协程控制
    /**
     * 开始加载数据
     *
     * @param attachLoading 是否发出loading状态
     */
    open fun loadData(attachLoading: Boolean = true) {
        // The check reads the current value, which can lag behind a postValue that has not yet
        // been applied.
        if (attachLoading && loading.value != true) {
            loading.postValue(true)
        }
    }

    /**
     * 停止加载数据
     */
    open fun stopLoadData(detachLoading: Boolean = true) {
        if (detachLoading) {
            // Clears the flag only when detachLoading is true, mirroring loadData's attachLoading.
            loading.postValue(false)
        }
    }

    /**
     * 将loading状态同步到otherState
     */
    open fun attachLoading(owner: LifecycleOwner, otherState: MutableLiveData<Boolean>) {
        // The observer copies every loading value into otherState while owner is active;
        // detachLoading or owner's destruction removes it.
        loading.observe(
                owner,
                Observer { otherState.value = it }
        )
    }

    /**
     * 移除loading状态的观察者
     */
    open fun detachLoading(owner: LifecycleOwner) {
        loading.removeObservers(owner)
    }

    /**
     * 在IO线程执行call，出错时交由error处理
     */
    open suspend fun <T> request(
            call: suspend () -> T,
            error: suspend (Exception) -> T,
            attachLoading: Boolean = false
    ): T {
        // call runs on the IO dispatcher, while error runs in the caller's context; the loading
        // flag is posted only when attachLoading is true.
        loadData(attachLoading)
        val result = try {
            withContext(Dispatchers.IO) {
                call()
            }
        } catch (e: Exception) {
            error(e)

        }
        stopLoadData(attachLoading)
        return result
    }

    /**
     * 在主线程启动协程
     */
    open fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        // viewModelScope cancels this job when the ViewModel is cleared.
        return viewModelScope.launch(Dispatchers.Main) { block() }
    }

    /**
     * 在IO线程启动协程
     */
    open fun launchThread(block: suspend CoroutineScope.() -> Unit): Job {
        // Same scope as launchUI, but the block starts on the IO dispatcher.
        return viewModelScope.launch(Dispatchers.IO) { block() }
    }

    /**
     * 把block的结果作为Flow发出
     */
    open fun <T> launchFlow(block: suspend () -> T): Flow<T> {
        // The flow is cold, so block runs again each time the flow is collected.
        return flow { emit(block()) }
    }

    /**
     * 在新的coroutineScope中执行call，出错时交由error处理
     */
    open suspend fun <T> launchAsync(
            call: suspend CoroutineScope.() -> T,
            error: suspend (Exception) -> T,
            attachLoading: Boolean = false
    ): T {
        loadData(attachLoading)
        return try {
            // coroutineScope returns only after every child launched by call finishes; a failing
            // child cancels the rest and its exception reaches the catch.
            coroutineScope {
                call()
            }
        } catch (e: Exception) {
            error(e)
        }.also {
            // Runs after either branch, so the loading flag is cleared whether call or error
            // produced the value.
            stopLoadData(attachLoading)
        }
    }


    /**
     * 在协程中运行
     * @param block 执行的代码块
     * @param success 成功的回调
     * @param error 失败回调
     * @param isShowDefaultError 默认为false，是否显示默认的异常提示
     * @param complete 完成回调
     * @param isShowDialog 是否显示进度对话框，默认为true
     */
    open fun <T> launchResult(
            block: suspend CoroutineScope.() -> T,
            success: (T) -> Unit,
            error: suspend CoroutineScope.(Throwable) -> Unit = {},
            isShowDefaultError: Boolean? = false,
            complete: suspend CoroutineScope.() -> Unit = {},
            isShowDialog: Boolean? = true
    ) {
        // The dialog is requested before the coroutine starts; the finally path in handleException
        // dismisses it.
        if (isShowDialog == true) showDialog()
        launchUI {
            handleException(
                    { block() },
                    { success(it) },
                    {
                        // isShowDefaultError is nullable, so null behaves like false.
                        if (isShowDefaultError == true) toastFailure(it)
                        error(it)
                    },
                    {
                        // Runs in handleException's finally, so the dialog closes after success,
                        // failure or cancellation.
                        dismissDialog()
                        complete()
                    }
            )
        }

    }

    /**
     * 在协程中运行，根据IBaseResponse的结果分别回调success或error
     */
    open fun <T> launchFilterResult(
            block: suspend CoroutineScope.() -> IBaseResponse<T>,
            success: (T) -> Unit,
            error: suspend CoroutineScope.(Throwable) -> Unit = { toastFailure(it) },
            complete: suspend CoroutineScope.() -> Unit = {},
            isShowDialog: Boolean? = true
    ) {
        if (isShowDialog == true) showDialog()
        launchUI {
            // A response that is not a success is turned into a ResponseThrowable by
            // executeResponse and reaches the same error lambda as a thrown exception; by default
            // that lambda toasts the failure.
            handleFilterException(
                    { block() },
                    { res ->
                        executeResponse(res, { success(it) }, { error(it) })
                    },
                    { error(it) },
                    {
                        dismissDialog()
                        complete()
                    }
            )
        }

    }

    /**
     * 请求成功时把data交给success，否则把code和msg包装成ResponseThrowable交给error
     */
    open suspend fun <T> executeResponse(
            res: IBaseResponse<T>,
            success: suspend (T) -> Unit,
            error: suspend (Throwable) -> Unit
    ) {
        // Only the success branch reads data(); otherwise code() and msg() become the
        // ResponseThrowable passed to error.
        if (res.isSuccess()) {
            success(res.data())
        } else {
            error(ResponseThrowable(res.code(), res.msg()))
        }
    }

    open suspend fun <T> handleException(
            block: suspend () -> T,
            success: suspend (T) -> Unit,
            error: suspend (Throwable) -> Unit,
            complete: suspend () -> Unit
    ) {
        try {
            // An exception thrown inside success is caught too and goes to error.
            success(block())
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of treating it as a
            // failure, while finally still runs complete.
            throw e
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }

    /**
     * 同handleException，success收到的是完整的IBaseResponse
     */
    open suspend fun <T> handleFilterException(
            block: suspend () -> IBaseResponse<T>,
            success: suspend (IBaseResponse<T>) -> Unit,
            error: suspend (Throwable) -> Unit,
            complete: suspend () -> Unit
    ) {
        // Same flow as handleException, but success receives the whole response rather than its
        // data.
        try {
            success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }

    // endregion loading状态

    // region 文件上传下载
    open fun download(
            filePath: String,
            block: suspend CoroutineScope.() -> ResponseBody,
            schedule: ((Long, Long) -> Unit)? = null,
            result: (String, Exception?, Boolean) -> Unit,
            preload: (() -> Unit)? = { showDialog() }
    ) {
        // preload runs on the main dispatcher before block starts; by default it shows the dialog.
        launchUI {
            preload?.invoke()
            try {
                val body = block()
                // 将响应写入filePath，并回调已写入的字节数与总长度
                withContext(Dispatchers.IO) {
                    // OkHttp reports -1 when the length is unknown, and that value is passed to
                    // schedule unchanged as total.
                    val total = body.contentLength()
                    var current = 0L
                    // use closes both streams even if reading or writing throws.
                    body.byteStream().use { input ->
                        File(filePath).outputStream().use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            var len = input.read(buffer)
                            while (len != -1) {
                                output.write(buffer, 0, len)
                                current += len
                                // schedule is called from the IO thread after each chunk; for a
                                // 20000-byte body and an 8192-byte buffer it typically sees 8192,
                                // 16384 and 20000.
                                schedule?.invoke(current, total)
                                len = input.read(buffer)
                            }
                        }
                    }
                }
                // Runs back on the main dispatcher once withContext returns, after the whole body
                // has been written.
                result(filePath, null, true)
                dismissDialog()
            } catch (e: Exception) {
                // Covers failures in block as well as in reading or writing the file; result
                // receives false together with the exception.
                e.printStackTrace()
                result(filePath, e, false)
                dismissDialog()
            }
        }
    }

    /**
     * 上传：执行block并把结果或异常交给result
     */
    open fun <T> upload(
            block: suspend CoroutineScope.() -> T,
            result: (T?, Exception?, Boolean) -> Unit,
            preload: (() -> Unit)? = { showDialog() }

    ) {
        launchUI {
            preload?.invoke()
            try {
                // block runs on the main dispatcher unless it switches context itself.
                val res = block()
                result(res, null, true)
                dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, result receives null for the value together with the exception.
                result(null, e, false)
                dismissDialog()
            }
        }
    }
    // endregion 文件上传下载
}
