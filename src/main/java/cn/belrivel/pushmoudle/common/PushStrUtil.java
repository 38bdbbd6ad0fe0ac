/*
 * Tells whether a string is null or holds only whitespace.
 */
package cn.belrivel.pushmoudle.common;

public class PushStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
