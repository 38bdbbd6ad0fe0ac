/*
 * changeProxy turns the proxy on or off; add takes items of type T.
 */
package com.belrivel.control;

/**
 * 可切换抓包代理的网络库
 */
public interface proxy<T> {

    void changeProxy(boolean status);

    void add(T t);
}
