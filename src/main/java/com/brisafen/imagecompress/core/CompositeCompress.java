/*
 * Collects compression tasks so they can be stopped together: destroy() calls destroy() on each
 * task and then empties the list. Both methods are synchronized on the instance.
 */
package com.brisafen.imagecompress.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集进行中的压缩任务, destroy() 时全部停止
 */
public class CompositeCompress {

    private final List<IImageCompress> mTasks = new ArrayList<>();

    public synchronized void add(IImageCompress compress) {
        mTasks.add(compress);
    }

    public synchronized void destroy() {
        for (IImageCompress task : mTasks) {
            task.destroy();
        }
        mTasks.clear();
    }
}
