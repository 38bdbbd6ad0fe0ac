/*
 * Fluent request description holding a URL, a method (GET unless set), a parameter map and a
 * header map. The self-type R lets each setter return the concrete subclass, so a chain like new
 * JsonRequest(url).setParams(p).setRequestMethod("POST") keeps its type.
 */
package com.brisafen.http.net.request;

import java.util.Map;

/**
 * 请求基类: url, 请求方式, 参数与请求头
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final String mUrl;
    private String mRequestMethod = "GET";
    private Map<String, Object> mParams;
    private Map<String, String> mHeaders;

    public BaseRequest(String url) {
        mUrl = url;
    }

    /**
     * The unchecked cast holds only when a subclass binds R to itself, as JsonRequest and
     * MultipartRequest do.
     */
    @SuppressWarnings("unchecked")
    public R setParams(Map<String, Object> params) {
        // The map is stored by reference, so the caller's later changes to it show up when the
        // body is written.
        mParams = params;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setHeaders(Map<String, String> headers) {
        mHeaders = headers;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setRequestMethod(String requestMethod) {
        mRequestMethod = requestMethod;
        return (R) this;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
