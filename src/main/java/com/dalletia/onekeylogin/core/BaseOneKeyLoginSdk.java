/*
 * Common state for one-key login SDK wrappers: the context, the timeout and token callback stored
 * by setTokenCallback, and a main-thread Handler that subclasses queue work on through post.
 * Subclasses supply setAuthSDKInfo, requestToken and initPreTreat. Failures reach the callback
 * through notifyFailed, which logs code and message but forwards only the code.
 */
package com.dalletia.onekeylogin.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalletia.onekeylogin.support.base.LifeCycle;
import com.dalletia.onekeylogin.support.callback.OnTokenResultCallback;
import com.dalletia.onekeylogin.support.internal.callback.PreTreatCallback;

/**
 * Base of the platform SDKs: holds the token callback and runs page actions on the main thread.
 */
public abstract class BaseOneKeyLoginSdk implements LifeCycle {

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected int timeout;
    protected OnTokenResultCallback tokenCallback;

    protected BaseOneKeyLoginSdk(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Passing null removes every queued action, so posts that have not run when onDestroy is
        // called never run.
        handler.removeCallbacksAndMessages(null);
    }

    public abstract void setAuthSDKInfo(String appKey);

    protected abstract void requestToken(Context context, int timeout, OnTokenResultCallback callback);

    public abstract void initPreTreat(int timeout, PreTreatCallback callback);

    protected void prepare() {
    }

    protected final void post(Runnable action) {
        handler.post(action);
    }

    protected void setTokenCallback(int timeout, OnTokenResultCallback callback) {
        this.timeout = timeout;
        this.tokenCallback = callback;
    }

    protected void notifyFailed(String code, String msg) {
        com.dalletia.onekeylogin.support.Logger.log("OneKeyLogin", code + " " + msg);
        // Until setTokenCallback has stored a callback, a failure is only logged.
        if (tokenCallback != null) {
            tokenCallback.onTokenFailed(code);
        }
    }
}
