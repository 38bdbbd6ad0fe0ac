/*
 * Runs one compression task. compress() calls onStart on the calling thread, and then a background
 * thread processes the photos in list order, storing each output path on its Photo. Every result
 * is posted to the main looper through post(), which drops it once destroy() has set the volatile
 * flag. An exception on any photo ends the loop and reports failure for the whole list, and the
 * photos before it keep their new paths.
 */
package com.brisafen.imagecompress.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.brisafen.imagecompress.bean.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 在工作线程里把每张图缩到长边不超过 maxPixel, 再降低 JPEG 质量直到不超过 maxSizeKb, 结果在主线程回调
 */
public class ImageCompressManager implements IImageCompress {

    private final List<Photo> mPhotos;
    private final CompressConfig mConfig;
    private final OnCompressResultCallback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

    private ImageCompressManager(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        mPhotos = photos;
        mConfig = config;
        mCallback = callback;
    }

    public static ImageCompressManager builder(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        return new ImageCompressManager(photos, config, callback);
    }

    @Override
    public void compress() {
        mCallback.onStart(this);
        if (mPhotos == null || mPhotos.isEmpty()) {
            post(() -> mCallback.onCompressFailed(mPhotos, "no photo"));
            return;
        }
        new Thread(() -> {
            try {
                for (Photo photo : mPhotos) {
                    photo.setCompressPath(compress(photo.getSourcePath()));
                }
                post(() -> mCallback.onCompressSuccess(mPhotos));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                post(() -> mCallback.onCompressFailed(mPhotos, String.valueOf(e.getMessage())));
            }
        }, "image-compress").start();
    }

    @Override
    public void destroy() {
        // Sets the flag only: a running worker thread keeps going, and only callbacks that have
        // not yet run are dropped.
        mDestroyed = true;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(() -> {
            if (!mDestroyed) {
                runnable.run();
            }
        });
    }

    private String compress(String path) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the dimensions, so an unreadable file shows up as a
        // non-positive width or height.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        // The sample size doubles while the halved long side still reaches maxPixel. With a 5000px
        // long side and a limit of 1200, it goes 1 → 2 (2500) → 4 (1250) and stops because 625 <
        // 1200.
        while (longSide / (options.inSampleSize * 2) >= mConfig.maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // Power-of-two sampling can stay above the limit, so an exact scale finishes the job:
        // 1200/1250 = 0.96 maps 1250×937 to 1200×900. A scale of 1 or more leaves small images
        // untouched.
        float scale = (float) mConfig.maxPixel / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 90 until the JPEG fits within maxSizeKb*1024 bytes or quality
        // reaches 10, so an image still too large at 10 is saved at that quality.
        while (out.size() > mConfig.maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        mConfig.outputDir.mkdirs();
        // The file name is the current millis, an underscore, and the source name with its last
        // extension removed, and it always ends in .jpg: photo.png becomes <millis>_photo.jpg.
        File file = new File(mConfig.outputDir, System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file.getAbsolutePath();
    }
}
