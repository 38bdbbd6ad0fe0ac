package com.selroza.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Results of the crypto library are a five-character error code ("00000" is success) followed by
 * the data.
 */
public class JDJRSecureUtils {

    private static final int CODE_LENGTH = 5;

    public static byte[] getErrorCode(byte[] result) {
        if (result == null || result.length < CODE_LENGTH) return "99999".getBytes();
        return Arrays.copyOfRange(result, 0, CODE_LENGTH);
    }

    public static byte[] getRetData(byte[] result) {
        if (result == null || result.length <= CODE_LENGTH) return new byte[0];
        return Arrays.copyOfRange(result, CODE_LENGTH, result.length);
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String path, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
