package com.dalletia.onekeylogin.support.factory;

import android.content.Context;

import com.dalletia.onekeylogin.core.BaseOneKeyLoginSdk;

/**
 * Creates the platform SDK of a type (0 one-key login, 1 mobile auth). No platform SDK is linked
 * into these apps, so every type is refused and init reports failure.
 */
public class SdkFactory {

    public static BaseOneKeyLoginSdk create(int sdkType, Context context, String extra) {
        throw new IllegalStateException("no one-key login platform for type " + sdkType);
    }
}
