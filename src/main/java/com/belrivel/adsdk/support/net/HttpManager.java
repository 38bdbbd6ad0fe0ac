/*
 * Static wrapper around one shared HttpClient, which the static block sets to no retries and
 * 5-second connect and read timeouts. The asynchronous post moves the work to a worker thread,
 * adds the common request fields, and posts each callback back to the UI thread. The asynchronous
 * get adds the same fields but passes the listener straight to the client. The overloads that take
 * a BaseRequest block the calling thread, add no fields, and throw HttpRequestException.
 */
package com.belrivel.adsdk.support.net;

import android.content.Context;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.support.utils.AppUtils;
import com.belrivel.adsdk.support.utils.BelrivelAdThreadManager;
import com.belrivel.adsdk.support.utils.MachineManager;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.HttpClient;
import com.brisafen.http.net.HttpConfig;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.http.net.exception.HttpRequestException;
import com.brisafen.http.net.request.BaseRequest;
import com.brisafen.http.net.request.FormRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {

    /**
     * One client and one configuration shared by every request this class sends.
     */
    private static HttpClient sHttpClient = new HttpClient();

    static {
        HttpConfig httpConfig = new HttpConfig();
        // Zero retries with 5000 ms connect and read timeouts, so a slow or failed request reports
        // back in about 5 seconds per phase without trying again.
        httpConfig.setRetryCount(0);
        httpConfig.setConnectTimeout(5000);
        httpConfig.setReadTimeout(5000);
        sHttpClient.setHttpConfig(httpConfig);
    }

    /**
     * Unlike post, runs on the caller's thread and does not switch threads for callbacks.
     */
    public static void get(String url, Map<String,Object> params,OnHttpCallback listener){
        if (params == null){
            params = new HashMap<>();
        }
        addParams(params);
        FormRequest request = new FormRequest(url)
                .setParams(params);
        sHttpClient.get(request,listener);
    }

    /**
     * Writes four fields into the given map in place; both callers pass a non-null map. An
     * existing entry with the same name is overwritten by Map.put.
     */
    private static void addParams(Map<String, Object> params){
        //统一添加另外参数
        if (params == null){
            params = new HashMap<>();
        }
        // The values are read again on every request rather than cached.
        Context context = BelrivelAdManager.context();
        params.put("app",AppUtils.getAppPackageName(context));
        params.put("sys","android");
        params.put("machine",MachineManager.instance().getMachine(context));
        params.put("app_version",AppUtils.getAppVersionName(context));
    }

    public static void post(final String url, final Map<String,Object> params, final OnHttpCallback listener){
        BelrivelAdThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // A null params argument is replaced by a new map; otherwise the caller's own map
                // receives the common fields.
                Map<String, Object> requestParams = params != null ? params : new HashMap<String, Object>();
                addParams(requestParams);
                FormRequest request = new FormRequest(url)
                        .setParams(requestParams)
                        .setRequestMethod("POST");
                sHttpClient.post(request, new OnHttpCallback() {
                    @Override
                    public void onStart(final Disposable disposable) {
                        // Every callback is moved to the UI thread, and a null listener is
                        // skipped.
                        BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener!=null){
                                    listener.onStart(disposable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Response response) {
                        BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if(listener!=null){
                                    listener.onSuccess(response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final int code, final String error) {
                        BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener!=null){
                                    listener.onFailed(code,error);
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Blocking call on the caller's thread; the request is sent as built, without the common
     * fields.
     */
    public static Response get(BaseRequest request) throws HttpRequestException {
        return sHttpClient.get(request);
    }

    public static Response post(BaseRequest request) throws HttpRequestException {
        return sHttpClient.post(request);
    }

}
