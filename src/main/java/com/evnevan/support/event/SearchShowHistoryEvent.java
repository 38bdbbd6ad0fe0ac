package com.evnevan.support.event;

/**
 * 显示搜索历史
 */
public class SearchShowHistoryEvent {
}
