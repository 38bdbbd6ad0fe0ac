package com.evnevan.support.event;

/**
 * 阅读页目录侧栏打开
 */
public class DrawerOpenEvent {
}
