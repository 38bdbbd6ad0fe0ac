/*
 * Extensions on IBaseResponse that decide success, optionally show the failure message through a
 * caller-supplied callback, and hand on the data. dataConvert builds on isSuccessAndFailureHint:
 * it calls the success or error callback, then returns data() in both cases. then runs a block on
 * the main thread, either directly or by launching it on the given scope. The JvmName wrappers
 * forward to these extensions.
 */
package com.dalletia.network.runtime.base.extension

import android.os.Looper
import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * IBaseResponse<T> 扩展
 */

//请求结果是否成功
fun <T> IBaseResponse<T>.isSuccessAndFailureHint(failureHint:Boolean,toastFailure:(msg:String)->Unit):Boolean{
    val success = isSuccess()
    // A null message is shown as an empty string.
    if(failureHint && !success) toastFailure(msg() ?: "")
    return success
}

fun <T> IBaseResponse<T>.dataConvert( failureHint:Boolean,
                                      toastFailure:(msg:String)->Unit,
                                      success:(result:IBaseResponse<T>) -> Unit = {},
                                      error:(result:IBaseResponse<T>) -> Unit = {}
                                    ):T?{
    // The callbacks run before data() is returned, and data() is returned even on failure.
    if(isSuccessAndFailureHint(failureHint,toastFailure)) success(this)
    else error(this)
    return data()
}

suspend fun <T> IBaseResponse<T>.then(uiScope: CoroutineScope,
                                      block: suspend IBaseResponse<T>.() -> Unit
                                      ):IBaseResponse<T>{
    return apply {
        if(Looper.getMainLooper().thread == Thread.currentThread()){
            // On the main thread, the block finishes before then returns.
            block()
        }else{
            // launch does not wait, so off the main thread then returns before the block has run.
            uiScope.launch(Dispatchers.Main) {
                block()
            }
        }
    }
}

// The same checks called with the response as the first argument, as the view model helpers do.
@JvmName("isSuccessAndFailureHintOf")
fun <T> isSuccessAndFailureHint(res: IBaseResponse<T>, failureHint: Boolean, toastFailure: (msg: String) -> Unit): Boolean =
    res.isSuccessAndFailureHint(failureHint, toastFailure)

/**
 * The JvmName avoids a JVM signature clash with the extension, which compiles to a static method
 * with the same parameters.
 */
@JvmName("dataConvertOf")
fun <T> dataConvert(res: IBaseResponse<T>,
                    failureHint: Boolean,
                    toastFailure: (msg: String) -> Unit,
                    success: IBaseResponse<T>.() -> Unit = {},
                    error: IBaseResponse<T>.() -> Unit = {}
): T? = res.dataConvert(failureHint, toastFailure, success, error)
