/*
 * Outcome of a token request: the token on success, or an error code on failure.
 */
package com.dalletia.onekeylogin.support.callback;

public interface OnTokenResultCallback {

    void onTokenSuccess(String token);

    void onTokenFailed(String errorCode);
}
