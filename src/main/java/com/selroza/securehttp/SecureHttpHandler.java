/*
 * All four public methods go through request, which starts a new thread per call, runs exchange
 * and posts the result to the callback through a main-looper Handler. A call without data goes out
 * as the default GET, and one with data as a POST. The key and app id become headers only when
 * non-null.
 */
package com.selroza.securehttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests to the SDK's servers on a worker thread and hands the answer to the callback on
 * the main thread: error code "00000" with the body on HTTP 200, "22001" with no body otherwise.
 * The channel's encryption with the server key belongs to the native crypto library, which can't
 * be had here; the data goes as it is, with the app id and key as headers.
 */
public class SecureHttpHandler {

    /**
     * Called on the main thread with either the body or an error code.
     */
    public interface secureHttpRetCallback {
        void getResultMessage(JDJRResultMessage message);
    }

    /**
     * Used for both non-200 replies and exceptions, so callers cannot tell them apart.
     */
    private static final String NETWORK_ERROR = "22001";
    private final Handler mainHandler;

    public SecureHttpHandler(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void handshakeToServer(String url) {
        // No callback, so the reply is discarded.
        request(url, null, null, null, null);
    }

    public void secureGetDataFromServer(String url, secureHttpRetCallback callback) {
        request(url, null, null, null, callback);
    }

    public void secureSendDataToServer(String data, String url, String key, secureHttpRetCallback callback) {
        request(url, data, key, null, callback);
    }

    public void secureSendDataToServerMore(String data, String url, String key, String appId,
                                           secureHttpRetCallback callback) {
        request(url, data, key, appId, callback);
    }

    private void request(final String url, final String data, final String key, final String appId,
                         final secureHttpRetCallback callback) {
        new Thread() {
            @Override
            public void run() {
                final JDJRResultMessage message = exchange(url, data, key, appId);
                // Without a callback the request is still sent, but its result is dropped.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.getResultMessage(message);
                        }
                    });
                }
            }
        }.start();
    }

    private static JDJRResultMessage exchange(String url, String data, String key, String appId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Headers are added only when a value is given.
            if (key != null) connection.setRequestProperty("key", key);
            if (appId != null) connection.setRequestProperty("appid", appId);
            // With no data no method is set, so the request stays a GET.
            if (data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(data.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return new JDJRResultMessage(null, NETWORK_ERROR);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                // Reads the whole body into memory before returning.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
                connection.disconnect();
            }
            return new JDJRResultMessage(body.toByteArray(), "00000");
        } catch (Exception e) {
            // Bad URLs, timeouts and read errors all end up here as 22001 with no body.
            return new JDJRResultMessage(null, NETWORK_ERROR);
        }
    }
}
