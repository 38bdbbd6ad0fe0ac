/*
 * Builds disk-cache keys from OkHttp requests. GET keys come from the URL plus the Authorization
 * header. POST keys also take in the form fields, or the multipart body text with most boundary
 * lines removed. The resulting string is MD5-hashed to hex. Any other method or body type, or a
 * body read failure, yields null instead of a key.
 */
package com.dalletia.network.runtime.cache.lru

import java.nio.charset.Charset

import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

import okio.Buffer
import okio.ByteString

internal object GenerateKeyFactory {
    /**
     * 生成缓存的key
     */
    fun generateRequestKey(request: Request): String? {
        // Stays null for rejected methods, so the catch returns null and never a partial key.
        var key: String? = null
        try {
            // The method name is upper-cased before matching, so "get" and "GET" take the same
            // path.
            when (request.method().toUpperCase()) {
                "GET" -> key = getGetMethodKey(request)
                "POST" -> key = getPostMethodKey(request)
                "PUT", "PATCH", "DELETE" -> throw IllegalArgumentException("not support the request method")
                else -> throw IllegalArgumentException("not support the request method")
            }
        } catch (e: IllegalArgumentException) {
            return key
        }
        key = key?.let { ByteString.encodeUtf8(it).md5().hex() }
        return key
    }

    private fun getGetMethodKey(request: Request): String {
        val authorization = request.header("Authorization") ?: ""
        // No separator sits between the URL and the token, and a missing header adds nothing.
        return "${request.url().url()}$authorization"
    }

    private fun getPostMethodKey(request: Request): String? {
        val requestBody: RequestBody? = request.body()
        var key: String? = null
        when (requestBody) {
            is FormBody -> {
                val builder = StringBuilder()
                requestBody?.run {
                    (0 until size()).forEach {
                        // Pairs are joined with no delimiter, so fields a=1 and b=2 add "a=1b=2".
                        // Field order therefore changes the key.
                        builder.append(name(it)).append("=").append(value(it))
                    }
                }
                val authorization = request.header("Authorization") ?: ""
                key = "${request.url().url()}$builder$authorization"
            }
            is MultipartBody -> {
                try {
                    val builder = StringBuilder()
                    val buffer = Buffer().apply { requestBody.writeTo(this) }
                    val charset: Charset = requestBody.contentType()?.charset(Charset.forName("UTF-8"))
                        ?: Charset.forName("UTF-8")
                    val bodyStr = buffer.readString(charset)
                    val items = bodyStr.split("\n")
                    // Splitting on \n leaves each line's trailing \r. Boundary lines are dropped,
                    // except a middle one whose previous line is exactly empty and whose next line
                    // is also a boundary. A boundary in the first or last position is always
                    // dropped. Headers and part contents are always kept.
                    items.forEachIndexed { index, item ->
                        val append = if (isAccordSpec(item)) {
                            if (index != 0 && index != items.size - 1) {
                                items[index - 1] == "" && isAccordSpec(items[index + 1])
                            } else false
                        } else true
                        if (append) {
                            builder.append(item)
                            // A newline is put back between kept lines, but none follows the final
                            // line of the split.
                            if (index != items.size - 1) {
                                builder.append("\n")
                            }
                        }
                    }
                    val authorization = request.header("Authorization") ?: ""
                    key = "${request.url().url()}$builder$authorization"
                } catch (e: Exception) {
                    // If the body fails to write or decode, key stays null.
                    e.printStackTrace()
                }
            }
            else -> {
                key = null
            }
        }
        return key
    }

    // 判断是否为multipart的分隔行（开始或结束分隔符）
    private fun isAccordSpec(content: String): Boolean {
        // The trailing \r is stripped first so CRLF lines match. Length 38 is "--" plus a
        // 36-character boundary, and 40 is the closing form ending in "--".
        val temp = if (content.endsWith("\r")) content.substring(0, content.length - 1) else content
        return temp.startsWith("--") && temp.length == 38
                || temp.startsWith("--") && temp.endsWith("--") && temp.length == 40
    }
}
