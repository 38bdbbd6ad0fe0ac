/*
 * Event reporting, through a single boolean, whether loading the transcoded table of contents
 * succeeded.
 */
package com.evnevan.support.event;

/**
 * 转码目录加载完成
 */
public class TransChapterFinishEvent {
    private boolean success;

    public TransChapterFinishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
