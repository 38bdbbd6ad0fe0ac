/*
 * Reads the SIM subscriber id through TelephonyManager; a missing service, a null id or any
 * exception gives an empty string.
 */
package cn.belrivel.pushmoudle.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class AdverUtils {

    /**
     * The SIM's subscriber id; "" without the READ_PHONE_STATE permission, or without a SIM.
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService may return null, so the manager is checked before use.
            String imsi = manager != null ? manager.getSubscriberId() : null;
            return imsi != null ? imsi : "";
        } catch (Exception e) {
            return "";
        }
    }
}
