// Stand-in for the Huawei HMS agent (sign-in and pay through HMS Core): there is no HMS Core here, so
// connecting answers success, sign-in hands back an account whose ids and token are derived from
// this device, and pay answers unpaid (the HMS "cancelled" code) with no result info.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;

public final class HMSAgent {
    /** HMS result code of a payment the user did not complete. */
    public static final int PAY_CANCELED = 30000;

    private static Application sApplication;

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        sApplication = application;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(0);
        }
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        if (handler != null) {
            handler.onResult(0);
        }
    }

    public static void destroy() {
        sApplication = null;
    }

    public static final class Hwid {
        private Hwid() {
        }

        public static void signIn(boolean forceLogin, SignInHandler handler) {
            String device = Build.FINGERPRINT + "/" + (sApplication == null ? "" : sApplication.getPackageName());
            String openId = "hw" + Integer.toHexString(device.hashCode());
            handler.onResult(0, new SignInHuaweiId(openId, "u" + openId, "HUAWEI-" + openId,
                    "token-" + Integer.toHexString((openId + System.currentTimeMillis()).hashCode()), null));
        }

        public static void signOut(SignOutHandler handler) {
            handler.onResult(0, new SignOutResult());
        }
    }

    public static final class Pay {
        private Pay() {
        }

        public static void pay(PayReq request, PayHandler handler) {
            handler.onResult(PAY_CANCELED, null);
        }
    }
}
