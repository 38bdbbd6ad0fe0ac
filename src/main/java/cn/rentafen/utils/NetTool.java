/*
 * Queries the system ConnectivityManager and WifiManager and reduces the network state to a
 * boolean or a short code string. networkAvaliable is static and falls back to the application
 * context. The other two methods are instance methods that return a negative answer for a null
 * context.
 */
package cn.rentafen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.rentafen.app.WeatherApplication;

public class NetTool {


    /**
     * 网络是否可用
     */
    public static boolean networkAvaliable(Context context) {
        if (context == null) {
            context = WeatherApplication.context();
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network is reported as unavailable rather than causing an exception.
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }


    /**
     * wifi是否可用
     *
     * @param context
     */
    public boolean IsStartWifi(final Context context) {
        if (context == null) {
            return false;
        }

        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            boolean wifiEnabled = false;
            // Only the fully enabled state counts, so ENABLING, DISABLING, DISABLED and UNKNOWN
            // all give false. The result means the radio is on, not that Wi-Fi is connected.
            if (wifiManager != null
                    && WifiManager.WIFI_STATE_ENABLED == wifiManager
                    .getWifiState()) {
                wifiEnabled = true;
            }
            return wifiEnabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取网络类型
     *
     * @return 2 wifi, 1 mobile, 99 default
     */
    public String getCurrentNetType(final Context context) {
        // Codes are strings, not ints: "2" for Wi-Fi, "1" for the listed mobile subtypes, and "99"
        // for everything else.
        if (context == null) {
            return "99";
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return "99";
        }
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "2";
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            final int subType = activeNetInfo.getSubtype();
            // All three case groups return "1". A subtype not listed, such as NETWORK_TYPE_UNKNOWN
            // or HSPA, falls through to "99". Example: a mobile network with subtype LTE returns
            // "1".
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "1";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "1";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "1";
                default:
                    return "99";
            }

        } else {
            // Any other transport type, such as Ethernet or Bluetooth, gives "99".
            return "99";
        }
    }

}
