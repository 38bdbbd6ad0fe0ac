/*
 * Performs HTTP over HttpURLConnection with settings from a replaceable HttpConfig. The get and
 * post overloads fix the method, then either call execute on the caller's thread or enqueue it on
 * a static cached pool shared by every client. execute repeats executeOnce for failed GETs;
 * executeOnce builds the URL, writes non-GET params through a strategy from
 * ParamsOutputStrategyFactory and decodes the body with the Content-Type charset.
 */
package com.brisafen.http.net;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.http.net.exception.HttpRequestException;
import com.brisafen.http.net.params.FormParamsOutputStrategy;
import com.brisafen.http.net.params.ParamsOutputStrategyFactory;
import com.brisafen.http.net.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * HttpURLConnection 请求: 同步方法直接返回响应, 异步方法在线程池中执行并回调
 */
public class HttpClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Read on every attempt, so a config set through setHttpConfig applies to attempts that start
     * afterwards.
     */
    private HttpConfig mHttpConfig = new HttpConfig();

    public void setHttpConfig(HttpConfig httpConfig) {
        mHttpConfig = httpConfig;
    }

    public void get(BaseRequest request, OnHttpCallback callback) {
        request.setRequestMethod("GET");
        enqueue(request, callback);
    }

    public void post(BaseRequest request, OnHttpCallback callback) {
        request.setRequestMethod("POST");
        enqueue(request, callback);
    }

    public Response get(BaseRequest request) throws HttpRequestException {
        request.setRequestMethod("GET");
        return execute(request);
    }

    public Response post(BaseRequest request) throws HttpRequestException {
        request.setRequestMethod("POST");
        return execute(request);
    }

    private void enqueue(final BaseRequest request, final OnHttpCallback callback) {
        // One flag per call: dispose sets it, and the pool task checks it before the request and
        // again before each callback.
        final AtomicBoolean disposed = new AtomicBoolean(false);
        Disposable disposable = new Disposable() {
            @Override
            public void dispose() {
                disposed.set(true);
            }

            @Override
            public boolean isDisposed() {
                return disposed.get();
            }
        };
        if (callback != null) {
            // onStart runs on the calling thread before the task is queued, so the caller can
            // dispose before the request starts.
            callback.onStart(disposable);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (disposed.get()) {
                    return;
                }
                try {
                    Response response = execute(request);
                    // Callbacks run on the pool thread, not the main thread; a dispose during the
                    // request drops the result, though the request itself still finishes.
                    if (!disposed.get() && callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (HttpRequestException e) {
                    if (!disposed.get() && callback != null) {
                        callback.onFailed(e.getStatus(), e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 失败后按 HttpConfig 的重试次数再次请求
     */
    private Response execute(BaseRequest request) throws HttpRequestException {
        HttpRequestException last = null;
        // Up to retryCount + 1 attempts, and a negative count still gives one; with 2, a GET that
        // keeps failing with status -1 or 5xx is tried three times.
        for (int i = 0; i <= Math.max(0, mHttpConfig.getRetryCount()); i++) {
            try {
                return executeOnce(request);
            } catch (HttpRequestException e) {
                last = e;
                // Non-GET requests and 4xx statuses fail on the first error; only a GET failing
                // with status -1 or a non-4xx status is repeated.
                if (!"GET".equalsIgnoreCase(request.getRequestMethod())
                        || (e.getStatus() >= 400 && e.getStatus() < 500)) {
                    throw e;
                }
            }
        }
        // last is never null here: the loop runs at least once and every pass either returns or
        // stores the error.
        throw last;
    }

    @SuppressWarnings("unchecked")
    private Response executeOnce(BaseRequest request) throws HttpRequestException {
        HttpURLConnection connection = null;
        try {
            boolean isGet = "GET".equalsIgnoreCase(request.getRequestMethod());
            String url = request.getUrl();
            if (isGet) {
                // For GET the params go into the query, joined with & when the URL already has
                // one.
                String query = FormParamsOutputStrategy.encodeParams(request.getParams());
                if (query.length() > 0) {
                    url = url + (url.contains("?") ? "&" : "?") + query;
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(mHttpConfig.getConnectTimeout());
            connection.setReadTimeout(mHttpConfig.getReadTimeout());
            connection.setRequestMethod(isGet ? "GET" : request.getRequestMethod());
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!isGet) {
                connection.setDoOutput(true);
                // The strategy writes the params and returns the stream, which is closed here
                // before the status is read.
                OutputStream out = ParamsOutputStrategyFactory.getParamsOutputStrategy(request)
                        .writeParams(connection, request);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status outside 2xx becomes an exception whose message is "http " plus the code,
            // and the body is not read.
            if (status < 200 || status >= 300) {
                throw new HttpRequestException(status, "http " + status);
            }
            String charset = "UTF-8";
            String contentType = connection.getContentType();
            if (contentType != null && contentType.contains("charset=")) {
                // For text/html; charset=GBK the eight characters of charset= are skipped, leaving
                // GBK; with no charset the body is decoded as UTF-8.
                charset = contentType.substring(contentType.indexOf("charset=") + 8).trim();
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                return Response.create(bos.toByteArray(), charset);
            }
        } catch (IOException e) {
            // I/O failures map to status -1, which execute treats as repeatable for GET.
            throw new HttpRequestException(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
