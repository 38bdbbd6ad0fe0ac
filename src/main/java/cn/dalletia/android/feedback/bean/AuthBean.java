/*
 * Adds a data object of credential fields to the common response envelope. The fields have no
 * setters and keep capitalized names, so a name-based JSON mapping needs keys spelled the same
 * way.
 */
package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

/**
 * Temporary OSS credentials.
 */
public class AuthBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int StatusCode;
        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;
        /**
         * The expiry is kept as the raw string.
         */
        private String Expiration;

        public int getStatusCode() {
            return StatusCode;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public String getExpiration() {
            return Expiration;
        }
    }
}
