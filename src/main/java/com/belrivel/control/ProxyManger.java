/*
 * Keeps the OkHttp clients handed to add. changeProxy rewrites each client's private proxy field
 * by reflection: NO_PROXY makes it connect directly, and null lets it use its proxy selector.
 * proxyStatus infers the current state from the first client alone, so clients need to be
 * registered before the toggle reflects anything.
 */
package com.belrivel.control;

import java.lang.reflect.Field;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class ProxyManger implements proxy<OkHttpClient> {
    private static ProxyManger instance;
    /**
     * Holds a reference to every registered client; adding the same client twice stores it twice.
     */
    private List<OkHttpClient> mOkHttpClientList;

    public ProxyManger() {
        mOkHttpClientList = new ArrayList<>();
    }

    public static ProxyManger getInstance() {
        if (instance == null) {
            synchronized (ProxyManger.class) {
                if (instance == null) {
                    instance = new ProxyManger();
                }
            }
        }
        return instance;
    }

    @Override
    public void changeProxy(boolean status) {
        for (OkHttpClient client : mOkHttpClientList) {
            if (!status) {
                try {
                    // Relies on OkHttpClient declaring a field named proxy. If it is missing, the
                    // exception is printed and that client keeps its old proxy while the loop goes
                    // on to the rest.
                    Field field = client.getClass().getDeclaredField("proxy");
                    field.setAccessible(true);
                    field.set(client, Proxy.NO_PROXY);
                    final Object object = field.get(client);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    Field field = client.getClass().getDeclaredField("proxy");
                    field.setAccessible(true);
                    field.set(client, null);
                    final Object object = field.get(client);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void add(OkHttpClient okHttpClient) {
        mOkHttpClientList.add(okHttpClient);
    }

    public boolean proxyStatus() {
        // Capture counts as on when the list is empty or client 0 has a null proxy; the other
        // clients are not checked.
        if (mOkHttpClientList.size() <= 0 || mOkHttpClientList.get(0).proxy() == null) {
            return true;
        }
        return false;
    }
}
