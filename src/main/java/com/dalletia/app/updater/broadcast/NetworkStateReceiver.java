/*
 * Tracks whether the device is on Wi-Fi, cellular or offline in one static volatile field, which
 * other code reads through isNoneNetwork. Two paths feed it. onReceive inspects the connection in
 * a way that depends on the API level. requestNetworkState queries the active network once and
 * then registers a callback for later changes. Both paths end in checkNetworkState or directly in
 * onNetworkStateChanged, which is synchronized so that updates from the receiver and from the
 * callback are applied one at a time and logged only when the state actually changes.
 */
package com.dalletia.app.updater.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkStateReceiver extends BroadcastReceiver {


    public final static String TAG = NetworkStateReceiver.class.getSimpleName();
    /**
     * 当前记录的网络状态
     * */
    public static volatile int currentNetworkState = NetworkState.NONE;


    public static void logE(String error) {
        LogUtils.e(TAG, error);
    }

    /**
     * Replaced on every requestNetworkState call; only the most recent callback is kept here.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;


    @Override
    public void onReceive(Context context, Intent intent) {
        print("网络状态发生变化");
        //API 23以下通过getNetworkInfo(int networkType)获取网络状态
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the legacy per-type NetworkInfo is read, and when Wi-Fi and mobile are
            // both connected, Wi-Fi wins.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取wifi连接状态
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取移动数据连接状态


            //如果wifiNetworkInfo为null，说明没有wifi数据
            //如果dataNetworkInfo为null，说明没有移动数据
            if (wifiNetworkInfo == null && dataNetworkInfo == null) {//断网情况
                print("WIFI已断开,移动数据已断开");
                onNetworkStateChanged(NetworkState.NONE);
            } else if (wifiNetworkInfo != null && dataNetworkInfo != null) {//连接情况
                if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {//wifi和移动数据连接上
                    print("WIFI已连接,移动数据已连接");
                    onNetworkStateChanged(NetworkState.WIFI);
                } else if (wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {//wifi连接上，移动数据未连接
                    print("WIFI已连接,移动数据已断开");
                    onNetworkStateChanged(NetworkState.WIFI);
                } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {//wifi未连接，移动数据连接上
                    print("WIFI已断开,移动数据已连接");
                    onNetworkStateChanged(NetworkState.MOBILE);
                } else {//wifi与移动数据都未连接
                    print("WIFI已断开,移动数据已断开");
                    onNetworkStateChanged(NetworkState.NONE);
                }
            } else {//不确定状态
                // Exactly one of the two infos is null here, so only the non-null one is checked
                // for a connection.
                if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                    print("WIFI已连接,移动数据已断开");
                    onNetworkStateChanged(NetworkState.WIFI);
                } else if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                    print("WIFI已断开,移动数据已连接");
                    onNetworkStateChanged(NetworkState.MOBILE);
                } else {
                    print("WIFI已断开,移动数据已断开");
                    onNetworkStateChanged(NetworkState.NONE);
                }
            }

        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 23 on, only the active network's capabilities decide, and null capabilities
            // end as NONE in checkNetworkState.
            Network network = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm
                    .getNetworkCapabilities(network);
            checkNetworkState(networkCapabilities);
        }
    }


    /**
     * 网络状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkState {
        int MOBILE = 0; //蜂窝数据
        int WIFI = 1; //wifi无线网
        int NONE = 2; //无网络状态
    }

    public static void print(String text) {
        System.out.println(text);
    }


    /**
     * 请求当前的网络状态
     */
    public static void requestNetworkState(Context context) {
        // The callback is created on the calling thread but registered from the worker thread
        // right after the first query, so the initial state is set before any callback event.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // Losing the requested network reports NONE directly, without checking whether
                // another network remains.
                onNetworkStateChanged(NetworkState.NONE);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                checkNetworkState(networkCapabilities);
            }
        };
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm.getActiveNetwork();
                NetworkCapabilities networkCapabilities = cm
                        .getNetworkCapabilities(network);
                checkNetworkState(networkCapabilities);
                // The request asks for a cellular or Wi-Fi transport, and capability changes on
                // the matched network are passed to checkNetworkState.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 移动数据
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // WIFI
                        .build();
                cm.requestNetwork(request, networkCallback);
            }
        });
    }

    public static void checkNetworkState(NetworkCapabilities networkCapabilities) {
        // Without NET_CAPABILITY_VALIDATED the network counts as offline even when connected. If
        // both transports are present, MOBILE is reported and then WIFI, so WIFI is the final
        // state.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {//无网络状态
            onNetworkStateChanged(NetworkState.NONE);
        } else {
            if (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR)) {
                onNetworkStateChanged(NetworkState.MOBILE);
            }
            if (networkCapabilities
                    .hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                onNetworkStateChanged(NetworkState.WIFI);
            }
        }
    }

    public static synchronized void onNetworkStateChanged(@NetworkState int state) {
        // Repeated reports of the same state are ignored. The previous value is kept only to word
        // the log when going offline.
        if (currentNetworkState != state) {
            int previousState = currentNetworkState;
            currentNetworkState = state;
            switch (state) {
                case NetworkState.MOBILE:
                    logE("当前网络是蜂窝数据");
                    break;
                case NetworkState.WIFI:
                    logE("当前网络是WIFI");
                    break;
                case NetworkState.NONE:
                    // previousState can only be MOBILE or WIFI here, because the state just changed
                    // to NONE.
                    if(previousState == NetworkState.MOBILE){
                        logE("之前的网络状态是蜂窝数据，当前网络是无网状态");
                    }else{
                        logE("之前的网络状态是WIFI，当前网络是无网状态");
                    }
                    break;
            }
        }
    }


    /**
     * Reads the volatile field without locking, so it reflects the last completed update.
     */
    public static boolean isNoneNetwork(){
        return currentNetworkState == NetworkState.NONE;
    }
}
