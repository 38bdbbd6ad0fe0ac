/*
 * Extension functions on AbsViewModel that turn network responses into UI state and callbacks. The
 * map* functions wrap a source LiveData with Transformations.map, so their side effects (loading
 * indicator, failure toast, refresh and load-more completion, callbacks) run only while the
 * returned LiveData is observed, once per emission. Each emission goes to handlePage or
 * handleData, which call dataConvert with a toast lambda, a success block and a failure block. The
 * page variants also recompute hasMore and reset realPageNo on failure; the data variants do
 * neither. The cache-aware variants branch on LiveDataRec status, and request and upload wrap
 * coroutine calls.
 */
package com.dalletia.network.runtime.base.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R
import com.dalletia.network.runtime.base.extension.dataConvert
import com.dalletia.network.runtime.base.extension.isSuccessAndFailureHint
import com.dalletia.network.runtime.net.LiveDataRec
import kotlinx.coroutines.CoroutineScope

/**
 * Setting a LiveData value to itself still dispatches to active observers, which is what makes the
 * reload happen; the value setter must run on the main thread.
 */
fun AbsViewModel.resetCurrentPage() {
    // Re-emit the current values so observers reload the same page
    realPageNo.value = realPageNo.value
    pageNo.value = pageNo.value
}

/**
 * 映射页面数据请求
 * */
fun <T> AbsViewModel.mapTaskPageWithCache(
    source: LiveData<IBaseResponse<T>>,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    cacheSuccess: (data: T) -> Unit = {},
    cacheSuccessIsCallbackNetworkSuccess: Boolean = true,
    cacheSuccessIsNetworkFailureHint: Boolean = true,
    error: (entity: IBaseResponse<T>) -> Unit = {},
    complete: (entity: IBaseResponse<T>) -> Unit = {},
    attachLoading: Boolean = false,
): LiveData<IBaseResponse<T>?> {
    // Both variables are captured by the map lambda, so each returned LiveData keeps its own copy
    // across all emissions of the source.
    var tempCacheSuccess: IBaseResponse<T>? = null
    var firstCacheThenNetworkCacheSuccess = false
    val re: LiveData<IBaseResponse<T>?> =
        Transformations.map(source) {
            // A loading emission only shows the indicator and is passed through with no callbacks
            // and no complete.
            if (it is LiveDataRec<*> && it.isLoadingStatus()) {
                loadData(attachLoading)
            } else if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS) {
                // Worked order: cache then network error gives cache held, then error with the
                // flag false, and hasMore on failure comes from the held cache. Network error then
                // cache gives the flag true on error (nothing held), and the later cache emission
                // updates hasMore and clears the flag.
                if(firstCacheThenNetworkCacheSuccess){
                    updateHasMoreValue(it)
                    firstCacheThenNetworkCacheSuccess = false
                }else{
                    tempCacheSuccess = it
                }
                cacheSuccess(it.data())
            } else {
                stopLoadData(attachLoading)
                if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR) {
                    //优先回调缓存成功，然后在回调网络成功
                    firstCacheThenNetworkCacheSuccess = tempCacheSuccess == null
                    // The toast decision here comes from cacheSuccessIsNetworkFailureHint, not
                    // failureHint.
                    handlePageAndHasMoveUseCache(it, tempCacheSuccess, cacheSuccessIsNetworkFailureHint, success, error)
                } else if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS && cacheSuccessIsCallbackNetworkSuccess) {
                    //仅仅缓存的数据，并且设置了回调网络成功回调
                    handlePage(it, failureHint, success, error)
                } else if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS) {
                    //仅仅是缓存的数据
                    handlePage(it, failureHint, {}, error)
                } else {
                    //网络请求返回的数据
                    handlePage(it, failureHint, success, error)
                }
                // A held cache result belongs to this request only.
                tempCacheSuccess = null
                // Runs for every emission except loading and plain cache success, after the
                // success or error handler.
                complete(it)
            }
            // The raw response is passed on unchanged, so observers also see loading and cache
            // states.
            it
        }
    return re
}

fun <T> AbsViewModel.mapTaskPage(
    source: LiveData<IBaseResponse<T>>,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
    complete: (entity: IBaseResponse<T>) -> Unit = {},
    attachLoading: Boolean = false,
): LiveData<IBaseResponse<T>?> {
    // Same as the cache-aware version without any status branching beyond loading; there is no
    // held cache state.
    val re: LiveData<IBaseResponse<T>?> =
        Transformations.map(source) {
            if (it is LiveDataRec<*> && it.isLoadingStatus()) {
                loadData(attachLoading)
            } else {
                stopLoadData(attachLoading)
                handlePage(it, failureHint, success, error)
                complete(it)
            }
            it
        }
    return re
}

/**
 * 映射页面数据请求
 * */
fun <T> AbsViewModel.mapPage(
    source: LiveData<out IBaseResponse<T>>,
    detachLoading: Boolean = true,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
): LiveData<T?> {
    // This never starts loading; it only stops it on each emission, and emits the converted data
    // or null.
    val re: LiveData<T?> =
        Transformations.map(source) {
            stopLoadData(detachLoading)
            handlePage(it, failureHint, success, error)
        }
    return re
}

fun <T> AbsViewModel.mapPage(
    res: IBaseResponse<T>?,
    detachLoading: Boolean = true,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
): LiveData<T?> {
    // Setting value before returning lets the mapped LiveData emit this single response once it is
    // observed; like all setValue calls it must be on the main thread.
    val data = MutableLiveData<IBaseResponse<T>>().apply { value = res }
    return mapPage(data, detachLoading, failureHint, success, error)
}

fun <T> AbsViewModel.handlePage(
    source: IBaseResponse<T>?,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
): T? {
    // Refresh and load-more are finished before the null check, so they stop even when source is
    // null.
    finishRefresh()
    finishLoadMore()
    return source?.let {
        // On success hasMore is updated before the caller's callback, so the callback sees the new
        // flag; on failure resetRealPageNo runs before error.
        dataConvert(
            it,
            failureHint,
            { _ -> toastFailure(it) },
            {
                updateHasMoreValue(this)
                success(data())
            },
            {
                resetRealPageNo()
                error(this)
            }
        )
    }
}

/**
 *  是否存在更多更换优先使用@param[source]
 * */
fun <T> AbsViewModel.handlePageAndHasMoveUseCache(
    source: IBaseResponse<T>,
    cacheSuccessSource: IBaseResponse<T>?,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
): T? {
    // Unlike handlePage, source is non-null here, and realPageNo is not reset on failure.
    finishRefresh()
    finishLoadMore()
    // If the network result fails, hasMore comes from the cached response when there is one and is
    // otherwise left as it was.
    return source.let {
        dataConvert(
            it,
            failureHint,
            { toastFailure(source) },
            {
                //优先使用网络请求的是否存在更多
                updateHasMoreValue(this)
                success(data())
            },
            {
                //如果网络数据返回异常，用缓存的是否存在更多
                cacheSuccessSource?.let { source -> updateHasMoreValue(source) }
                error(this)
            }
        )
    }
}

fun <T> AbsViewModel.updateHasMoreValue(source: IBaseResponse<T>) {
    // Example: total 45, realPageNo 2, pageSize 20 gives 45 > 40, so true; total 40 gives false
    // unless hasMore() is true. A null realPageNo falls back to initialPageNo.
    hasMore.value = (source.total() > (realPageNo.value ?: initialPageNo) * pageSize || source.hasMore())
}

/**
 * 映射数据请求
 * */
fun <T> AbsViewModel.mapTaskDataWithCache(
    source: LiveData<IBaseResponse<T>>,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    cacheSuccess: (data: T) -> Unit = {},
    cacheSuccessIsCallbackNetworkSuccess: Boolean = true,
    cacheSuccessIsNetworkFailureHint: Boolean = true,
    error: (entity: IBaseResponse<T>) -> Unit = {},
    complete: (entity: IBaseResponse<T>) -> Unit = {},
    attachLoading: Boolean = false,
): LiveData<IBaseResponse<T>?> {
    // Same branching as mapTaskPageWithCache but with no held cache and no hasMore update; a cache
    // success only calls cacheSuccess and leaves loading running.
    val re: LiveData<IBaseResponse<T>?> = Transformations.map(source) {
        if (it is LiveDataRec<*> && it.isLoadingStatus()) {
            loadData(attachLoading)
        } else if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS) {
            // No complete here; complete fires only on the later terminal emission.
            cacheSuccess(it.data())
        } else {
            stopLoadData(attachLoading)
            if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR) {
                //优先回调缓存成功，然后在回调网络成功
                handleData(it, cacheSuccessIsNetworkFailureHint , success, error)
            } else if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS && cacheSuccessIsCallbackNetworkSuccess) {
                //仅仅缓存的数据，并且设置了回调网络成功回调
                handleData(it, failureHint, success, error)
            } else if (it is LiveDataRec<*> && it.status == LiveDataRec.Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS) {
                //仅仅是缓存的数据
                handleData(it, failureHint, {} , error)
            } else {
                //网络请求返回的数据
                handleData(it, failureHint, success, error)
            }
            complete(it)
        }
        it
    }
    return re
}

fun <T> AbsViewModel.mapTaskData(
    source: LiveData<IBaseResponse<T>>,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
    complete: (entity: IBaseResponse<T>) -> Unit = {},
    attachLoading: Boolean = false,
): LiveData<IBaseResponse<T>?> {
    // Loading emissions show the indicator; every other emission stops it, runs handleData and
    // then complete.
    val re: LiveData<IBaseResponse<T>?> = Transformations.map(source) {
        if (it is LiveDataRec<*> && it.isLoadingStatus()) {
            loadData(attachLoading)
        } else {
            stopLoadData(attachLoading)
            handleData(it, failureHint, success, error)
            complete(it)
        }
        it
    }
    return re
}

/**
 * 映射数据请求
 * */
fun <T> AbsViewModel.mapData(
    source: LiveData<out IBaseResponse<T>>,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
    complete: (entity: IBaseResponse<T>) -> Unit = {},
    attachLoading: Boolean = false,
): LiveData<T?> {
    // Loading is stopped on every emission, then complete runs after handleData, and the converted
    // data is what observers receive.
    val re = Transformations.map(source) {
        stopLoadData(attachLoading)
        val re = handleData(it, failureHint, success, error)
        complete(it)
        re
    }
    return re
}

fun <T> AbsViewModel.mapData(
    res: IBaseResponse<T>?,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
    complete: (entity: IBaseResponse<T>) -> Unit = {},
    attachLoading: Boolean = false,
): LiveData<T?> {
    // Wraps one response so it is emitted once through mapData when observed.
    val source = MutableLiveData<IBaseResponse<T>>().apply { value = res }
    return mapData(source, failureHint, success, error, complete, attachLoading)
}

fun <T> AbsViewModel.handleData(
    res: IBaseResponse<T>?,
    failureHint: Boolean = true,
): T? {
    // Shorthand with no-op success and error, useful when only the converted value is needed.
    return handleData(res, failureHint, error = {})
}

fun <T> AbsViewModel.handleData(
    source: IBaseResponse<T>?,
    failureHint: Boolean = true,
    success: (data: T) -> Unit = {},
    error: (entity: IBaseResponse<T>) -> Unit = {},
): T? {
    // A null source returns null with no toast and no callbacks; unlike handlePage it does not
    // touch refresh, load-more or paging state.
    return source?.let {
        dataConvert(
            it,
            failureHint,
            { _ -> toastFailure(it) },
            { success(data()) },
            error
        )
    }
}

fun <T, R : Any?> AbsViewModel.processDataAndReturnResult(
    source: IBaseResponse<T>?,
    failureHint: Boolean = true,
    success: (data: T) -> R? = { null },
    error: (entity: IBaseResponse<T>?) -> R? = { null },
): R? {
    // The success branch needs a non-null source that passes isSuccessAndFailureHint; a null
    // source goes straight to error with null.
    return if (source != null && isSuccessAndFailureHint(source, failureHint, { toastFailure(source) })) {
        success(source.data())
    } else {
        error(source)
    }
}

suspend fun <T> AbsViewModel.request(
    call: suspend () -> IBaseResponse<T>
): IBaseResponse<T> {
    // Same as calling the two-argument overload with attachLoading false.
    return request(call, false)
}

suspend fun <T> AbsViewModel.request(
    call: suspend () -> IBaseResponse<T>,
    attachLoading: Boolean = false
): IBaseResponse<T> {
    // A thrown exception becomes an ERROR LiveDataRec with the FAILURE code. The message is the
    // exception message, else the string resource when a context is available, else the fixed
    // text.
    return request(call, {
        LiveDataRec.Build<T>(LiveDataRec.Status.ERROR)
            .setCode(LiveDataRec.FAILURE, false)
            .setMsg(it.message ?: NetworkContext.context()?.getString(R.string.api_request_error) ?: "服务端错误")
            .build()
    }, attachLoading)
}

fun <T> AbsViewModel.upload(
    block: suspend (CoroutineScope).() -> IBaseResponse<T>,
    success: (model: T) -> Unit,
    preload: (() -> Unit)? = { showDialog("上传中0/100") }
) {
    // A non-null model reaches success only when isSuccessAndFailureHint passes, which may also
    // show a toast. A null model goes to toastUploadFailure with the formatted resource message,
    // or the fixed text when no context is available. preload defaults to showing a dialog with
    // initial progress text.
    upload(block, { model, e, completed ->
        if (model != null) {
            if (isSuccessAndFailureHint(model, true, { toastFailure(model) })) {
                success(model.data())
            }
        } else {
            toastUploadFailure(
                e, NetworkContext.context()
                    ?.getString(
                        R.string.api_upload_error,
                        e?.message ?: ""
                    ) ?: "上传失败 ${e?.message}"
            )
        }
    }, preload = preload)
}
