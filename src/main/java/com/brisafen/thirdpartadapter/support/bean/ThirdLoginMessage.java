/*
 * Carries the result of a third-party login. The one-argument constructor fills only authCode, and
 * the three-argument one fills the token, user id and expiry. Fields that are not passed stay null
 * or 0.
 */
package com.brisafen.thirdpartadapter.support.bean;

/**
 * desc  : 第三方登录成功后拿到的授权信息
 */
public class ThirdLoginMessage {
    private String authCode;
    private String token;
    private String userId;
    private String unionId;
    /**
     * An absolute time, since DefaultPlatformActionListener fills it with the current time plus
     * the platform's expiry value.
     */
    private long expiresAt;

    public ThirdLoginMessage() {
    }

    public ThirdLoginMessage(String authCode) {
        this.authCode = authCode;
    }

    public ThirdLoginMessage(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
