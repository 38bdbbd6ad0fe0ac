package com.evnevan.support.event;

/**
 * 替换内容变化
 */
public class ReplaceContentEvent {
}
