package app.common;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the transcoder; TransCodeManager creates it on first use.
 */
public final class HttpClientHolder {
    public static volatile OkHttpClient client;

    private HttpClientHolder() {
    }
}
