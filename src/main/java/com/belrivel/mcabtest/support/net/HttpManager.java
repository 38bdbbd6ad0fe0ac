/*
 * Wraps one shared HttpClient, configured once with no retries and a value of 5000 for both
 * connect and read timeout. Form requests built through get and the callback version of post carry
 * the SDK's common parameters. The callback post builds and sends its request on a work thread and
 * re-posts every callback to the UI thread. The two BaseRequest overloads send the given request
 * synchronously, unchanged.
 */
package com.belrivel.mcabtest.support.net;

import android.content.Context;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AppUtils;
import com.belrivel.mcabtest.support.utils.MachineManager;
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

    private static HttpClient sHttpClient;

    static {
        sHttpClient = new HttpClient();
        HttpConfig httpConfig = new HttpConfig();
        // With no retries, a failed request reaches onFailed after the first attempt.
        httpConfig.setRetryCount(0);
        httpConfig.setConnectTimeout(5000);
        httpConfig.setReadTimeout(5000);
        sHttpClient.setHttpConfig(httpConfig);
    }

    /**
     * Builds the request on the calling thread and passes the listener straight to HttpClient,
     * without the UI-thread forwarding that post adds.
     */
    public static void get(String url, Map<String, Object> params, OnHttpCallback listener) {
        FormRequest request = new FormRequest(url).setParams(addParams(params));
        sHttpClient.get(request, listener);
    }

    /**
     * Puts app, sys, machine and version into the caller's own map, overwriting any values under
     * those names, so the map passed in is changed after the call; null gets a new map, and an
     * unmodifiable map would make put throw.
     */
    private static Map<String, Object> addParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Reads app and device details from the SDK context, so MCABTestManager must be
        // initialized first.
        Context context = MCABTestManager.context();
        params.put("app", AppUtils.getAppPackageName(context));
        params.put("sys", "android");
        params.put("machine", MachineManager.instance().getMachine(context));
        params.put("version", AppUtils.getAppVersionName(context));
        return params;
    }

    public static void post(final String url, final Map<String, Object> params,
                            final OnHttpCallback listener) {
        // Building the request, including the parameter lookups, happens off the calling thread.
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                FormRequest request = new FormRequest(url).setParams(addParams(params)).setRequestMethod("POST");
                sHttpClient.post(request, new OnHttpCallback() {
                    @Override
                    public void onStart(final Disposable disposable) {
                        // Each callback is posted to the UI thread with a null check, so listeners
                        // such as AdApi's run there.
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart(disposable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Response response) {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final int status, final String throwable) {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed(status, throwable);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Blocking calls that add no common parameters; on Android they belong off the UI thread.
     */
    public static Response get(BaseRequest request) throws HttpRequestException {
        return sHttpClient.get(request);
    }

    public static Response post(BaseRequest request) throws HttpRequestException {
        return sHttpClient.post(request);
    }
}
