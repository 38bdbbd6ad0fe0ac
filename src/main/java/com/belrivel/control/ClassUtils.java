/*
 * Reports whether a class with the given name can be loaded, so callers can skip code that needs
 * an optional library.
 */
package com.belrivel.control;

public class ClassUtils {
    /**
     * 判断某个类是否存在
     *
     * @param className 类名
     */
    public static boolean isLibraryCompile(String className) {
        boolean isCompile = false;
        try {
            Class.forName(className);
            isCompile = true;
        } catch (ClassNotFoundException e) {
        }
        return isCompile;
    }
}
