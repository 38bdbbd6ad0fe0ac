/*
 * Callback for a book import: the string to show for the current file, percent progress,
 * completion, and per-file failure.
 */
package com.evnevan.directorybrowser;

import java.io.File;

public interface ImportProgressCallback {
    void onChangeReadFile(String filePath);

    void onChangeImportDatabaseProgress(int progress);

    void onSuccess();

    void onError(File file);
}
