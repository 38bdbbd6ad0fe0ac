/*
 * Immutable compression settings built through Builder: a long-side limit of 1200, a size target
 * of 200, and output into a compress folder under the context's cache directory.
 */
package com.brisafen.imagecompress.core;

import android.content.Context;

import java.io.File;

/**
 * 压缩参数: 长边最大像素, 目标大小 (KB), 压缩图的保存目录 (应用缓存目录下)
 */
public class CompressConfig {

    /**
     * Package-private so that ImageCompressManager, in the same package, reads them directly.
     */
    final int maxPixel;
    final int maxSizeKb;
    final File outputDir;

    private CompressConfig(Builder builder) {
        maxPixel = builder.maxPixel;
        maxSizeKb = builder.maxSizeKb;
        outputDir = builder.outputDir;
    }

    public static class Builder {
        private int maxPixel = 1200;
        private int maxSizeKb = 200;
        private final File outputDir;

        public Builder(Context context) {
            outputDir = new File(context.getCacheDir(), "compress");
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
