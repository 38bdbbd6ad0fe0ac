package cn.dalletia.read.sdk.utils

import java.security.MessageDigest

object MD5Util {
    /** The lower-case hex MD5 of the UTF-8 bytes of str. */
    fun md5(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
