/*
 * Base class for mobile-auth SDKs. getAuthToken records the key and the callback, runs prepare,
 * and then runs requestToken. Any exception thrown along the way becomes a notifyFailed call with
 * code "-207".
 */
package com.dalletia.onekeylogin.core;

import android.content.Context;

import com.dalletia.onekeylogin.support.base.IMobileAuth;
import com.dalletia.onekeylogin.support.callback.OnTokenResultCallback;
import com.dalletia.onekeylogin.support.internal.callback.PreTreatCallback;

public abstract class YuYanMobileAuth extends BaseOneKeyLoginSdk implements IMobileAuth {

    /**
     * Each getAuthToken call overwrites this value.
     */
    private String key;

    protected YuYanMobileAuth(Context context) {
        super(context);
    }

    @Override
    public final void getAuthToken(String key, int timeout, OnTokenResultCallback callback) {
        try {
            this.key = key;
            setTokenCallback(timeout, callback);
            prepare();
            requestToken(context, timeout, callback);
        } catch (Exception e) {
            notifyFailed("-207", e.getMessage());
        }
    }

    @Override
    public void initPreTreat(int timeout, PreTreatCallback callback) {
        // No pre-treatment work is done here, so a non-null callback is told of success at once.
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
