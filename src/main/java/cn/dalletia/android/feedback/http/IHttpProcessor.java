package cn.dalletia.android.feedback.http;

import android.content.Context;

import java.util.Map;

public interface IHttpProcessor {

    /**
     * Form-encoded POST.
     */
    void post(Context context, boolean isSign, String url, Map<String, Object> params, ICallBack callBack);

    /**
     * POST with the params as a JSON body.
     */
    void postBody(Context context, boolean isSign, String url, Map<String, Object> params, ICallBack callBack);

    void get(Context context, String url, Map<String, Object> params, ICallBack callBack);
}
