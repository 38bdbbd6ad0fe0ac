/*
 * md5 hashes the UTF-8 bytes of the text, treating null as empty, into a 16-byte digest written
 * out as 32 lower-case hex digits.
 */
package com.dalletia.app.updater.utils.storage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EnCryptUtils {

    /**
     * Lower-case hex MD5 of the text ("" for null).
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A negative byte still prints as two digits, e.g. -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
