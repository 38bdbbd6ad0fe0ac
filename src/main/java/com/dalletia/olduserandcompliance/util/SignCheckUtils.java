/*
 * Hashes the first signing certificate's bytes with the named digest, writes the result as
 * uppercase hex with no separators, and compares it against the expected string, ignoring case,
 * once colons and outer spaces have been removed.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Compares the fingerprint of the app's signing certificate (digest given by name, e.g. "SHA1")
 * with an expected one, written as hex with or without colons.
 */
public class SignCheckUtils {
    private final Context context;
    private final String algorithm;

    public SignCheckUtils(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    public boolean check(String expected) {
        String actual = fingerprint();
        // A null expected value, or any failure while computing the fingerprint, makes the check
        // false. For example, "ab:cd " becomes "abcd" and matches "ABCD".
        return actual != null && expected != null
                && actual.equalsIgnoreCase(expected.replace(":", "").trim());
    }

    @SuppressWarnings("deprecation")
    private String fingerprint() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X pads each byte to two digits, so 0x0A becomes "0A" and the byte -1 becomes
                // "FF".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
