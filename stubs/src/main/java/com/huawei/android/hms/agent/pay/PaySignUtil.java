// Stand-in for the Huawei HMS agent: result signature check. No pay result is ever signed here, so
// no result passes.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

public final class PaySignUtil {
    private PaySignUtil() {
    }

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return false;
    }
}
