/*
 * Builds a request signature from a string map: entries sorted by key are joined as key=value
 * pairs with & and hashed with MD5, returned as lowercase hex.
 */
package com.brisafen.support.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: 参数按 key 排序后拼成 key=value&..., 取 MD5 (小写十六进制)
 */
public class CIBNSignUtils {

    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys naturally, e.g. {b=2, a=1} becomes a=1&b=2; a null key makes
        // the copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // A null value leaves out the whole pair, key included.
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each byte as two hex digits, a negative byte as its unsigned value,
                // so the 16-byte digest always yields 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
