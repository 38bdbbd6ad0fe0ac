/*
 * Entry point for fetching A/B-test configuration. init stores the application context and an
 * optional base URL. The static overloads build a parameter map and pass it to AdApi, relaying
 * start, success and error events to the caller's callback. The overloads that take no version
 * name read the app's version through the stored context, so init must run first. One path parses
 * the response into AbTestConfigBean and turns its data part back into JSON; the OkHttp path
 * forwards the JSON string it receives.
 */
package com.belrivel.mcabtest;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.net.AdApi;
import com.belrivel.mcabtest.support.net.BaseHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MCABTestManager {
    private static final String TAG = "MCABTestManager";
    private String mBaseUrl;

    /**
     * volatile lets the double-checked creation in instance() hand a fully built object to other
     * threads.
     */
    private static volatile MCABTestManager sBelrivelManager;

    /**
     * Static, and replaced on every init call, even after the first one.
     */
    private static Context sContext;

    /**
     * Set by the first init. Later calls still replace sContext, and the base URL in the
     * two-argument form, before returning early.
     */
    private boolean isInit;

    private MCABTestManager() {
    }

    public static MCABTestManager instance() {
        if (sBelrivelManager == null) {
            synchronized (MCABTestManager.class) {
                if (sBelrivelManager == null) {
                    sBelrivelManager = new MCABTestManager();
                }
            }
        }

        return sBelrivelManager;
    }

    public void init(Application application) {
        sContext = application;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    public void init(Application application, String baseUrl) {
        sContext = application;
        mBaseUrl = baseUrl;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    /**
     * Null until the two-argument init has run.
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }


    public static void getAbTestConfig(String appIdentifier, String versionName, boolean useCache,
                                       final ABTestCallback callback) {
        // The tag and version go under experimentTag and value, and the cache choice goes into the
        // same map under KEY_USE_CACHE.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("experimentTag", appIdentifier);
        paramsMap.put("value", versionName);
        paramsMap.put("KEY_USE_CACHE", useCache);
        getAbTestConfig(paramsMap, callback);
    }

    /**
     * 以当前应用的版本名作为 value 请求实验配置
     */
    public static void getAbTestConfig(String appIdentifier, boolean useCache,
                                       final ABTestCallback callback) {
        // Needs init to have set sContext, because getAppVersionName calls methods on the context
        // it is given.
        getAbTestConfig(appIdentifier, getAppVersionName(sContext), useCache, callback);
    }

    public static void getAbTestConfig(Map<String, Object> paramsMap,
                                       final ABTestCallback callback) {
        // The typed callback receives the parsed bean, and only its data part is turned back into
        // a JSON string for the caller.
        AdApi.getAbTestConfig(paramsMap, new BaseHttpCallback<AbTestConfigBean>(AbTestConfigBean.class) {

            @Override
            public void success(AbTestConfigBean data) {
                // The caller's callback may be null; each event is then dropped.
                if (callback != null) {
                    callback.onSuccess(GsonManager.instance().getGson().toJson(data.getData()));
                }
            }

            @Override
            public void error(int code, String msg) {
                // The numeric error code is not passed on; only the message reaches the caller.
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

    public interface ABTestCallback {
        void onSuccess(String result);

        void onError(String msg);

        void onStart(Disposable disposable);
    }

    public static Context context() {
        return sContext;
    }

    /**
     * Returns null when the package lookup fails or the package has no version name.
     */
    private static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void getOkHttpAbTestConfig(String appIdentifier, String versionName, boolean useCache,
                                             final OkHttpCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("experimentTag", appIdentifier);
        paramsMap.put("value", versionName);
        paramsMap.put("KEY_USE_CACHE", useCache);
        getOkHttpAbTestConfig(paramsMap, callback);
    }

    /**
     * 以当前应用的版本名作为 value 请求实验配置
     */
    public static void getOkHttpAbTestConfig(String appIdentifier, boolean useCache,
                                             final OkHttpCallback callback) {
        // Like the overload above, this depends on init having set sContext.
        getOkHttpAbTestConfig(appIdentifier, getAppVersionName(sContext), useCache, callback);
    }

    public static void getOkHttpAbTestConfig(Map<String, Object> paramsMap,
                                             final OkHttpCallback callback) {
        // Wraps the caller's callback so it may be null; each event is otherwise forwarded
        // unchanged.
        AdApi.getOkHttpAbTestConfig(paramsMap, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

}
