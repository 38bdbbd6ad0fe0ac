/*
 * Wraps a Glide disk LRU cache behind a small API of snapshots for reading and editors for
 * writing. open passes its arguments straight through, with appVersion narrowed to Int. A Snapshot
 * opens one FileInputStream for each index requested and closes them all on close. An Editor hands
 * out a FileOutputStream on the file for an index; commit makes the written files the entry, and
 * abort drops them.
 */
package com.dalletia.network.runtime.cache.lru

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import com.bumptech.glide.disklrucache.DiskLruCache as FileLruCache

/**
 * 磁盘 LRU 缓存: 按 key 读写流, 超出 maxSize 时淘汰最久未用的条目; 存储交给 Glide 的 disklrucache
 */
internal class DiskLruCache private constructor(private val cache: FileLruCache) : Closeable {

    companion object {
        @JvmStatic
        fun open(directory: File, appVersion: Long, valueCount: Int, maxSize: Long): DiskLruCache {
            // toInt keeps only the low 32 bits of the Long.
            return DiskLruCache(FileLruCache.open(directory, appVersion.toInt(), valueCount, maxSize))
        }
    }

    /** 没有该 key 的完整条目时返回 null */
    fun get(key: String): Snapshot? = cache.get(key)?.let { Snapshot(it) }

    /** 同一个 key 正在写入时抛出 IllegalStateException */
    fun edit(key: String): Editor =
        Editor(cache.edit(key) ?: throw IllegalStateException("entry $key is being edited"))

    fun flush() = cache.flush()

    override fun close() = cache.close()

    class Snapshot internal constructor(private val value: FileLruCache.Value) : Closeable {
        private val streams = ArrayList<InputStream>()

        // Each stream is kept so that close can release it later.
        fun getInputStream(index: Int): InputStream = FileInputStream(value.getFile(index)).also { streams.add(it) }

        override fun close() {
            // An exception from any single close is swallowed, so a stream the caller already
            // closed does not stop the others.
            streams.forEach { runCatching { it.close() } }
        }
    }

    class Editor internal constructor(private val editor: FileLruCache.Editor) {

        fun newOutputStream(index: Int): OutputStream = FileOutputStream(editor.getFile(index))

        fun commit() = editor.commit()

        fun abort() = editor.abort()
    }
}
