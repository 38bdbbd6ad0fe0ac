/*
 * Synchronous HTTP over HttpURLConnection: post and get fix the method and call perform, which
 * loops over open until it returns a response or throws. open builds the URL, configures and sends
 * the connection, and read drains the reply as UTF-8. Only a SocketTimeoutException leads to
 * another attempt, each one consuming the request's retry policy; other I/O failures and non-2xx
 * statuses end the call with an HttpRequestException.
 */
package com.belrivel.simple.http.net;

import com.belrivel.simple.http.IRequest;
import com.belrivel.simple.http.support.BasePolicy;
import com.belrivel.simple.http.support.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs a request on the calling thread with HttpURLConnection. GET puts the params in the query,
 * POST sends the request's body. Timeouts are retried as the request's retry policy allows.
 */
public class BasicNetwork {

    public static Response post(IRequest request) throws HttpRequestException {
        request.setMethod(IRequest.Method.POST);
        return perform(request);
    }

    public static Response get(IRequest request) throws HttpRequestException {
        request.setMethod(IRequest.Method.GET);
        return perform(request);
    }

    static Response perform(IRequest request) throws HttpRequestException {
        BasePolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                // SocketTimeoutException is caught first because it is a subclass of IOException;
                // an HttpRequestException from a bad status is neither and passes straight out
                // with no retry.
                return open(request);
            } catch (SocketTimeoutException e) {
                // With a DefaultPolicy at its defaults one retry is allowed, so a request times
                // out at most twice before failing.
                if (!policy.retry()) {
                    throw new HttpRequestException(-1, "timeout");
                }
            } catch (IOException e) {
                throw new HttpRequestException(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    private static Response open(IRequest request) throws IOException, HttpRequestException {
        String url = request.getUrl();
        boolean isGet = request.getMethod() == IRequest.Method.GET;
        Map<String, Object> params = request.getParams();
        if (isGet && params != null && !params.isEmpty()) {
            // An existing query is kept: /p?a=1 with {b: 2} becomes /p?a=1&b=2.
            url += (url.contains("?") ? "&" : "?") + UrlUtils.buildParams(params);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The shared socket factory is applied only to HTTPS connections and only when one is set.
        if (connection instanceof HttpsURLConnection && IRequest.getSslSocketFactory() != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(IRequest.getSslSocketFactory());
        }
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        try {
            if (isGet) {
                connection.setRequestMethod("GET");
            } else {
                // Any non-GET method other than PUT is sent as POST.
                connection.setRequestMethod(request.getMethod() == IRequest.Method.PUT ? "PUT" : "POST");
                byte[] body = request.getBody();
                // Content-Type is set after the custom headers, so it replaces any Content-Type
                // given there.
                connection.setRequestProperty("Content-Type", request.getContentType());
                connection.setDoOutput(true);
                // The output stream is opened and closed even when the body is null, so an empty
                // body is sent.
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
            int code = connection.getResponseCode();
            // From 400 up the text comes from the error stream, which may be null; read turns null
            // into an empty string.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            if (code < 200 || code >= 300) {
                // The message is the response text, or the status line's message when the text is
                // empty.
                throw new HttpRequestException(code, text.isEmpty() ? connection.getResponseMessage() : text);
            }
            return new Response(code, text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declared.
            return out.toString("UTF-8");
        }
    }
}
