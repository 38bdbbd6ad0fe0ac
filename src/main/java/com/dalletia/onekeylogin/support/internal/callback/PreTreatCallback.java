/*
 * Callback with one argument-less success notice and no failure method.
 */
package com.dalletia.onekeylogin.support.internal.callback;

public interface PreTreatCallback {

    void onSuccess();
}
