/*
 * HttpClient.get calls build, so each such client gets its own new RequestManagerRetriver.
 */
package com.belrivel.simple.http.net;

import com.belrivel.simple.http.lifecycle.RequestManagerRetriver;

/**
 * HttpClient的构建类
 */
public class HttpClientBuilder {

    public HttpClient build() {
        RequestManagerRetriver requestManagerRetriver = new RequestManagerRetriver();
        return new HttpClient(requestManagerRetriver);
    }
}
