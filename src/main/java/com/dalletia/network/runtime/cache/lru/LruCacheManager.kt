/*
 * Keeps one process-wide disk cache of serialized CacheBean objects, with each entry stored at
 * value index 0. The first init call creates the single instance, and later calls return it
 * unchanged, ignoring their arguments. The DiskLruCache is opened through
 * ThreadManager.runOnWorkThread, either at construction or, when lazy, on the first read or write.
 * Until that runnable has stored the cache, reads return null and writes are skipped.
 */
package com.dalletia.network.runtime.cache.lru

import android.util.Log

import com.dalletia.network.mvvm.utils.CloseableUtils
import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R
import com.dalletia.network.runtime.cache.CacheBean
import com.dalletia.network.runtime.net.ThreadManager

import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import kotlin.jvm.JvmStatic

internal class LruCacheManager(
    val dir: File,
    val versionCode: Long,
    val valueCount: Int,
    val cacheSize: Long,
    val isLazyInit: Boolean
) {

    /**
     * Written inside the worker runnable and read by callers, hence volatile. It stays null until
     * an open succeeds.
     */
    @Volatile
    private var diskLruCache: DiskLruCache? = null

    /**
     * Set under the lock before the open is queued and cleared in its finally, so concurrent
     * callers don't queue a second open. After a failed open it is cleared while diskLruCache is
     * still null, which lets the next call retry.
     */
    @Volatile
    private var isOpening = false

    companion object {
        private const val PER_ENTRY_COUNT = 1
        /**
         * 4 MiB, i.e. 4,194,304 bytes.
         */
        private const val CACHE_SIZE = (1024 * 1024 * 4).toLong()

        @Volatile
        private var sInstance: LruCacheManager? = null

        @JvmStatic
        fun init(
            dir: File,
            versionCode: Long,
            valueCount: Int? = PER_ENTRY_COUNT,
            cacheSize: Long? = CACHE_SIZE,
            isLazyInit: Boolean = true
        ): LruCacheManager {
            // Double-checked locking: once sInstance is set, the volatile read skips the lock. The
            // inner check stops two racing first callers from both constructing. A null valueCount
            // or cacheSize falls back to 1 or 4 MiB.
            if (sInstance == null) {
                synchronized(LruCacheManager::class) {
                    if (sInstance == null) {
                        sInstance = LruCacheManager(
                            dir,
                            versionCode,
                            valueCount ?: PER_ENTRY_COUNT,
                            cacheSize ?: CACHE_SIZE,
                            isLazyInit
                        )
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun isInit() = sInstance != null

        @JvmStatic
        fun get(): LruCacheManager? {
            // This only logs, so callers still receive null and must check for it. The message
            // comes from resources when a context exists, otherwise from the built-in text.
            if (!isInit()) {
                Log.e(
                    LruCacheManager::class.java.simpleName,
                    NetworkContext.context()?.run {
                        resources.getString(R.string.api_cache_is_not_initialize)
                    } ?: "缓存功能未初始化开启"
                )
            }
            return sInstance
        }
    }

    init {
        // Eager mode starts the open here. Lazy mode defers it to the first read or write.
        if (!isLazyInit) initCache()
    }

    fun getCachedResponseBody(key: String): CacheBean<*>? {
        // The call that triggers a lazy open may still find diskLruCache null and return null.
        if (isLazyInit) initCache()
        diskLruCache?.run {
            var objectInputStream: ObjectInputStream? = null
            var snapshot: DiskLruCache.Snapshot? = null
            try {
                snapshot = get(key)
                // Because run is inline, this return leaves the whole method.
                return if (snapshot != null) {
                    objectInputStream = ObjectInputStream(snapshot.getInputStream(0))
                    // Any read, deserialization or cast failure is caught below and ends in null.
                    objectInputStream.readObject() as CacheBean<*>
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even after the return inside try, so the stream and snapshot are released
                // on every path.
                CloseableUtils.close(objectInputStream, snapshot)
            }
        }
        return null
    }

    fun <T> cacheResponseBody(key: String, cacheBean: CacheBean<T>) {
        if (isLazyInit) initCache()
        diskLruCache?.run {
            var objectOutputStream: ObjectOutputStream? = null
            try {
                val editor = edit(key)
                objectOutputStream = ObjectOutputStream(editor.newOutputStream(0))
                // writeObject requires CacheBean and its contents to be Serializable; otherwise it
                // throws and commit is never reached.
                objectOutputStream.writeObject(cacheBean)
                objectOutputStream.flush()
                // Commit comes only after the object is fully flushed, and then the cache itself
                // is flushed.
                editor.commit()
                flush()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                CloseableUtils.close(objectOutputStream)
            }
        }
    }

    private fun initCache() {
        // Uses the same check-lock-recheck pattern and class lock as init. isOpening blocks a
        // second open while one is pending.
        if (diskLruCache == null && !isOpening) {
            synchronized(LruCacheManager::class) {
                if (diskLruCache == null && !isOpening) {
                    isOpening = true
                    ThreadManager.getInstance().runOnWorkThread(Runnable {
                        try {
                            diskLruCache = DiskLruCache.open(dir, versionCode, valueCount, cacheSize)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            isOpening = false
                        }
                    })
                }
            }
        }
    }
}
