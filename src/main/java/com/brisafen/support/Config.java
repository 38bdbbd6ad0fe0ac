package com.brisafen.support;

/**
 * 网络配置: 所有接口地址都从 BASE_URL 派生
 */
public class Config {

    public static class NetWorkConfig {
        /** 书籍 / 用户接口地址, 指向本机 */
        public static final String BASE_URL = "http://127.0.0.1:18084/";
        /** 需要登录的用户接口前缀 */
        public static final String BASE_USER_URL = BASE_URL + "user/";
    }
}
