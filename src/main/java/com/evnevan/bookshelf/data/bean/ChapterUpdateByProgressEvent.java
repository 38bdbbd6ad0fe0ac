/*
 * Carries the seek bar's progress, fixed at construction; nothing here clamps it to 0~1.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 拖动进度条 (0~1) 跳转章节
 */
public class ChapterUpdateByProgressEvent {
    private float progress;

    public ChapterUpdateByProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
