package com.brisafen.imagecompress.core;

import android.content.Context;

import java.io.File;

/**
 * 压缩配置: 长边上限、JPEG 质量、输出目录
 */
public class CompressConfig {
    final int maxPixel;
    final int quality;
    final File outputDir;

    private CompressConfig(Builder builder) {
        maxPixel = builder.maxPixel;
        quality = builder.quality;
        outputDir = builder.outputDir;
    }

    public static class Builder {
        private int maxPixel = 1200;
        private int quality = 80;
        private File outputDir;

        public Builder(Context context) {
            outputDir = new File(context.getCacheDir(), "compress");
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
