// Stand-in for RxCache's CacheResult (com.zchu.rxcache): a value and whether it came from the network or the cache.
package com.zchu.rxcache.data;

public class CacheResult<T> {

    public enum ResultFrom { Remote, Disk }

    private final ResultFrom from;
    private final String key;
    private final T data;

    public CacheResult(ResultFrom from, String key, T data) {
        this.from = from;
        this.key = key;
        this.data = data;
    }

    public ResultFrom getFrom() {
        return from;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}
