// Stand-in for RxCache (com.zchu.rxcache, RxJava 1), which no registry here serves: the members the weather
// app calls. Caches each key's value on disk, one file per key, converted by the given GsonDiskConverter.
package com.zchu.rxcache;

import android.util.Log;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;
import com.zchu.rxcache.stategy.IStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import rx.Observable;

public final class RxCache {

    private final int appVersion;
    private final File diskDir;
    private final boolean debug;
    private final GsonDiskConverter converter;
    private final long diskMax;

    private RxCache(Builder b) {
        appVersion = b.appVersion;
        diskDir = b.diskDir;
        debug = b.debug;
        converter = b.converter;
        diskMax = b.diskMax;
    }

    /** Applies the strategy to the source: the stream's values wrapped in CacheResults. */
    public <T> Observable.Transformer<T, CacheResult<T>> transformer(final String key, final Type type, final IStrategy strategy) {
        return source -> strategy.execute(RxCache.this, key, source, type);
    }

    /** The cached value of the key, or null. */
    public synchronized <T> T load(String key, Type type) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            T value = converter.load(in, type);
            if (debug) Log.d("RxCache", "load " + key);
            return value;
        } catch (Exception e) {
            if (debug) Log.d("RxCache", "load " + key + " failed: " + e);
            return null;
        }
    }

    public synchronized void save(String key, Object value) {
        if (value == null) {
            return;
        }
        File dir = versionDir();
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            converter.writer(out, value);
        } catch (Exception e) {
            if (debug) Log.d("RxCache", "save " + key + " failed: " + e);
        }
        trim(dir);
    }

    /** Deletes the least recently written entries while the cache is over diskMax. */
    private void trim(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // The newest file is never deleted, even when it alone is over diskMax, and a read does
        // not refresh an entry. The library's LRU disk cache instead orders entries by use.
        for (int i = 0; i < files.length - 1 && total > diskMax; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** Entries live under a directory of the app version, so another version's are not read. */
    private File versionDir() {
        // Directories of older versions stay on disk and are not counted by trim, which lists only
        // this one. The library's disk cache clears itself when appVersion changes.
        return new File(diskDir, "v" + appVersion);
    }

    private File file(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(versionDir(), String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private int appVersion = 1;
        private File diskDir;
        private boolean debug;
        private GsonDiskConverter converter = new GsonDiskConverter();
        private long diskMax = Long.MAX_VALUE;

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder diskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder diskConverter(GsonDiskConverter converter) {
            this.converter = converter;
            return this;
        }

        public Builder diskMax(long diskMax) {
            this.diskMax = diskMax;
            return this;
        }

        public RxCache build() {
            if (diskDir == null) {
                throw new IllegalStateException("diskDir is required");
            }
            return new RxCache(this);
        }
    }
}
