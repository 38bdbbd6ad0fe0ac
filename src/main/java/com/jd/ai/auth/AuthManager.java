/*
 * auth posts the app id, a license and the package name to the URL from setUrl on a new thread.
 * Error code 0 stores the returned auth code as the license, and the listener gets the code on
 * that worker thread.
 */
package com.jd.ai.auth;

import android.content.Context;

import com.jd.ai.auth.basic.AuthListener;
import com.jd.ai.tool.HttpUtiles;

import org.json.JSONObject;

/**
 * Asks the auth server for a license on a worker thread and keeps the one it grants.
 */
public class AuthManager {
    /**
     * Static, so every AuthManager shares it. It stays empty until a grant arrives.
     */
    private static String license = "";

    private final Context context;
    private final HttpUtiles http = new HttpUtiles();

    public AuthManager(Context context) {
        this.context = context;
    }

    public static String getLicense() {
        return license;
    }

    public void setUrl(String url) {
        http.setURL(url);
    }

    public void auth(String appid, AuthListener listener) {
        // Sends the license from the last grant, or an empty one.
        auth(appid, license, listener);
    }

    public void auth(final String appid, final String appLicense, final AuthListener listener) {
        new Thread() {
            @Override
            public void run() {
                int state;
                try {
                    JSONObject request = new JSONObject();
                    request.put("appId", appid);
                    request.put("license", appLicense == null ? "" : appLicense);
                    request.put("packageName", context == null ? "" : context.getPackageName());
                    HttpUtiles.AuthResponse response = http.post(request.toString());
                    state = response.getErrCode();
                    if (state == 0) {
                        license = response.getAuthCode();
                    }
                } catch (Exception e) {
                    // Any exception, including a failed request, reports state 2.
                    state = 2;
                }
                if (listener != null) listener.onState(state);
            }
        }.start();
    }
}
