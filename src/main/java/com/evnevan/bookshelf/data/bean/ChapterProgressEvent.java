/*
 * Carries one progress value, fixed at construction; the 0~1 range is not checked here.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 阅读进度 (0~1) 变化
 */
public class ChapterProgressEvent {
    private float progress;

    public ChapterProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
