/*
 * Turns a raw HTTP response into a typed BaseResponse subclass. On a worker thread it decrypts the
 * body with AES, parses the JSON into mDataClass with Gson, and compares the code with
 * SUCCESS_CODE. It then posts success or error, followed by onFinish, to the UI thread. Transport
 * failures skip the thread hop and call error and then onFinish directly. Subclasses implement
 * success and error, and may override onFinish.
 */
package com.belrivel.adsdk.support.net;

import android.text.TextUtils;

import com.belrivel.adsdk.support.entity.BaseResponse;
import com.belrivel.adsdk.support.utils.AESCipher;
import com.belrivel.adsdk.support.utils.BelrivelAdThreadManager;
import com.belrivel.adsdk.support.utils.GsonManager;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;

/**
 * 统一的回调
 */
public abstract class BaseHttpCallback<T extends BaseResponse> implements OnHttpCallback {

    /**
     * Defaults to "0"; the two-argument constructor can replace it.
     */
    private String SUCCESS_CODE = "0";
    private Class<T> mDataClass;

    public BaseHttpCallback(Class<T> dataClass) {
        this.mDataClass = dataClass;
    }

    public BaseHttpCallback(Class<T> dataClass, String successCode) {
        this.mDataClass = dataClass;
        SUCCESS_CODE = successCode;
    }

    @Override
    public void onSuccess(final Response response) {
        // Decryption and parsing run off the thread that delivered the response.
        BelrivelAdThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String result = response.getString();
                LogUtils.i("OnHttpResultCallback", "onSuccess: " + result);
                try {
                    // Any failure in decryption or parsing, including a null parse result reaching
                    // item.getCode(), falls into the catch and is reported as error -1.
                    result = AESCipher.aesDecryptString(result, "AES_KEY_16_CHARS");
                    LogUtils.i("OnHttpResultCallback", "onSuccess: de" + result);
                    GsonManager gsonManager = GsonManager.instance();
                    final T item = gsonManager.getGson().fromJson(result, mDataClass);
                    // A null or different code takes the error branch.
                    if (SUCCESS_CODE.equals(item.getCode())) {
                        BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                success(item);
                            }
                        });
                    } else {
                        BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses a fixed network-error message when the server message is
                                // empty.
                                error(-1, TextUtils.isEmpty(item.getMsg()) ? "网络异常" : item.getMsg());
                            }
                        });

                    }
                } catch (Exception e) {
                    BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            error(-1, "数据解析异常");
                        }
                    });

                }
                // Posted after success or error on every path, including the parse-failure path.
                BelrivelAdThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinish();
                    }
                });
            }
        });


    }

    @Override
    public void onFailed(int code, String error) {
        LogUtils.e("" + error);
        error(code, error);
        onFinish();
    }

    public abstract void success(T result);

    public abstract void error(int code, String error);

    /**
     * 无论进行到哪一步都会调用
     */
    public void onFinish() {

    }
}
