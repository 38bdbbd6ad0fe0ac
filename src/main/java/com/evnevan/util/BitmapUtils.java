package com.evnevan.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnevan.App;
import com.brisafen.support.utils.ToastUtil;

import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * Saves the bitmap as a PNG into the system album (Pictures) and tells the user the result.
     *
     * @return the image's content Uri, or null when it could not be saved
     */
    public static Uri saveToAlbum(Bitmap bitmap) {
        ContentResolver resolver = App.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = uri == null ? null : resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IllegalStateException("album refused the image");
            }
        } catch (Exception e) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            ToastUtil.show("保存失败");
            return null;
        }
        ToastUtil.show("已保存到相册");
        return uri;
    }
}
