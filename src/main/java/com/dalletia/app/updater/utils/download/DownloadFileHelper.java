/*
 * Opens the download's temp file with RandomAccessFile, creating missing parent folders, and
 * writes chunks into it. setCanRandomAccess must be called before createDownloadFile, which reads
 * it. write needs createDownloadFile first, and close releases the handle.
 */
package com.dalletia.app.updater.utils.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a download into its temp file: appended when the server resumed it (206), from the start
 * otherwise.
 */
public class DownloadFileHelper {

    private boolean canRandomAccess;
    private RandomAccessFile file;

    public void setCanRandomAccess(boolean canRandomAccess) {
        this.canRandomAccess = canRandomAccess;
    }

    public boolean getCanRandomAccess() {
        return canRandomAccess;
    }

    public void createDownloadFile(File tempFile) throws IOException {
        File parent = tempFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file = new RandomAccessFile(tempFile, "rw");
        if (canRandomAccess) {
            // Seeking to the end continues a partial file, e.g. with 300 bytes already present,
            // the next write lands at offset 300.
            file.seek(file.length());
        } else {
            file.setLength(0);
        }
    }

    public void write(byte[] bytes, int length) throws IOException {
        file.write(bytes, 0, length);
    }

    public void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // nothing left to write
            }
            file = null;
        }
    }
}
