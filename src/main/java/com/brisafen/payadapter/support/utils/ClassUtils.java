/*
 * Tests whether a named class can be loaded, so callers can detect whether an optional library is
 * present.
 */
package com.brisafen.payadapter.support.utils;

/**
 * @描述: 用于检查库依赖的
 */

public class ClassUtils {

    public static boolean isLibraryCompile(String className) {
        boolean compile = false;
        try {
            Class.forName(className);
            compile = true;
        } catch (Exception e) {
            //ignore
        }
        return compile;
    }

}
