/*
 * Fetches the ad platform app ids and, on success, hands them with the stored context and AdConfig
 * to SDKIniter to initialize each platform. startRetry goes through recover, which posts an
 * attempt to the main thread after the delay at currentIndex. Each attempt runs execute, and any
 * error calls recover again, so one delay entry is used per attempt until the array runs out.
 * destroy cancels pending posts and disposes in-flight requests.
 */
package com.belrivel.adsdk.support.retry;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.entity.AdPlatformWrapperBean;
import com.belrivel.adsdk.support.net.AdApi;
import com.belrivel.adsdk.support.net.BaseHttpCallback;
import com.brisafen.http.net.disposables.CompositeDisposable;
import com.brisafen.http.net.disposables.Disposable;

/**
 * 重试读取广告平台信息，成功后初始化各自的广告平台
 */
public class InitRequestRetry implements IRetry {
    public static final String TAG = "InitRetry";

    private InitRetryOptions mInitRetryOptions;

    private static InitRequestRetry sInitRequestRetry;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Position in the delay array of the next attempt. It is never reset, so once it reaches the
     * array length, startRetry and recover do nothing for the life of the singleton.
     */
    private int currentIndex;

    /**
     * Used only to log how long the posted attempt actually waited.
     */
    private long lastRetryTime;

    private InitRequestRetry(InitRetryOptions initRetryOptions) {
        mInitRetryOptions = initRetryOptions;
    }

    /**
     * Only the first call's options are kept; later calls get the same instance and their argument
     * is ignored.
     */
    public static InitRequestRetry getInstance(InitRetryOptions initRetryOptions) {
        if (sInitRequestRetry == null) {
            synchronized (InitRequestRetry.class) {
                if (sInitRequestRetry == null) {
                    sInitRequestRetry = new InitRequestRetry(initRetryOptions);
                }
            }
        }
        return sInitRequestRetry;
    }

    @Override
    public void startRetry() {
        recover();
    }

    @Override
    public void execute() {
        AdApi.getPlatformAppIds(new BaseHttpCallback<AdPlatformWrapperBean>(AdPlatformWrapperBean.class) {
            @Override
            public void onStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(AdPlatformWrapperBean data) {
                if (mInitRetryOptions == null) {
                    return;
                }

                SDKIniter.instance().init(mInitRetryOptions.getContext(), mInitRetryOptions.getAdConfig(), data.getData());
            }

            @Override
            public void error(int code, String message) {
                // With the default delays {0, 3000, 15000, 30000}, the first request goes out at
                // once and each failure waits 3, 15, then 30 seconds before the next, giving at
                // most four requests.
                recover();
            }
        });
    }

    @Override
    public void recover() {
        if (mInitRetryOptions == null) {
            return;
        }
        int[] delays = mInitRetryOptions.getRetryDelayTimes();
        if (delays == null) {
            return;
        }
        if (currentIndex >= delays.length) {
            Log.d(TAG, "重试结束");
            return;
        }

        lastRetryTime = System.currentTimeMillis();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "重试 " + currentIndex + " " + (System.currentTimeMillis() - lastRetryTime));
                // Advancing before execute means an error inside it schedules the following delay,
                // not the same one again.
                currentIndex++;
                execute();
            }
        }, delays[currentIndex]);
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mCompositeDisposable.dispose();
    }
}
