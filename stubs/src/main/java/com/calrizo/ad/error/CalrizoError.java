// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.error;

public class CalrizoError {
    private final int code;
    private final String error;

    public CalrizoError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
