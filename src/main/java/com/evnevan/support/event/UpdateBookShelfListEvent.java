package com.evnevan.support.event;

/**
 * 书架列表需要刷新
 */
public class UpdateBookShelfListEvent {
}
