// Stand-in for ShareSDK's PlatformDb: the authorized account of one platform.
package cn.sharesdk.framework;

/**
 * Keeps one platform's token and user id in memory only; getExpiresTime returns the lifetime
 * passed to set.
 */
public class PlatformDb {
    private String token;
    private String userId;
    private long expiresIn;
    long expiresAt;

    void set(String token, String userId, long expiresIn) {
        this.token = token;
        this.userId = userId;
        this.expiresIn = expiresIn;
        this.expiresAt = System.currentTimeMillis() + expiresIn;
    }

    void clear() {
        token = null;
        userId = null;
        expiresIn = 0;
        expiresAt = 0;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public long getExpiresTime() {
        return expiresIn;
    }
}
