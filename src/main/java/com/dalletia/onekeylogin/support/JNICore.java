/*
 * Native encrypt and decrypt calls. Class initialization loads three libraries in order and fails
 * with UnsatisfiedLinkError if one of them is absent.
 */
package com.dalletia.onekeylogin.support;

public class JNICore {
    static {
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("native-onekeylogin");
    }

    public static native String encrypt(String sourcestr);

    public static native String decrypt(String str);

}
