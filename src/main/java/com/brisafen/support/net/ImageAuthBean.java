/*
 * Data holder for temporary storage credentials: a status code, an access key id and secret, a
 * security token and an expiration string, each exposed through a getter only.
 */
package com.brisafen.support.net;

/**
 * 阿里云 OSS 临时授权: statusCode 为 200 时有效
 */
public class ImageAuthBean {

    private int statusCode;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public int getStatusCode() {
        return statusCode;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
