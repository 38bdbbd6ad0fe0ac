/*
 * Adapts ShareSDK's PlatformActionListener to OnLoginResultListener. On completion it reads the
 * token, user id and expiry from the platform's stored data; errors become a fixed message, and
 * cancellation passes straight through. Every callback is posted to the activity's UI thread and
 * is dropped when the listener or activity is null or the activity is finishing.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

import java.util.HashMap;

/**
 * desc  : mob授权结果转成登录结果, 在界面线程回调
 */
public class DefaultPlatformActionListener implements PlatformActionListener {
    private FragmentActivity mActivity;
    private OnLoginResultListener mListener;

    public DefaultPlatformActionListener(FragmentActivity activity, OnLoginResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // expiresAt is the current time in milliseconds plus the platform's expires-time value.
        ThirdLoginMessage loginMessage = new ThirdLoginMessage(platform.getDb().getToken(), platform.getDb().getUserId(),
                System.currentTimeMillis() + platform.getDb().getExpiresTime());
        runOnUi(() -> mListener.onSuccess(loginMessage));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUi(() -> mListener.onError("授权失败"));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUi(() -> mListener.onCancel());
    }

    private void runOnUi(Runnable runnable) {
        // Checked when the result arrives, so a result for a closing screen is discarded.
        if (mListener == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(runnable);
    }
}
