// Stand-in for RxCache's CacheStrategy (com.zchu.rxcache): the firstRemote strategy, which the weather app uses.
package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

public final class CacheStrategy {

    private CacheStrategy() {
    }

    /**
     * The network first: each value it gives is stored under the key; when the request fails the
     * stored value is given instead, and without one the request's error.
     */
    public static IStrategy firstRemote() {
        return new IStrategy() {
            @Override
            public <T> Observable<CacheResult<T>> execute(final RxCache rxCache, final String key, Observable<T> source, final Type type) {
                return source
                        .map(value -> {
                            rxCache.save(key, value);
                            return new CacheResult<>(CacheResult.ResultFrom.Remote, key, value);
                        })
                        .onErrorResumeNext(error -> {
                            T cached = rxCache.load(key, type);
                            if (cached == null) {
                                return Observable.error(error);
                            }
                            return Observable.just(new CacheResult<>(CacheResult.ResultFrom.Disk, key, cached));
                        });
            }
        };
    }
}
