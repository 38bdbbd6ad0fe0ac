/*
 * Sends the body synchronously on the calling thread, so callers must be off the main thread. Any
 * exception yields false.
 */
package com.jd.ai.stat;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one statistics body as JSON; true when the server answers 200.
 */
public class StatHttp {
    private static final String URL_STAT = "https://auth-service.example/sdk/stat";

    public static boolean uploadStat(String body) {
        // A null body returns false without a request.
        if (body == null) return false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(URL_STAT).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // Short timeouts of 1 s to connect and 2 s to read.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
                // Closing before reading the status sends the body. The close in finally covers a
                // failed write.
                out.close();
                return connection.getResponseCode() == 200;
            } finally {
                try { out.close(); } catch (Exception ignored) { }
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
