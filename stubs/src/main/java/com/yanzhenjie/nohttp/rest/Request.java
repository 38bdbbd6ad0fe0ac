// Stand-in for NoHttp's request type (com.yanzhenjie.nohttp, not served by Maven Central), which
// com.belrivel.control.NoHttpManger names. Only the proxy setting it calls. The library's entry
// class com.yanzhenjie.nohttp.NoHttp is not stood in, so the control panel sees NoHttp as absent.
package com.yanzhenjie.nohttp.rest;

import java.net.Proxy;

public class Request<T> {

    private Proxy proxy;

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public Proxy getProxy() {
        return proxy;
    }
}
