package com.evnevan.support.event;

/**
 * 取消搜索编辑
 */
public class SearchEditCancelEvent {
}
