/*
 * Immutable response body held as raw bytes plus the charset used to decode it, made only through
 * create.
 */
package com.brisafen.http.bean;

import java.io.UnsupportedEncodingException;

/**
 * 请求的响应体
 */
public class Response {

    private final byte[] mBody;
    private final String mCharset;

    private Response(byte[] body, String charset) {
        mBody = body;
        // A null charset defaults to UTF-8.
        mCharset = charset == null ? "UTF-8" : charset;
    }

    public static Response create(byte[] body, String charset) {
        return new Response(body, charset);
    }

    public byte[] getBytes() {
        return mBody;
    }

    public String getString() {
        try {
            return new String(mBody, mCharset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            return new String(mBody);
        }
    }
}
