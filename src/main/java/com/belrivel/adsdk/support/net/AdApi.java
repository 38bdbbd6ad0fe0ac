/*
 * Calls three server endpoints under BASE_URL, each through HttpManager.post, which adds the
 * common request fields and delivers callbacks on the UI thread. getPlatformAppIds wraps the
 * caller's callback and turns a non-"0" code or an empty platform list into an error.
 * getPlatformAdPosIds first answers from a stored response body under the key "type-index", then
 * requests fresh data; the fresh data reaches the caller only if there was no cached answer, but
 * it always replaces the stored body. upAdReqPosition sends its fields and ignores the result.
 */
package com.belrivel.adsdk.support.net;

import android.text.TextUtils;

import com.belrivel.adsdk.support.entity.AdPlatformWrapperBean;
import com.belrivel.adsdk.support.entity.AdPositionWrapperBean;
import com.belrivel.adsdk.support.utils.BelrivelAdThreadManager;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.belrivel.adsdk.support.utils.SPUtil;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 包含请求聚合平台广告的全部接口
 */
public class AdApi {


    /**
     * Shared prefix of all three endpoint URLs.
     */
    private static final String BASE_URL = "http://api.example";

    // 查询广告平台appid接口
    private static final String GET_PLATFORM_APPIDS = BASE_URL + "/pub/adv/init/v/3/s";
    // 查询聚合平台广告位
    private static final String GET_AD_POSIDS = BASE_URL + "/pub/adv/position/v/4/s";
    // 更新广告位接口
    private static final String UP_AD_REQ_POSITION = BASE_URL + "/pub/adv/position/up";

    /**
     * 请求所有聚合平台的appid
     */
    public static void getPlatformAppIds(BaseHttpCallback<AdPlatformWrapperBean> callback) {
        // Starts empty; HttpManager adds the common app, system, machine and version fields.
        Map<String, Object> map = new HashMap<>();
        // The inner BaseHttpCallback decrypts and parses the body into AdPlatformWrapperBean
        // before success or error runs here.
        HttpManager.post(GET_PLATFORM_APPIDS, map, new BaseHttpCallback<AdPlatformWrapperBean>(AdPlatformWrapperBean.class) {
            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void success(AdPlatformWrapperBean response) {
                // A non-"0" code is passed on to the caller as an error, with the code parsed to
                // an int.
                if (!TextUtils.equals(response.getCode(), "0")) {
                    error(Integer.parseInt(response.getCode()), response.getMsg());
                } else {
                    // A null or empty platform list is reported as error -1 rather than as
                    // success.
                    if (response.getData() == null || response.getData().size() == 0) {
                        error(-1, "广告平台为空");
                    } else {
                        if (callback != null) {
                            callback.success(response);
                        }
                    }
                }
            }

            @Override
            public void error(int code, String error) {
                if (callback != null) {
                    callback.error(code, error);
                }
            }
        });
    }

    /**
     * 根据类型和index查找聚合平台广告位id
     */
    public static void getPlatformAdPosIds(String type, int index, BaseHttpCallback<AdPositionWrapperBean> callback) {
        // The whole lookup, including the cache read, runs on a worker thread.
        BelrivelAdThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Cache key, for example type "splash" with index 1 gives "splash-1".
                String key = type + "-" + index;
                String cache = SPUtil.getString(key);
                boolean isUseCache = false;
                try {
                    // An empty cache throws on purpose to jump to the catch, which leaves
                    // isUseCache false.
                    if (TextUtils.isEmpty(cache)) {
                        throw new Exception();
                    }
                    Response response = Response.create(cache.getBytes("UTF-8"), "UTF-8");
                    // The cached body is the raw response body saved below, so BaseHttpCallback
                    // decrypts and parses it just as it would a network reply.
                    callback.onSuccess(response);
                    // Set only if wrapping and delivering the cached body raised no exception.
                    isUseCache = true;
                    LogUtils.i("CACHE", "USE-CACHE-" + key);
                } catch (Exception e) {
                    // no usable cache, rely on the network result
                }

                Map<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("index", index);
                // Effectively final copy, needed so the anonymous callback can read it.
                final boolean finalIsUseCache = isUseCache;
                HttpManager.post(GET_AD_POSIDS, map, new OnHttpCallback() {
                    @Override
                    public void onStart(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart(disposable);
                        }
                    }

                    @Override
                    public void onSuccess(final Response response) {
                        // When the cache has already answered, the network body is not delivered,
                        // so the caller gets a single success; the body is still stored below.
                        if (callback != null && !finalIsUseCache) {
                            callback.onSuccess(response);
                        }
                        // Stores the raw body on a worker thread, so the next call for this key
                        // answers with this response.
                        BelrivelAdThreadManager.getInstance().runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                String cache = response.getString();
                                SPUtil.putString(key, cache);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // Failures are hidden from the caller when the cached answer was already
                        // delivered.
                        if (callback != null && !finalIsUseCache) {
                            callback.onFailed(code, error);
                        }
                    }
                });

            }
        });

    }

    /**
     * 包含聚合平台广告位 上传参数
     *
     * @param type 类型 可选 splash, banner, inflow, interstitial, reward
     * @param index 对应的类型当前的广告位  例如 1，2
     * @param currentSequence 当前使用的广告位 例如 0，1，2
     */
    public static void upAdReqPosition(String type, int index, String currentSequence) {
        // Sent with a null listener; HttpManager.post checks for null before each callback.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("index", index);
        map.put("currentSequence", currentSequence);
        HttpManager.post(UP_AD_REQ_POSITION, map, null);
    }


}
