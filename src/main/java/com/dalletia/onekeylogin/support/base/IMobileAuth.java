/*
 * Token request for mobile authentication; YuYanMobileAuth stores bizId as its key before making
 * the request.
 */
package com.dalletia.onekeylogin.support.base;

import com.dalletia.onekeylogin.support.callback.OnTokenResultCallback;

public interface IMobileAuth extends ICommon {

    void getAuthToken(String bizId, int timeout, OnTokenResultCallback tokenResultCallback);

}
