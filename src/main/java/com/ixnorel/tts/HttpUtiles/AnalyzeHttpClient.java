/*
 * Sends a fire-and-forget report to a log server. Each post call starts a new thread, which opens
 * an HTTP POST to the static serverURL, writes a fixed body and logs either the reply text or the
 * error. serverURL is shared static state read when the thread runs, so setServerURL changes the
 * target of every later post. The same holds for a thread already started that has not yet built
 * its URL. The count argument is only logged.
 */
package com.ixnorel.tts.HttpUtiles;

import com.ixnorel.tts.JDLogProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AnalyzeHttpClient {
    private static String serverURL = "https://logs.example/log/server";
    private static final String TAG = "AnalyzeHttp";

    public AnalyzeHttpClient() {}

    public static void setServerURL(String url) {
        serverURL = url;
    }

    /**
     * Returns at once; outcomes reach only the log, so the caller gets no success or failure
     * signal.
     */
    public static void post(final Long count) {
        JDLogProxy.e(TAG, "AnalyzeHttpClient count=" + count);
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // The query string holds literal braces and quotes with fixed values,
                    // independent of count.
                    String postURL = serverURL + "?t=JDTTSOnEdge&v={'appid':'','version':'','eventID':123, 'eventParam':{'count':123} }";
                    URL url = new URL(postURL);
                    conn = (HttpURLConnection)url.openConnection();
                    if(conn != null) {
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestProperty("accept", "application/json");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        // Only connecting is limited to one second; no read timeout is set here.
                        conn.setConnectTimeout(1000);
                        OutputStream outwritestream = conn.getOutputStream();
                        outwritestream.write("123".getBytes());
                        outwritestream.flush();
                        outwritestream.close();
                        // read reply
                        if (conn.getResponseCode() == 200) {
                            byte[] buffer = new byte[1024];
                            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            int len;
                            // Copies the reply in chunks of up to 1024 bytes until read returns -1
                            // at end of stream.
                            while ((len = bis.read(buffer)) != -1) {
                                bos.write(buffer, 0, len);
                                bos.flush();
                            }
                            bos.close();
                            String recvData = bos.toString("utf-8");
                            JDLogProxy.e(TAG, "recv data=" + recvData);
                        } else {
                            JDLogProxy.e(TAG, "recv error");
                        }
                    }
                    else {
                        JDLogProxy.e(TAG, "create conn null on=" + postURL);
                    }
                } catch (MalformedURLException e) {
                    JDLogProxy.e(TAG, "recv error 1=" + e.toString());
                } catch (IOException e) {
                    JDLogProxy.e(TAG, "recv error 2=" + e.toString());
                }
                finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
