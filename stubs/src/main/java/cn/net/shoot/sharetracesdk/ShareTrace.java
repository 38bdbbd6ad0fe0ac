// Stand-in for the ShareTrace install-trace SDK (not served by Maven): it would match this install with the share
// link opened before it. No share page exists here, so every lookup ends in onError.
package cn.net.shoot.sharetracesdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class ShareTrace {
    private static Application sApplication;

    private ShareTrace() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** Answers on the main thread, as the SDK does. */
    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sApplication == null) {
                listener.onError(-1, "ShareTrace is not initialised");
            } else {
                listener.onError(404, "no install trace for this device");
            }
        });
    }
}
