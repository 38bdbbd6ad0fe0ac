// Stand-in for the Tencent GDT (YLH) ad SDK: no ad server here, so every load answers with no fill.
package com.qq.e.comm.util;

public class AdError {
    /** The SDK's "no ad" error code. */
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Posts onNoAD-style delivery of "no ad" for a position to the main thread. */
    public static void postNoAd(String posId, java.util.function.Consumer<AdError> onNoAd) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onNoAd.accept(new AdError(NO_AD, "no ad: " + posId)));
    }
}
