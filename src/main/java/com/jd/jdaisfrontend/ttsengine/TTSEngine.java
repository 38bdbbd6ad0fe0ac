/*
 * Holds the native library loader and two native entry points; the private constructor blocks
 * instantiation.
 */
package com.jd.jdaisfrontend.ttsengine;

public final class TTSEngine {

    private static final String PRIMARY_LIBNAME = "native_tts";
    private static final String WORLD_LIBNAME = "world";
    private static final String PCRE_LIBNAME = "pcre";
    private static final String STL_LIBNAME = "c++_shared";

    private TTSEngine() {}

    /**
     * Loads the C++ runtime first and native_tts last; the first library that fails stops the
     * sequence, prints the error and returns false, leaving the earlier ones loaded.
     */
    static boolean loadSoLibs() {
        try {
            System.loadLibrary(STL_LIBNAME);
            System.loadLibrary(PCRE_LIBNAME);
            System.loadLibrary(WORLD_LIBNAME);
            System.loadLibrary(PRIMARY_LIBNAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            System.err.println("TTSEngine: failed to load native library: " + e.getMessage());
            return false;
        }
    }

    static native void initTTSEngine();

    public static native String version();

}
