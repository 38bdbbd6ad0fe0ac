/*
 * File helpers: closing streams without errors, copying an input stream to a file path, and
 * writing a drawable resource into the shared image collection as a PNG.
 */
package com.brisafen.support.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException on close is swallowed; other exceptions still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 把输入流写到 path (父目录不存在时创建), 不关闭输入流
     */
    public static void saveContentToFile(String path, InputStream inputStream) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the directories cannot be made, the FileOutputStream below throws
            // FileNotFoundException to the caller.
            parent.mkdirs();
        }
        // Opening the file truncates any existing content; try-with-resources closes only the
        // output stream, leaving the input to the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1; only the bytes actually read are
            // written.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * 把图片资源存入相册, 成功返回 true
     */
    public static boolean saveToAlbum(Context context, int resId) {
        // Returns false when the resource cannot be decoded as a bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The current time in milliseconds in the name keeps repeated saves from sharing one
        // display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The entry is inserted first, then its content is written through the returned Uri; a
        // null Uri means the insert failed.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // True only when a stream was opened and compress reports success; quality 100 is
            // ignored for lossless PNG.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every path, so the stream is closed even when compress fails.
            closeQuietly(out);
        }
    }
}
