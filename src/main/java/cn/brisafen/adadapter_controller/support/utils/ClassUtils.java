/*
 * Reports whether a class with the given name can be loaded, returning false when Class.forName
 * throws ClassNotFoundException.
 */
package cn.brisafen.adadapter_controller.support.utils;

public class ClassUtils {

    /**
     * 判断相应的类是否存在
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
