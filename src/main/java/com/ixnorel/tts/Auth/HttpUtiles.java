/*
 * Sends a JSON body by HTTP POST to a stored address and returns the response text. setURL must
 * run before post, because post builds its URL from srvURL on every call. recvData holds the last
 * response and is cleared when each post starts. Errors are logged, not thrown.
 */
package com.ixnorel.tts.Auth;

import com.ixnorel.tts.JDLogProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtiles {
    final private static String TAG = "AuthHttpUtiles";
    private String srvURL;
    private String recvData;

    /**
     * Only stores the address and always returns 0; the address is not checked until post parses
     * it.
     */
    public  int setURL(String url) {
        srvURL = url;
        return  0;
    }

    /**
     * Returns the body decoded as UTF-8 on status 200. Any other status, or a caught exception,
     * gives an empty string. It returns null only when openConnection yields null.
     */
    public  String post(String param) {
        HttpURLConnection conn = null;
        recvData = "";
        try {
            // A null or malformed srvURL throws MalformedURLException here; the exception is
            // caught below, so post returns an empty string.
            URL url = new URL(srvURL);
            conn = (HttpURLConnection) url.openConnection();
            if (conn != null) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("accept", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false); // post 请求不能使用缓存

                OutputStream outwritestream = conn.getOutputStream();
                outwritestream.write(param.getBytes());
                outwritestream.flush();
                outwritestream.close();

                recvData = "";
                int respCode = conn.getResponseCode();

                if(respCode == 200) {
                    byte[] temp = new byte[1024];
                    // 把数据读出来
                    BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int len;
                    // Copies the body in chunks of up to 1024 bytes until read returns -1 at the
                    // end of the stream.
                    while ((len = bis.read(temp)) != -1) {
                        bos.write(temp, 0, len);
                        bos.flush();
                    }
                    bos.close();
                    recvData = bos.toString("utf-8");
                }
                else {
                    JDLogProxy.e(TAG, "recv error");
                }
            }
            else {
                JDLogProxy.e(TAG, "create conn null on=" + srvURL);
                return null;
            }
        } catch (MalformedURLException e) {
            JDLogProxy.e(TAG, "recv error 1=" + e.toString());
        }catch (IOException e) {
            JDLogProxy.e(TAG, "recv error 2=" + e.toString());
        }
        finally {
            if (conn != null)
                conn.disconnect();
        }
        return recvData;
    }

}
