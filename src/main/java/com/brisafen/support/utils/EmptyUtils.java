/*
 * Tests whether a value is null or an empty string, collection, map or array.
 */
package com.brisafen.support.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空
 */
public class EmptyUtils {

    public static boolean assertEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only length counts, so a string of spaces is not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            // Reflection covers primitive arrays as well as object arrays.
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        // Any other non-null object is never treated as empty.
        return false;
    }

    public static boolean assertNotEmpty(Object obj) {
        return !assertEmpty(obj);
    }
}
