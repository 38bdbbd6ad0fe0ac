// Shared by the push SDK stand-ins (JPush, Xiaomi, Meizu, Baidu, Tencent XG, GeTui, Huawei): the
// token each vendor hands back is derived from the vendor, the app's package and the device's
// ANDROID_ID, so one install keeps one token per vendor, and kept in the prefs "push_standin".
package standin.push;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PushTokens {
    private static final String PREFS = "push_standin";

    private PushTokens() {
    }

    /** Registers the app with a vendor and returns the token that vendor gives this device. */
    public static String register(Context context, String vendor) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes((vendor + "|" + context.getPackageName() + "|" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(vendor, token).apply();
        Log.d("PushStandIn", vendor + " registered, token " + token);
        return token;
    }

    /** The token a vendor handed back, "" before registration. */
    public static String get(Context context, String vendor) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(vendor, "");
    }
}
