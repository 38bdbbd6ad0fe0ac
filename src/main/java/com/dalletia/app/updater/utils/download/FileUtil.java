package com.dalletia.app.updater.utils.download;

import com.dalletia.app.updater.utils.base.ContextKeep;

import java.io.File;

/**
 * Download folders of the updater, one per file type, under the app's files directory.
 */
public class FileUtil {

    public static void init() {
        new File(getFileTypePath("APP_UPDATER_FILE")).mkdirs();
    }

    /**
     * The folder of the type, ending with a separator.
     */
    public static String getFileTypePath(String type) {
        File base = ContextKeep.getContext().getExternalFilesDir(null);
        if (base == null) {
            base = ContextKeep.getContext().getFilesDir();
        }
        return new File(base, type).getAbsolutePath() + File.separator;
    }
}
