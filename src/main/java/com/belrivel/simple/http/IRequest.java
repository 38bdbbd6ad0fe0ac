/*
 * Holds what one HTTP request needs: URL, method, headers, parameters, retry policy and result
 * callback. It also keeps one SSL socket factory that every request shares. Subclasses give the
 * content type and turn the parameter map into bytes. getBody calls that encoding only when there
 * are parameters, and passes the UTF-8 encoding name.
 */
package com.belrivel.simple.http;

import com.belrivel.simple.http.net.OnHttpCallback;
import com.belrivel.simple.http.support.BasePolicy;
import com.belrivel.simple.http.support.DefaultPolicy;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class IRequest<T> {

    private int mMethod = Method.GET;

    private String url;

    private BasePolicy mRetryPolicy;

    /**
     * Static, so a factory set through any request applies to every request instance.
     */
    private static SSLSocketFactory mSslSocketFactory;

    private Map<String, Object> mParams;

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private Map<String, String> mHeaders;

    // 为了回调
    private OnHttpCallback mOnHttpCallback;

    private static final int DEFAULT_METHOD = Method.GET;

    public void setHeaders(Map<String, String> mHeaders) {
        this.mHeaders = mHeaders;
    }

    /**
     * https的一些证书处理
     * @return
     */
    public static SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public static void setSslSocketFactory(SSLSocketFactory mSslSocketFactory) {
        IRequest.mSslSocketFactory = mSslSocketFactory;
    }


    public IRequest(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setParams(Map<String, Object> mParams) {
        this.mParams = mParams;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(int mMethod) {
        this.mMethod = mMethod;
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * Returns this so the call can be chained.
     */
    public IRequest<?> setRetryPolicy(BasePolicy retryPolicy) {
        this.mRetryPolicy = retryPolicy;
        return this;
    }

    public OnHttpCallback getOnHttpCallback() {
        return mOnHttpCallback;
    }

    public void setOnHttpCallback(OnHttpCallback mOnHttpCallback) {
        this.mOnHttpCallback = mOnHttpCallback;
    }

    /**
     * 超时时间
     *
     * @return
     */
    public final int getTimeoutMs() {
        // The timeout comes from getRetryPolicy, which creates a policy on first use, so this
        // works even when no policy was set.
        return getRetryPolicy().getCurrentTimeout();
    }

    public BasePolicy getRetryPolicy() {
        // Falls back to DefaultPolicy and keeps it, so later calls return the same instance.
        if (this.mRetryPolicy == null) {
            this.mRetryPolicy = new DefaultPolicy();
        }
        return this.mRetryPolicy;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    // 获取参数的格式
    public abstract String getContentType();

    public byte[] getBody() throws IOException {
        Map<String, Object> params = getParams();
        // Null or empty parameters give a null body, not an empty array, so encodeParameters only
        // ever sees at least one entry.
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    // 把参数的格式转换成byte[]数组
    protected abstract byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) throws IOException;

    /**
     * Int codes stored in mMethod; a new request starts as GET.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
    }
}
