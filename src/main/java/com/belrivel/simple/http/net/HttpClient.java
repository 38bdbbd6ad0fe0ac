/*
 * Sends requests in two ways. The asynchronous path wraps each request in an HttpTask that carries
 * a main-thread Handler, ties the task to the caller's lifecycle, and queues it on a thread pool.
 * The synchronous path calls BasicNetwork directly.
 */
package com.belrivel.simple.http.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belrivel.simple.http.IRequest;
import com.belrivel.simple.http.lifecycle.RequestManager;
import com.belrivel.simple.http.lifecycle.RequestManagerRetriver;
import com.belrivel.simple.http.task.Disposable;
import com.belrivel.simple.http.task.HttpTask;
import com.belrivel.simple.http.task.ThreadPoolManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统一的管理类 发送一些网络请求 通过线程池发送请求
 */
public class HttpClient {

    // 主线程的Handler
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 每次发送请求的参数
    private Map<String, String> mHeaders;

    RequestManagerRetriver retriver;
    public HttpClient(RequestManagerRetriver retriver) {
        this.retriver = retriver;
    }

    /**
     * Returns a new client on every call rather than a shared instance.
     */
    public static HttpClient get() {
        return new HttpClientBuilder().build();
    };

    /**
     * @param mContext 上下文
     * @param disposable 生命周期接口
     * @return
     */
    private RequestManager with(Context mContext, Disposable disposable) {
        // Picks the RequestManager constructor by runtime type; anything that is not an Activity,
        // such as an application context, falls through to the Context overload.
        if(mContext instanceof Activity) {
            return retriver.get((Activity) mContext, disposable);
        }else if(mContext instanceof FragmentActivity) {
            return retriver.get((FragmentActivity) mContext, disposable);
        }
        return retriver.get(mContext, disposable);
    }

    /**
     * 发送post请求
     */
    public final void post(Context context, IRequest request, OnHttpCallback cb) {
        request.setMethod(IRequest.Method.POST);
        request(context, request, cb);
    }


    /**
     * 发送get请求
     */
    public final void get(Context context, IRequest request, OnHttpCallback cb) {
        request.setMethod(IRequest.Method.GET);
        request(context, request, cb);
    }

    /**
     * Blocks the calling thread until BasicNetwork returns; no task, callback or lifecycle binding
     * is involved.
     */
    public final Response post(IRequest request) throws HttpRequestException {
        return BasicNetwork.post(request);
    }

    public final Response get(IRequest request) throws HttpRequestException {
        return BasicNetwork.get(request);
    }

    /**
     * 统一的请求 get/post
     * @param requst
     */
    private void request(Context  context, IRequest requst, OnHttpCallback cb) {
        // A null callback keeps any callback already on the request. The task is bound before it
        // is queued, and the RequestManager constructor does the binding by itself, so its return
        // value is dropped.
        if(cb != null) {
            requst.setOnHttpCallback(cb);
        }
        // 添加任务去异步
        HttpTask httpTask = new HttpTask(mHandler, requst);
        // 添加生命周期
        with(context, httpTask);
        // 把任务添加到线程池异步执行
        ThreadPoolManager.getInstance().addTask(httpTask);
    }

    // 如果当前的request 和 commheaders 有相同的key，保留request的值
    @Deprecated
    private void addHeaders(IRequest request) {
        // Merges shared headers into the request, and a present, non-empty request value wins. An
        // existing non-empty request map is changed in place. Example: request {A:""} with shared
        // {A:1,B:2} gives {A:1,B:2}.
        if (null == mHeaders) {
            return;
        }
        Map<String, String> requestHeaders = request.getHeaders();
        if (null == requestHeaders || requestHeaders.isEmpty()) {
            requestHeaders = new HashMap<>();
        }
        Iterator<Map.Entry<String, String>> iterator = mHeaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> commEntry = iterator.next();
            String key = commEntry.getKey();
            String value = commEntry.getValue();
            if (requestHeaders.containsKey(key) && !TextUtils.isEmpty(requestHeaders.get(key))) { // 有相同的key
                continue;
            } else { // 如果key不一样，或者没有
                requestHeaders.put(key, value);
            }
        }
        request.setHeaders(requestHeaders);
    }
}
