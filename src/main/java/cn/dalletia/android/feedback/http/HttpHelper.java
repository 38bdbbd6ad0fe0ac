/*
 * Process-wide entry point for requests that forwards post, postBody and get unchanged to a
 * NewHttpProcessor. The processor is kept in a static field and assigned only when getInstance
 * creates the singleton, so calls should go through an instance obtained from getInstance.
 */
package cn.dalletia.android.feedback.http;

import android.content.Context;

import java.util.Map;

public class HttpHelper implements IHttpProcessor {


    private static IHttpProcessor iHttpProcessor;
    private static HttpHelper instance = null;

    public static HttpHelper getInstance() {
        // Locking on the class on every call keeps concurrent callers from creating the instance
        // and processor twice.
        synchronized (HttpHelper.class) {
            if (instance == null) {
                instance = new HttpHelper();
                iHttpProcessor = new NewHttpProcessor();
            }
        }
        return instance;
    }



    @Override
    public void post(Context context, boolean isSign, String url, Map<String, Object> params, ICallBack callBack) {
        iHttpProcessor.post(context, isSign, url, params, callBack);
    }

    @Override
    public void postBody(Context context, boolean isSign, String url, Map<String, Object> params, ICallBack callBack) {
        iHttpProcessor.postBody(context, isSign, url, params, callBack);
    }

    @Override
    public void get(Context context, String url, Map<String, Object> params, ICallBack callBack) {
        iHttpProcessor.get(context, url, params, callBack);
    }

}
