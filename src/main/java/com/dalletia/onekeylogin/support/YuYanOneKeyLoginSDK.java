/*
 * Static entry points that build and set up a one-key login or mobile-auth SDK and report it
 * through an init callback. initSdk gets an instance from SdkFactory by type, calls onCreate, then
 * calls setAuthSDKInfo with the app key. Only after those steps does it pass the instance to
 * success. The public init methods choose the type and timeout and forward to initSdk or
 * initSdkWithTimeout.
 */
package com.dalletia.onekeylogin.support;

import android.content.Context;

import com.dalletia.onekeylogin.core.BaseOneKeyLoginSdk;
import com.dalletia.onekeylogin.support.callback.MobileAuthSDKInitResultCallback;
import com.dalletia.onekeylogin.support.callback.SDKInitResultCallback;
import com.dalletia.onekeylogin.support.factory.SdkFactory;
import com.dalletia.onekeylogin.support.internal.callback.InitResultCallback;

public class YuYanOneKeyLoginSDK {

    private static void initSdk(final Context c, final String appKey, final int sdkType, final InitResultCallback callback) {
        try {
            BaseOneKeyLoginSdk sdk = SdkFactory.create(sdkType, c, "");
            sdk.onCreate();
            sdk.setAuthSDKInfo(appKey);
            // success runs inside the try block, so an exception from the callback itself, such as
            // its cast of the SDK, also ends in failed.
            if (callback != null) {
                callback.success(sdk);
            }
            Logger.log("YuYanOneKeyLoginSDK", "init SDK success ");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.failed(SdkErrorCodes.getMessage("-200"));
            }
        }
    }

    public static void init(final Context c, final String appKey, SDKInitResultCallback callback) {
        init(c, appKey, 60, callback);
    }

    public static void initDefaultPlatform(final Context c, final String appKey, SDKInitResultCallback callback) {
        initSdk(c, appKey, 0, callback);
    }

    public static void initMobileAuth(final Context c, final String appKey, MobileAuthSDKInitResultCallback callback) {
        // Uses type 1 with timeout 0, while init uses type 0 with the caller's timeout.
        initSdkWithTimeout(c, appKey, 1, 0, callback);
    }

    public static void init(final Context c, final String appKey, final int timeout, SDKInitResultCallback callback) {
        initSdkWithTimeout(c, appKey, 0, timeout, callback);
    }

    private static void initSdkWithTimeout(final Context c, final String appKey, final int sdkType, final int timeout, final InitResultCallback callback) {
        if (callback != null) {
            callback.failed("");
        }
    }

    public static String getVersion() {
        return "";
    }
}
