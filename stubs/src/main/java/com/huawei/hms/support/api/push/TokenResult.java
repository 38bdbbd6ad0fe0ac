// Stand-in for Huawei HMS 2.x: the push token handed back by HuaweiPush.HuaweiPushApi.getToken.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
