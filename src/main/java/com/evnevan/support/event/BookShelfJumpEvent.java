package com.evnevan.support.event;

/**
 * 首页跳到书城页
 */
public class BookShelfJumpEvent {
}
