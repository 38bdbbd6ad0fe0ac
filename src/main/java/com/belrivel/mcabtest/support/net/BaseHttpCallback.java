/*
 * Turns a raw HTTP response into a typed result. The body is AES-decrypted, parsed with Gson into
 * the class given to the constructor, and its code is compared with the success code, which is "0"
 * unless the two-argument constructor sets another. Parsing runs on a work thread, and success,
 * error and onFinish are each posted to the UI thread, with onFinish posted after the outcome.
 * Subclasses implement success and error and may override onFinish.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AESCipher;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;

/**
 * 网络请求回调基类
 */
public abstract class BaseHttpCallback<T extends BaseResponse> implements OnHttpCallback {

    /**
     * Target class for Gson; it has to be passed in because T is erased at run time.
     */
    private Class<T> mDataClass;
    private String SUCCESS_CODE = "0";

    public BaseHttpCallback(Class<T> dataClass) {
        mDataClass = dataClass;
    }

    public BaseHttpCallback(Class<T> dataClass, String successCode) {
        mDataClass = dataClass;
        SUCCESS_CODE = successCode;
    }

    @Override
    public void onSuccess(final Response response) {
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String temp = response.getString();
                LogUtils.d("OnHttpResultCallback", "onSuccess: " + temp);
                try {
                    // aes解密
                    String key = "YOUR_AES_KEY_16B";//android  key 16个字节
                    temp = AESCipher.aesDecryptString(temp, key);
                    LogUtils.d("OnHttpResultCallback", "onSuccess: de" + temp);
                    GsonManager instance = GsonManager.instance();
                    final T t = instance.getGson().fromJson(temp, mDataClass);
                    // A null code never equals the success code and is reported as an error; a
                    // body that parses to null throws here and reaches the catch.
                    if (SUCCESS_CODE.equals(t.getCode())) {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                success(t);
                            }
                        });
                    } else {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Server-side errors use status -1, leaving real HTTP statuses to
                                // onFailed.
                                error(-1, TextUtils.isEmpty(t.getMsg()) ? "网络异常" :
                                        t.getMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            error(-1, "数据解析异常");
                        }
                    });
                }
                // Posted after the success or error task, so onFinish follows the outcome
                // whichever branch ran.
                ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinish();
                    }
                });
            }
        });
    }

    /**
     * Unlike onSuccess, this calls error and onFinish directly on the calling thread; through
     * HttpManager.post that is already the UI thread.
     */
    @Override
    public void onFailed(int status, String throwable) {
        LogUtils.e("" + throwable);
        error(status, throwable);
        onFinish();
    }

    public abstract void success(T t);

    public abstract void error(int status, String msg);

    /**
     * 不管请求成功还是失败都会被调用
     */
    public void onFinish() {

    }
}
