// Stand-in for ShareSDK's Platform (QQ, WeChat, Weibo sign-in): there is no client app to authorize
// with, so showUser authorizes at once and hands back, through the listener, an open id derived from
// this device and the platform, a fresh access token and the user info the SDK reports.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    /** Action code of a user-info request (showUser). */
    public static final int ACTION_USER_INFOR = 8;
    /** Token lifetime handed back, in milliseconds. */
    static final long EXPIRES_IN = 7200L * 1000L;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public boolean isAuthValid() {
        return db.getToken() != null && System.currentTimeMillis() < db.expiresAt;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void showUser(String account) {
        Context context = MobSDK.getContext();
        if (context == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("MobSDK not initialized"));
            }
            return;
        }
        if (!isAuthValid()) {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String userId = UUID.nameUUIDFromBytes((name + "/" + device + "/" + Build.FINGERPRINT).getBytes())
                    .toString().replace("-", "").toUpperCase();
            db.set(UUID.randomUUID().toString().replace("-", ""), userId, EXPIRES_IN);
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", db.getUserId());
        user.put("nickname", name + "用户" + db.getUserId().substring(0, 6));
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }
}
