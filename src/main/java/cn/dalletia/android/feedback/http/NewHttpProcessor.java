/*
 * Sends requests through a shared HttpClient: post sends params as a form, postBody serializes
 * them to a JSON body, and get sends them as a form request via get. Each request carries the
 * header map from getCommonParams and the same retry policy. Each wraps the ICallBack so that both
 * a transport failure and an exception thrown while the callback handles a response end in
 * callBack.onFailed. Responses and errors are also written to LogUtils.e.
 */
package cn.dalletia.android.feedback.http;

import android.content.Context;
import android.os.Build;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.utils.AppUtils;
import cn.dalletia.android.feedback.utils.LogUtils;

import com.belrivel.simple.http.net.FormRequest;
import com.belrivel.simple.http.net.HttpClient;
import com.belrivel.simple.http.net.JsonRequest;
import com.belrivel.simple.http.net.OnHttpCallback;
import com.belrivel.simple.http.support.DefaultPolicy;
import com.belrivel.simple.http.task.Disposable;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class NewHttpProcessor implements IHttpProcessor {

    /**
     * One client, obtained once when the class loads, serves every instance and request.
     */
    private static HttpClient sHttpClient = HttpClient.get();

    @Override
    public void post(Context context, boolean isSign, String url, Map<String, Object> params, ICallBack callBack) {

        FormRequest request = new FormRequest(url);
        request.setParams(params);
        // The common values are sent as headers, not as params.
        request.setHeaders(getCommonParams(context));
        // The same policy values appear in all three methods, so a change to timeouts or retries
        // must be made in each.
        request.setRetryPolicy(new DefaultPolicy(5 * 1000, 1, 1.0f));
        sHttpClient.post(context, request, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String response) {
                if (callBack != null) {
                    // If callBack.onSuccess throws, for example when HttpCallBack cannot find its
                    // type argument, the exception is caught and passed to this callback's
                    // onFailed with code -1, which calls callBack.onFailed with the parse-failure
                    // message.
                    try {
                        callBack.onSuccess(response);
                    } catch (Exception ex) {
                        onFailed(-1, "json解析失败");
                    }
                }
                if (response != null) {
                    // The URL and params are logged together, then the response body, only when a
                    // response is present.
                    LogUtils.e(url + String.valueOf(params));
                    LogUtils.e(response);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // The error string is passed on without the code; only the string reaches
                // ICallBack.
                if (callBack != null) {
                    callBack.onFailed(error);
                }
                if (error != null) {
                    LogUtils.e(error);
                }
            }
        });
    }

    @Override
    public void postBody(Context context, boolean isSign, String url, Map<String, Object> params, ICallBack callBack) {
        Gson gson = new Gson();
        // The whole params map becomes the JSON body and is also set as the request params.
        String json = gson.toJson(params);
        JsonRequest request = new JsonRequest(url, json);
        request.setParams(params);
        request.setHeaders(getCommonParams(context));
        request.setRetryPolicy(new DefaultPolicy(5 * 1000, 1, 1.0f));
        sHttpClient.post(context, request, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String response) {
                if (callBack != null) {
                    try {
                        callBack.onSuccess(response);
                    } catch (Exception ex) {
                        onFailed(-1, "json解析失败");
                    }
                }
                if (response != null) {
                    LogUtils.e(url + String.valueOf(params));
                    LogUtils.e(response);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
                if (error != null) {
                    LogUtils.e(error);
                }
            }
        });
    }

    @Override
    public void get(Context context, String url, Map<String, Object> params, ICallBack callBack) {

        FormRequest request = new FormRequest(url);
        request.setParams(params);
        request.setHeaders(getCommonParams(context));
        request.setRetryPolicy(new DefaultPolicy(5 * 1000, 1, 1.0f));
        sHttpClient.get(context, request, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    callBack.onSuccess(response);
                } catch (Exception ex) {
                    onFailed(-1, "json解析失败");
                }
                if (response != null) {
                    LogUtils.e(url + String.valueOf(params));
                    LogUtils.e(response);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
                if (error != null) {
                    LogUtils.e(error);
                }
            }
        });
    }

    /**
     * Builds a fresh header map for each request from the app package and version, SDK level,
     * device brand and model, and values from the FeedBackSdk config. Any exception is printed,
     * and the map is returned with whatever entries were added before it.
     */
    private Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>(10);
        try {
            params.put("app", AppUtils.getAppPackageName(context));
            params.put("version", AppUtils.getAppVersionName(context));
            params.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("machine", FeedBackSdk.instance().getConfig().getMachine());
            params.put("appId", FeedBackSdk.instance().getConfig().getAppid());
            params.put("terminal", "0");
            params.put("device", Build.BRAND + "/" + Build.MODEL);
            // Authorization is added only when the config holds a non-null session.
            if (FeedBackSdk.instance().getConfig().getSession() != null) {
                params.put("Authorization", FeedBackSdk.instance().getConfig().getSession());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
