/*
 * Common calls that IMobileAuth and IOneKeyLogin inherit: a capability query and a debug-mode
 * switch.
 */
package com.dalletia.onekeylogin.support.base;

public interface ICommon {

    boolean can4gAuth();

    void setDebugMode(boolean debug);
}
