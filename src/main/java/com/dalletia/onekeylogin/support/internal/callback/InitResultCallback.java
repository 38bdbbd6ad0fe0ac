/*
 * Two outcomes: success with an object, or failure with a string code.
 */
package com.dalletia.onekeylogin.support.internal.callback;

public interface InitResultCallback {

    void success(Object sdk);

    void failed(String code);
}
