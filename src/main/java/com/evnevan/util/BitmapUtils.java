/*
 * Saves a bitmap as a PNG through MediaStore: it inserts a new image row, writes the compressed
 * bytes into that row's stream, and shows a toast with the outcome.
 */
package com.evnevan.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.ToastUtil;

import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 以 PNG 存入系统相册(MediaStore), 并提示结果
     *
     * @return 是否保存成功
     */
    public static boolean saveToAlbum(Bitmap bitmap) {
        ContentResolver resolver = BaseApplication.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // Success needs both an opened stream and a true compress result; if either
                    // fails, control falls through to the cleanup.
                    if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        ToastUtil.show("已保存到相册");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure after the row was inserted, including a false compress, deletes the row so
        // the half-written entry does not remain.
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
        ToastUtil.show("保存失败");
        return false;
    }
}
