/*
 * Parses an int after trimming; null, blank, non-numeric or out-of-range input all land in the
 * catch and return 0.
 */
package com.brisafen.payadapter.support;

/**
 * desc: 字符串工具
 */
public class StringUtils {

    /**
     * 非数字时返回0
     */
    public static int stringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
