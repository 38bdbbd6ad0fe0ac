/*
 * Immutable settings for one request, fixed in the constructor; the getters only return the
 * fields, so changing any setting means building a new instance.
 */
package com.belrivel.mcabtest.support.entity;

/**
 * 一次请求的缓存设置: 是否启用缓存, 是否已用缓存回调, 缓存 key
 */
public class UseCacheConfig {

    private final boolean usCacheEnable;
    private final boolean hasCache;
    private final String cacheKey;

    public UseCacheConfig(boolean usCacheEnable, boolean hasCache, String cacheKey) {
        this.usCacheEnable = usCacheEnable;
        this.hasCache = hasCache;
        this.cacheKey = cacheKey;
    }

    public boolean isUsCacheEnable() {
        return usCacheEnable;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
