package com.evnevan.support.event;

/**
 * 书架编辑状态变化
 */
public class UpdateBookEditEvent {
}
