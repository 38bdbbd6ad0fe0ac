/*
 * Decrypts Base64 text with AES in CBC mode, using the key's UTF-8 bytes as both key and IV.
 */
package com.belrivel.mcabtest.support.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务端返回的 AES/CBC/PKCS5Padding 密文 (Base64), 以 key 作 IV
 */
public class AESCipher {

    public static String aesDecryptString(String content, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES needs a 16-byte IV, so the key must be exactly 16 UTF-8 bytes or init throws; every
        // failure reaches the caller.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return new String(cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT)), "UTF-8");
    }
}
