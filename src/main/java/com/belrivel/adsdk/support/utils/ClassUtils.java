package com.belrivel.adsdk.support.utils;

/**
 * Reports whether a class with the given fully qualified name can be loaded, so callers can tell
 * whether an optional library was built in. Class.forName also runs its static initializers.
 */
public class ClassUtils {
    /**
     * 判断是否已经被编译进library库
     */
    public static boolean isLibraryCompile(String classPath) {
        boolean isCompile = false;
        try {
            Class.forName(classPath);
            isCompile = true;
        } catch (ClassNotFoundException ignore) {

        }
        return isCompile;
    }
}
