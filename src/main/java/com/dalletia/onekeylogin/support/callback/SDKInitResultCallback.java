/*
 * Adapts the untyped InitResultCallback for one-key login callers. success casts the SDK to
 * YuYanOneKeyLogin, so another SDK type throws. Inside initSdk, that exception is turned into
 * failed.
 */
package com.dalletia.onekeylogin.support.callback;

import com.dalletia.onekeylogin.core.YuYanOneKeyLogin;
import com.dalletia.onekeylogin.support.internal.callback.InitResultCallback;

public abstract class SDKInitResultCallback implements InitResultCallback {
    @Override
    public final void failed(String code) {
        onFailed(code);
    }

    @Override
    public final void success(Object sdk) {
        onSuccess((YuYanOneKeyLogin) sdk);
    }

    public abstract void onSuccess(YuYanOneKeyLogin sdk);

    public abstract void onFailed(String code);
}
