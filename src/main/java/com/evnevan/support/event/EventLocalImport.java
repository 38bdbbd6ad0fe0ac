package com.evnevan.support.event;

/**
 * 本地导入
 */
public class EventLocalImport {
}
