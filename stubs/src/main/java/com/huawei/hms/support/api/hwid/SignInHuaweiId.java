// Stand-in for Huawei HMS account: the signed-in account handed back by the agent's sign-in.
package com.huawei.hms.support.api.hwid;

/**
 * Holds the five account values given to its constructor and returns each unchanged from its
 * getter.
 */
public class SignInHuaweiId {
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String accessToken;
    private final String photoUrl;

    public SignInHuaweiId(String openId, String unionId, String displayName, String accessToken, String photoUrl) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
