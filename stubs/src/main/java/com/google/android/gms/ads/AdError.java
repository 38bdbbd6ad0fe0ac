// Stand-in for the Google Mobile Ads SDK (20.x API; the served play-services-ads lacks it): no ad server here, so every load answers with no fill.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
