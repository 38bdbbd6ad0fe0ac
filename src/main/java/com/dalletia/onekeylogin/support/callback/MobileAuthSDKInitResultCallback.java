/*
 * Adapts the untyped InitResultCallback for mobile-auth callers. success casts the SDK to
 * YuYanMobileAuth, so an SDK of another type throws ClassCastException before onSuccess runs.
 */
package com.dalletia.onekeylogin.support.callback;

import com.dalletia.onekeylogin.core.YuYanMobileAuth;
import com.dalletia.onekeylogin.support.internal.callback.InitResultCallback;

public abstract class MobileAuthSDKInitResultCallback implements InitResultCallback {
    @Override
    public final void failed(String code) {
        onFailed(code);
    }

    @Override
    public final void success(Object sdk) {
        onSuccess((YuYanMobileAuth) sdk);
    }

    public abstract void onSuccess(YuYanMobileAuth sdk);

    public abstract void onFailed(String code);
}
