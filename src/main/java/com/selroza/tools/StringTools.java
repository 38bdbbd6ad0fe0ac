package com.selroza.tools;

import java.io.File;

public class StringTools {

    /** True for an absolute file path whose folder exists. */
    public static boolean isFileFullPathValid(String path) {
        if (path == null || path.length() == 0 || path.endsWith(File.separator)) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        return file.isAbsolute() && parent != null && parent.isDirectory();
    }
}
