/*
 * Carries one chapter id, fixed at construction, from the poster of this event to its listeners.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 章节已缓存, 刷新目录的下载状态
 */
public class RefreshCatalogStatusEvent {
    private String chapterId;

    public RefreshCatalogStatusEvent(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
