/*
 * Hooks a component receives when it is created and when it is destroyed.
 */
package com.dalletia.onekeylogin.support.base;

public interface LifeCycle {

    void onCreate();

    void onDestroy();
}
