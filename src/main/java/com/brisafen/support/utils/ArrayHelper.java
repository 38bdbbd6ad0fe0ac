/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package com.brisafen.support.utils;

import java.util.List;

public class ArrayHelper {
    public static <E> boolean isEmpty(List<E> lists) {
        return lists == null || lists.isEmpty();
    }
}
