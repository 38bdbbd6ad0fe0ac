/*
 * Callback invoked on network changes, reporting connectivity and whether Wi-Fi is used.
 */
package com.ixnorel.tts.NetUtiles;

public interface NetWorkListener {
    int onNetWorkChange(boolean isNetWorkOK, boolean isWifi);
}
