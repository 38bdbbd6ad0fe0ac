/*
 * Template for writing request parameters into an HttpURLConnection body. The base sets the
 * headers and buffers the stream, and subclasses supply the content type and the body.
 */
package com.brisafen.http.net.params;

import com.brisafen.http.net.request.BaseRequest;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * @description ：参数输出方式基类
 */
public abstract class BaseParamsOutputStrategy {

    public final OutputStream writeParams(HttpURLConnection connection, BaseRequest request) throws IOException {
        // Headers must be set before getOutputStream connects, because request properties cannot
        // change once connected.
        connection.setRequestProperty("Content-Type", getContentType());
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        BufferedOutputStream httpBos = new BufferedOutputStream(connection.getOutputStream());
        onWriteParams(httpBos, request);
        httpBos.flush();
        // The stream is flushed but left open, so the caller owns closing it.
        return httpBos;
    }

    protected abstract void onWriteParams(OutputStream httpBos, BaseRequest request) throws IOException;

    /**
     * 返回 请求的 contentType
     */
    protected abstract String getContentType();
}
