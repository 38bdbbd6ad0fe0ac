/*
 * Pins down how GenerateKeyFactory.generateRequestKey turns OkHttp requests into cache keys. For
 * GET the key is 32 characters long and changes with the Authorization header, so two users of one
 * URL get separate entries, while a PUT gets null. For POST, equal form fields give equal keys and
 * different fields give different ones. Two multipart bodies with the same part also give one key,
 * although OkHttp picks a fresh random boundary for each body.
 */
package com.dalletia.network.runtime.cache.lru

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GenerateKeyFactoryTest {

    private val url = "http://127.0.0.1/book/1"

    @Test
    fun getKeysTellUsersApartAndOtherMethodsAreNotCached() {
        val anonymous = GenerateKeyFactory.generateRequestKey(Request.Builder().url(url).build())
        val user = GenerateKeyFactory.generateRequestKey(Request.Builder().url(url).header("Authorization", "u1").build())
        // The !! also asserts that a plain GET gets a non-null key.
        assertEquals(32, anonymous!!.length)
        assertNotEquals(anonymous, user)
        val put = Request.Builder().url(url).put(RequestBody.create(MediaType.parse("text/plain"), "x")).build()
        assertNull(GenerateKeyFactory.generateRequestKey(put))
    }

    @Test
    fun postKeysFollowTheFieldsAndIgnoreTheMultipartBoundary() {
        fun form(page: String) = Request.Builder().url(url).post(FormBody.Builder().add("page", page).build()).build()
        assertEquals(GenerateKeyFactory.generateRequestKey(form("1")), GenerateKeyFactory.generateRequestKey(form("1")))
        assertNotEquals(GenerateKeyFactory.generateRequestKey(form("1")), GenerateKeyFactory.generateRequestKey(form("2")))
        // each multipart body gets a new random boundary; the key must not change with it
        fun multipart() = Request.Builder().url(url)
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("page", "1").build()).build()
        assertEquals(GenerateKeyFactory.generateRequestKey(multipart()), GenerateKeyFactory.generateRequestKey(multipart()))
    }
}
