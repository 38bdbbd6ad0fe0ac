/*
 * Reports whether a class with the given name can be loaded with Class.forName.
 */
package com.belrivel.mcabtest.support.utils;

public class ClassUtils {
	public static boolean isLibraryCompile(String className) {
		boolean isLibraryCompile = false;
		try {
			Class.forName(className);
			isLibraryCompile = true;
		} catch (ClassNotFoundException e) {
			isLibraryCompile = false;
		} 
		return isLibraryCompile;
	}
}
