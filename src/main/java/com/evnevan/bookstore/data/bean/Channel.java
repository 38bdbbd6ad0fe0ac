/*
 * Each constant carries a lowercase key string; getKey, not name(), gives the request value.
 */
package com.evnevan.bookstore.data.bean;

/**
 * 书城频道, key 是请求里的 channel 参数
 */
public enum Channel {
    MAN("man"),
    WOMAN("woman");

    private final String key;

    Channel(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
