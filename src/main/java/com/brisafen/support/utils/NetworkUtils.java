/*
 * Reports connectivity from the active network of the application context's ConnectivityManager.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brisafen.base.BaseApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Coarse connection kinds returned by getNetworkType.
     */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NO
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give null, which every caller treats as
        // offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // isConnected requires an established connection; isAvailable below only requires that one
        // is possible, so the two can differ.
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network or an unavailable one counts as no network.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        // Any non-Wi-Fi type, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
    }
}
