/*
 * Fetches A/B test experiment configuration from the server in two ways: one built on HttpManager
 * with a BaseHttpCallback, and one on OkHttpManager with an OkHttpCallback. Either can be backed
 * by a per-experiment cache in SPUtil. Both public entry points check that the SDK has a context
 * and then move to a work thread. There, an enabled, non-empty cache entry goes to the caller
 * first, and the network request still runs to refresh it. Once a cached copy has been delivered,
 * a later network result only rewrites the cache and network errors are not passed on.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.entity.UseCacheConfig;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpManager;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AESCipher;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.belrivel.mcabtest.support.utils.SPUtil;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

import java.util.Map;

public class AdApi {
    private static final String PATH = "/pub/experiment/version/v/3/s";
    private static final String BASE_URL = "http://127.0.0.1:18085";
    /**
     * Default endpoint, used only when MCABTestManager has no base URL configured.
     */
    private static final String GET_AB_TEST_CONFIG_WITH_AES = BASE_URL + PATH;

    /**
     * Throws at once, on the caller's thread, if the SDK has no context; everything else runs on a
     * work thread. If KEY_USE_CACHE is present it must be a Boolean, since it is unboxed by a
     * cast, and when it is true params must also hold experimentTag.
     */
    public static void getAbTestConfig(final Map<String, Object> params, final BaseHttpCallback<AbTestConfigBean> callback) {
        if (MCABTestManager.context() == null) {
            throw new RuntimeException("SDK未初始化");
        }

        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "";
                boolean useCacheEnable = false;
                boolean hasCache = false;
                Response response = null;
                if (params.containsKey("KEY_USE_CACHE")) {
                    useCacheEnable = (boolean) params.get("KEY_USE_CACHE");
                }
                if (useCacheEnable) {
                    // The experiment tag is the SPUtil key, so each experiment has its own cache
                    // entry.
                    cacheKey = params.get("experimentTag").toString();
                    String cacheValue = SPUtil.getString(cacheKey);
                    try {
                        if (!TextUtils.isEmpty(cacheValue)) {
                            // The cache holds the undecrypted response text exactly as the server
                            // sent it (see onSuccess below), so it is rewrapped as a Response and
                            // goes through the callback's usual decrypt-and-parse path; the
                            // callback is invoked here on the work thread.
                            response = Response.create(cacheValue.getBytes("UTF-8"), "UTF-8");
                            callback.onSuccess(response);
                            hasCache = true;
                            LogUtils.d("CACHE", "USE-CACHE-" + cacheKey);
                        } else {
                            // An empty entry jumps to the catch, which leaves hasCache false so
                            // the network result will be delivered instead.
                            throw new Exception();
                        }
                    } catch (Exception e) {
                    }
                }
                // hasCache and response are set only after a cached copy was handed over, and
                // getAbTestConfigInternal uses them to decide whether to deliver or suppress the
                // network outcome.
                UseCacheConfig useCacheConfig = new UseCacheConfig(useCacheEnable, hasCache, cacheKey);
                // The request is sent even after a cache hit, so the stored copy is refreshed for
                // the next call.
                getAbTestConfigInternal(params, response, useCacheConfig, callback);
            }
        });
    }

    private static void getAbTestConfigInternal(final Map<String, Object> params, final Response response,
                                                final UseCacheConfig useCacheConfig, final BaseHttpCallback<AbTestConfigBean> callback) {
        String url;
        // A configured base URL wins over BASE_URL; PATH is appended either way.
        if (MCABTestManager.instance().getBaseUrl() != null) {
            url = MCABTestManager.instance().getBaseUrl() + PATH;
        } else {
            url = GET_AB_TEST_CONFIG_WITH_AES;
        }
        HttpManager.post(url, params, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(final Response res) {
                // Example: with KEY_USE_CACHE true and a stored entry, the caller already got
                // onSuccess from the cache, so this fresh response is not delivered and the caller
                // sees exactly one onSuccess and one onFinish.
                if (callback != null && !useCacheConfig.isHasCache()) {
                    callback.onSuccess(res);
                }
                // The raw response text is stored whatever code it carries, overwriting the
                // previous entry; the write runs off the UI thread.
                if (useCacheConfig.isUsCacheEnable()) {
                    ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            String cacheValue = res.getString();
                            SPUtil.putString(useCacheConfig.getCacheKey(), cacheValue);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int status, String throwable) {
                if (callback != null) {
                    // On failure after a cache hit, the caller already has the cached response,
                    // so nothing more is delivered.
                    if (useCacheConfig.isHasCache() && response != null) {
                        return;
                    } else {
                        callback.onFailed(status, throwable);
                    }
                }
            }
        });
    }

    /**
     * Same context check and thread hop as getAbTestConfig, but results arrive on the UI thread as
     * the JSON of AbTestConfigBean's data. Here experimentTag is read even when caching is off, so
     * it must always be present.
     */
    public static void getOkHttpAbTestConfig(final Map<String, Object> params, final OkHttpCallback callback) {
        if (MCABTestManager.context() == null) {
            throw new RuntimeException("SDK未初始化");
        }

        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean useCacheEnable = false;
                if (params.containsKey("KEY_USE_CACHE")) {
                    useCacheEnable = (boolean) params.get("KEY_USE_CACHE");
                }
                String cacheKey = params.get("experimentTag").toString();
                String cacheValue = SPUtil.getString(cacheKey);
                try {
                    if (useCacheEnable && !TextUtils.isEmpty(cacheValue)) {
                        // This path caches decrypted JSON (see postSuccessDealWith), so it is
                        // parsed directly and only its data part is re-serialized for the caller.
                        AbTestConfigBean abTestConfigBean = GsonManager.instance().getGson().fromJson(cacheValue, AbTestConfigBean.class);
                        if (abTestConfigBean == null) {
                            onCallbackError(callback, "");
                        } else {
                            String value = GsonManager.instance().getGson().toJson(abTestConfigBean.getData());
                            onCallbackSuccess(callback, value);
                            LogUtils.d("CACHE", "USE-CACHE-" + cacheKey);
                        }
                    }
                } catch (Exception e) {
                    // A failed cache read or parse is only logged; the network request below still
                    // runs.
                    e.printStackTrace();
                }
                // hasCache is always false here; the OkHttp path decides what to suppress by
                // whether cacheValue is empty, not by this flag.
                UseCacheConfig useCacheConfig = new UseCacheConfig(useCacheEnable, false, cacheKey);
                getOkHttpAbTestConfigInternal(cacheValue, params, useCacheConfig, callback);
            }
        });
    }

    private static void getOkHttpAbTestConfigInternal(final String cacheValue, final Map<String, Object> params,
                                                      final UseCacheConfig useCacheConfig, final OkHttpCallback callback) {
        String url;
        if (MCABTestManager.instance().getBaseUrl() != null) {
            url = MCABTestManager.instance().getBaseUrl() + PATH;
        } else {
            url = GET_AB_TEST_CONFIG_WITH_AES;
        }
        OkHttpManager.post(url, params, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
                // With caching on, onStart stays with the SDK; errors and parse failures stay with
                // it only when the caller already has a cached config.
                if (useCacheConfig.isUsCacheEnable()) {
                    return;
                }
                if (callback != null) {
                    onCallbackDispose(callback, disposable);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Decryption and parsing move to a work thread inside postSuccessDealWith.
                postSuccessDealWith(cacheValue, callback, useCacheConfig, result);
            }

            @Override
            public void onError(String result) {
                if (useCacheConfig.isUsCacheEnable() && !TextUtils.isEmpty(cacheValue)) {
                    return;
                }
                if (callback != null) {
                    onCallbackError(callback, result);
                }
            }
        });
    }

    /**
     * Decrypts the body with AESCipher, parses it as AbTestConfigBean and treats code "0" as
     * success. Example with caching on: if cacheValue was empty, the caller gets the data JSON and
     * the decrypted body is stored; if it was not, the caller already got the cached data, so the
     * body is only stored for next time.
     */
    private static void postSuccessDealWith(final String cacheValue, final OkHttpCallback callback,
                                            final UseCacheConfig useCacheConfig, final String result) {
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String temp = result;
                LogUtils.d("OnHttpResultCallback", "onSuccess: " + temp);
                try {
                    // aes解密
                    String key = "YOUR_AES_KEY_16B";//android  key 16个字节
                    temp = AESCipher.aesDecryptString(temp, key);
                    LogUtils.d("OnHttpResultCallback", "onSuccess: de" + temp);

                    final String tempDecrypt = temp;
                    AbTestConfigBean item = GsonManager.instance().getGson().fromJson(temp, AbTestConfigBean.class);
                    if ("0".equals(item.getCode())) {
                        if (!useCacheConfig.isUsCacheEnable()) {
                            String value = GsonManager.instance().getGson().toJson(item.getData());
                            onCallbackSuccess(callback, value);
                        } else {
                            if (TextUtils.isEmpty(cacheValue)) {
                                String value = GsonManager.instance().getGson().toJson(item.getData());
                                onCallbackSuccess(callback, value);
                                // Stores the decrypted JSON, unlike getAbTestConfig, which stores
                                // the raw response text; both use experimentTag as the key.
                                SPUtil.putString(useCacheConfig.getCacheKey(), tempDecrypt);
                            } else {
                                SPUtil.putString(useCacheConfig.getCacheKey(), tempDecrypt);
                            }
                        }
                    } else {
                        if (useCacheConfig.isUsCacheEnable() && !TextUtils.isEmpty(cacheValue)) {
                            return;
                        }
                        // A non-zero code with no message falls back to a fixed default error
                        // text.
                        if (TextUtils.isEmpty(item.getMsg())) {
                            onCallbackError(callback, "网络异常");
                        } else {
                            onCallbackError(callback, item.getMsg());
                        }
                    }

                } catch (Exception e) {
                    if (useCacheConfig.isUsCacheEnable() && !TextUtils.isEmpty(cacheValue)) {
                        return;
                    }
                    // Decryption failures and malformed or null bodies all end up here and are
                    // reported with one fixed parse-error text.
                    onCallbackError(callback, "数据解析异常");
                }
            }
        });
    }

    /**
     * These three helpers post to the UI thread and skip a null callback, so every event this path
     * delivers arrives on the UI thread.
     */
    private static void onCallbackDispose(final OkHttpCallback callback, final OkHttpDisposable disposable) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

    private static void onCallbackError(final OkHttpCallback callback, final String result) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(result);
                }
            }
        });
    }

    private static void onCallbackSuccess(final OkHttpCallback callback, final String result) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
