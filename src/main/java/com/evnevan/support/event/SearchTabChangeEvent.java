package com.evnevan.support.event;

/**
 * 搜索 tab 切换
 */
public class SearchTabChangeEvent {
}
