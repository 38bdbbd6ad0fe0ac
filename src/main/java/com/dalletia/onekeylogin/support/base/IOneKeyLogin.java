/*
 * One-key login operations: token requests, closing the auth page and prefetching the phone
 * number. YuYanOneKeyLogin routes the deprecated overload to the Context overload, using its
 * stored context.
 */
package com.dalletia.onekeylogin.support.base;

import android.content.Context;

import com.dalletia.onekeylogin.support.callback.OnPreFetchPhoneNumberCallback;
import com.dalletia.onekeylogin.support.callback.OnTokenResultCallback;

public interface IOneKeyLogin extends ICommon {

    @Deprecated
    void getLoginToken(int timeout, OnTokenResultCallback callback);

    void getLoginToken(Context c, int timeout, OnTokenResultCallback callback);

    void finishAuthPage();

    void preFetchPhoneNumber(int timeout, OnPreFetchPhoneNumberCallback callback);
}
