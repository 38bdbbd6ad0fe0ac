package com.brisafen.imagecompress.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.brisafen.imagecompress.bean.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 在后台线程按配置缩小并转成 JPEG, 结果回到主线程
 */
public class ImageCompressManager implements IImageCompress {
    private final List<Photo> mPhotos;
    private final CompressConfig mConfig;
    private final OnCompressResultCallback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mCanceled;

    private ImageCompressManager(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        mPhotos = photos;
        mConfig = config;
        mCallback = callback;
    }

    public static IImageCompress builder(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        return new ImageCompressManager(photos, config, callback);
    }

    @Override
    public void compress() {
        mCallback.onStart(this);
        new Thread(() -> {
            String error = null;
            try {
                for (Photo photo : mPhotos) {
                    photo.setCompressPath(compress(photo.getSourcePath()));
                }
            } catch (IOException e) {
                error = e.getMessage() == null ? "压缩失败" : e.getMessage();
            }
            String result = error;
            mMainHandler.post(() -> {
                if (mCanceled) {
                    return;
                }
                if (result == null) {
                    mCallback.onCompressSuccess(mPhotos);
                } else {
                    mCallback.onCompressFailed(mPhotos, result);
                }
            });
        }, "image-compress").start();
    }

    private String compress(String sourcePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片: " + sourcePath);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= mConfig.maxPixel) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + sourcePath);
        }
        if (!mConfig.outputDir.isDirectory() && !mConfig.outputDir.mkdirs()) {
            throw new IOException("无法创建目录: " + mConfig.outputDir);
        }
        File out = new File(mConfig.outputDir, "compress_" + System.currentTimeMillis() + "_" + new File(sourcePath).getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, mConfig.quality, os);
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }
}
