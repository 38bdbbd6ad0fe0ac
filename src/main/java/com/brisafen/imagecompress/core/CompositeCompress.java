package com.brisafen.imagecompress.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集进行中的压缩任务, 页面销毁时一起取消
 */
public class CompositeCompress {
    private final List<IImageCompress> mCompresses = new ArrayList<>();

    public synchronized void add(IImageCompress compress) {
        mCompresses.add(compress);
    }

    public synchronized void destroy() {
        for (IImageCompress compress : mCompresses) {
            compress.cancel();
        }
        mCompresses.clear();
    }
}
