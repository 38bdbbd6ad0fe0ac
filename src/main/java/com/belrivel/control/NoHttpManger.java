/*
 * Holds one process-wide capture flag for NoHttp and applies it to each request passed to add.
 * With capture off the request is forced to NO_PROXY; with capture on its proxy is set to null. A
 * flag change affects only requests added afterwards.
 */
package com.belrivel.control;

import com.yanzhenjie.nohttp.rest.Request;

import java.net.Proxy;

/**
 * 这里对nohttp的抓包做一层封装
 */
public class NoHttpManger implements proxy<Request> {
    private static NoHttpManger instance;
    //默认不抓包
    private boolean proxyStatus = false;

    public static NoHttpManger getInstance() {
        if (instance == null){
            synchronized (NoHttpManger.class){
                if (instance == null)
                    instance = new NoHttpManger();
            }
        }
        return instance;
    }

    @Override
    public void changeProxy(boolean status) {
        proxyStatus = status;
    }

    @Override
    public void add(Request request) {
        if (!proxyStatus) {
            request.setProxy(Proxy.NO_PROXY);
        } else {
            request.setProxy(null);
        }
    }
}
