/*
 * Process-wide singleton receiver for connectivity broadcasts. registerReceiver and
 * unRegisterReceiver count their callers, so the system registration is added on the first call
 * and removed on the last, both through the application context. On each broadcast it reads the
 * current network type and tells every observer either that the network is disconnected or that it
 * is connected with that type.
 */
package com.brisafen.support.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brisafen.support.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播: 注册的观察者在断网 / 联网时收到通知
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        void onNetDisconnected();

        void onNetConnected(NetworkUtils.NetworkType networkType);
    }

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private final List<NetStateChangeObserver> mObservers = new ArrayList<>();
    private int mRegisterCount;

    public static void registerReceiver(Context context) {
        // The post-increment compares the old count, so only the 0 → 1 step registers.
        if (INSTANCE.mRegisterCount++ == 0) {
            context.getApplicationContext().registerReceiver(INSTANCE,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unRegisterReceiver(Context context) {
        // The > 0 guard stops surplus unregister calls from driving the count negative or
        // unregistering twice.
        if (INSTANCE.mRegisterCount > 0 && --INSTANCE.mRegisterCount == 0) {
            context.getApplicationContext().unregisterReceiver(INSTANCE);
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer is called once per broadcast.
        if (observer != null && !INSTANCE.mObservers.contains(observer)) {
            INSTANCE.mObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        // Iterating over a copy lets an observer unregister itself inside its callback without a
        // ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(mObservers)) {
            if (type == NetworkUtils.NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
