// Stand-in for the native crypto library com.wangyin.platform.CryptoUtils (in-house, not to be had here):
// the members the com.selroza modules call, done with the JDK. Every result is a five-character code
// ("00000" success) followed by the data, as the callers read it.
package com.wangyin.platform;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final byte[] OK = "00000".getBytes();
    private static final byte[] FAILED = "22001".getBytes();
    private static CryptoUtils instance;

    private final Context context;
    private String wsm4Path;

    private CryptoUtils(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized CryptoUtils newInstance(Context context) {
        if (instance == null) instance = new CryptoUtils(context);
        return instance;
    }

    private static byte[] result(byte[] code, byte[] data) {
        byte[] out = Arrays.copyOf(code, code.length + data.length);
        System.arraycopy(data, 0, out, code.length, data.length);
        return out;
    }

    private String androidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public byte[] GetDeviceID(Context ctx) {
        String id = androidId();
        return id.isEmpty() ? FAILED : result(OK, id.getBytes());
    }

    public byte[] GetAuthInfo(Context ctx) {
        return result(OK, ctx.getPackageName().getBytes());
    }

    public byte[] getDeviceGUID() {
        return UUID.nameUUIDFromBytes((androidId() + context.getPackageName()).getBytes()).toString().getBytes();
    }

    /** Verifies an RSA SHA-256 signature of the data against a DER public key. */
    public byte[] verifyP1SignMsgWithPubKey(byte[] publicKey, int keyType, byte[] data, byte[] sign) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
            verifier.update(data);
            return verifier.verify(sign) ? OK : FAILED;
        } catch (Exception e) {
            return FAILED;
        }
    }

    /** SHA-256 of the file at the path. */
    public byte[] getPDFHash(String path, int nid) {
        try {
            return result(OK, MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Paths.get(path))));
        } catch (Exception e) {
            return FAILED;
        }
    }

    /** Verifies a Base64 RSA SHA-256 signature of the data against a Base64 X.509 certificate. */
    public byte[] verifyP1SignMsg(byte[] certificate, int nid, byte[] data, byte[] sign) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(certificate))));
            verifier.update(data);
            return verifier.verify(Base64.getMimeDecoder().decode(sign)) ? OK : FAILED;
        } catch (Exception e) {
            return FAILED;
        }
    }

    /** Binds the white-box key file; 1 when it already holds a key, 0 when it is empty. */
    public int Wsm4_init(byte[] path) {
        wsm4Path = new String(path);
        return new File(wsm4Path).length() > 0 ? 1 : 0;
    }

    /** Writes the white-box key file; 0 on success. */
    public int WriteWsm4File(byte[] box) {
        if (wsm4Path == null) return 1;
        try (FileOutputStream out = new FileOutputStream(wsm4Path)) {
            out.write(box);
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }

    private byte[] patternCipher(int mode, byte[] data, int length) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest((androidId() + context.getPackageName()).getBytes()), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return result(OK, cipher.doFinal(data, 0, length));
        } catch (Exception e) {
            return FAILED;
        }
    }

    public byte[] GetPatternLockPwd(byte[] pattern, int length) {
        return patternCipher(Cipher.ENCRYPT_MODE, pattern, length);
    }

    public byte[] GetPatternLockPlainPwd(byte[] secret, int length) {
        return patternCipher(Cipher.DECRYPT_MODE, secret, length);
    }
}
